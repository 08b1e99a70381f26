/*
 * Listener for a download's outcome: the success method carries the file, the failure method
 * carries nothing.
 */
package com.yy.mobao.chat.event;

import java.io.File;

/**
 * The end of a picture download: the downloaded file, or a failure.
 */
public interface ImageDownLoadCallBack {
    void onDownLoadSuccess(File file);

    void onDownLoadFailed();
}
