// Stand-in for the devil media selector library: the loader the app hands in to show thumbnails.
package com.devil.library.media.listener;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {

    void displayImage(Context context, String path, ImageView imageView);
}
