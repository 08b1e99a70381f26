package com.yy.mobao.utils;

import com.yy.mobao.app.MiChatApplication;

import java.io.File;

/**
 * The app's cache folders.
 */
public class FileUtil {
    /** Cache folder of played videos, with a trailing separator. */
    public static final String VIDEO_PATH = cacheRoot() + "video" + File.separator;
    /** Cache folder of recorded voice clips, with a trailing separator. */
    public static final String VOICE_PATH = cacheRoot() + "voice" + File.separator;

    private static String cacheRoot() {
        return MiChatApplication.getContext().getCacheDir().getAbsolutePath() + File.separator;
    }

    public static void createCacheDir() {
        new File(VIDEO_PATH).mkdirs();
    }

    public static File getFileByPath(String path) {
        return path == null ? null : new File(path);
    }
}
