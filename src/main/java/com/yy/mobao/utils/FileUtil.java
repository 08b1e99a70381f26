/*
 * The paths are built once, when the class first loads, from the application's cache directory, so
 * MiChatApplication's context must be ready by then. The copy and bitmap helpers report failure by
 * returning false or printing the stack trace, never by throwing.
 */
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
    /** The private copy of the user's own head picture. */
    public static final String PRIVATE_HEAD_PATH = cacheRoot() + "private_head.jpg";

    private static String cacheRoot() {
        return MiChatApplication.getContext().getCacheDir().getAbsolutePath() + File.separator;
    }

    public static void createCacheDir() {
        // Only the video folder is created here; mkdirs does nothing when it already exists.
        new File(VIDEO_PATH).mkdirs();
    }

    /** Copies the file at from to the path to (replacing it); false when it can't. */
    public static boolean copyFile(String from, String to) {
        // A missing source fails before to is opened, leaving to untouched; otherwise to is
        // created or truncated.
        try (java.io.InputStream in = new java.io.FileInputStream(from);
             java.io.OutputStream out = new java.io.FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            // 8 KB chunks until the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (java.io.IOException e) {
            return false;
        }
    }

    /** Writes bitmap as a JPEG named name in the cache folder; a null bitmap leaves an empty file. */
    public static File bitmap2File(android.graphics.Bitmap bitmap, String name) {
        // The file sits directly in the cache root, e.g. name "cover" gives cover.jpg there; an
        // existing file of that name is overwritten.
        File file = new File(cacheRoot() + name + ".jpg");
        try (java.io.OutputStream out = new java.io.FileOutputStream(file)) {
            if (bitmap != null) {
                bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
            }
        } catch (java.io.IOException e) {
            // A write failure is only printed, and the file is returned anyway.
            e.printStackTrace();
        }
        return file;
    }

    public static File getFileByPath(String path) {
        // Nothing checks that the path exists.
        return path == null ? null : new File(path);
    }
}
