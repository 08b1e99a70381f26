/*
 * Writes each log line to logcat first and then appends it, with a local timestamp, to app.log
 * under the app's private files directory. A failure to create the folder or write the file never
 * reaches the caller.
 */
package com.yy.mobao.utils;

import android.util.Log;

import com.yy.mobao.app.MiChatApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends a time-stamped line to the app's log file (files/log/app.log) and to logcat.
 */
public class WriteLogFileUtil {

    /**
     * synchronized on the class, so lines from different threads are written whole and one after
     * another.
     */
    public static synchronized void writeFileToSD(String tag, String text) {
        Log.d(tag, text);
        File dir = new File(MiChatApplication.getContext().getFilesDir(), "log");
        // When the log folder can't be created, the line goes to logcat only.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        // true opens the file for appending, and try-with-resources closes the writer even when
        // the write fails.
        try (FileWriter writer = new FileWriter(new File(dir, "app.log"), true)) {
            writer.write(time + " " + tag + ": " + text + "\n");
        } catch (IOException e) {
            Log.w(tag, "log file not written", e);
        }
    }
}
