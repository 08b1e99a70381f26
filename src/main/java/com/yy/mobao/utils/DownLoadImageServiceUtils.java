/*
 * The constructor does all the work: it queues one job on ThreadManager's long pool, which fetches
 * url with the shared OkHttp client, streams the body into a new cache file and posts the outcome
 * back.
 */
package com.yy.mobao.utils;

import android.content.Context;

import com.yy.mobao.chat.event.ImageDownLoadCallBack;
import com.yy.mobao.common.http.MichatOkHttpUtils;
import com.yy.mobao.common.share.ThreadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a picture into the app's cache as soon as it is made; the callback hears the file, or the
 * failure, on the main thread.
 */
public class DownLoadImageServiceUtils {

    public DownLoadImageServiceUtils(Context context, String url, ImageDownLoadCallBack callBack) {
        File dir = new File(context.getCacheDir(), "download");
        ThreadManager.getLongPool().execute(() -> {
            // Names come from System.nanoTime, so each download gets its own file and none
            // overwrites another.
            File file = new File(dir, System.nanoTime() + ".jpg");
            dir.mkdirs();
            try (Response response = MichatOkHttpUtils.getClient().newCall(new Request.Builder().url(url).build()).execute()) {
                // A non-2xx status or a missing body becomes an exception, so it takes the same
                // failure path as a network error.
                if (!response.isSuccessful() || response.body() == null) {
                    throw new java.io.IOException("HTTP " + response.code());
                }
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                }
                ThreadManager.runOnUiThread(() -> callBack.onDownLoadSuccess(file));
            } catch (Exception e) {
                // Any exception, from the network or from writing the file, reports failure on the
                // main thread.
                ThreadManager.runOnUiThread(callBack::onDownLoadFailed);
            }
        });
    }
}
