// Stand-in for Luban (top.zibin.luban): image compression on a background thread. Each image over
// ignoreBy KB is decoded with a power-of-two inSampleSize (until at most 1280 px on its longer side)
// and written as JPEG (quality 80) into the target dir (default: the app's cache dir); smaller
// images are handed back as they are. Callbacks run on the main thread, once per image.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class Luban {
    private static final int MAX_SIDE = 1280;

    private final Context context;
    private final List<File> files = new ArrayList<>();
    private int ignoreByKb = 100;
    private String targetDir;
    private OnCompressListener listener;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(File file) {
        files.add(file);
        return this;
    }

    public Luban load(String path) {
        files.add(new File(path));
        return this;
    }

    public Luban ignoreBy(int sizeKb) {
        ignoreByKb = sizeKb;
        return this;
    }

    public Luban setTargetDir(String targetDir) {
        this.targetDir = targetDir;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        final Handler main = new Handler(Looper.getMainLooper());
        final File dir = targetDir != null ? new File(targetDir) : context.getCacheDir();
        for (final File file : files) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onStart();
                    }
                }
            });
            // Each image gets its own thread, so the images are compressed at the same time and
            // their onSuccess calls may come in any order; Luban runs them one after another on
            // AsyncTask's serial executor.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final File result = compress(file, dir);
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onSuccess(result);
                                }
                            }
                        });
                    } catch (final Exception e) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onError(e);
                                }
                            }
                        });
                    }
                }
            }, "luban").start();
        }
    }

    private File compress(File file, File dir) throws IOException {
        if (file.length() <= ignoreByKb * 1024L) {
            return file;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not an image: " + file);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size until the longer side fits 1280 px; a 4000 px side goes 1, 2, 4
        // and is decoded at 1000 px. Luban works out its sample size from the sides' ratio and
        // also turns JPEGs upright from their EXIF orientation, which this stub does not.
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + file);
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File out = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
        OutputStream stream = new FileOutputStream(out);
        try {
            // Always JPEG at quality 80; Luban writes at quality 60.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        } finally {
            stream.close();
            bitmap.recycle();
        }
        return out;
    }
}
