/*
 * Camera event callback with one method per recording or capture event; finished recordings and
 * pictures arrive as file path strings.
 */
package com.yy.mobao.chat.ui.widget.listener;

/**
 * What CameraNew reports: a video recording started, finished (its file) or cancelled, a picture taken (its file).
 */
public interface OnCameraCallbackListener {
    void onStartVideoRecord();

    void onFinishVideoRecord(String path);

    void onCancelVideoRecord();

    void onTakePictureCompleted(String path);
}
