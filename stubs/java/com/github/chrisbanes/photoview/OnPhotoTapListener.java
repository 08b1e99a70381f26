/*
 * Stand-in for com.github.chrisbanes.photoview.OnPhotoTapListener (PhotoView 2.x, served only from
 * JitPack): told of a tap on the photo, with the tap's place as fractions of the image's width and height.
 */
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
