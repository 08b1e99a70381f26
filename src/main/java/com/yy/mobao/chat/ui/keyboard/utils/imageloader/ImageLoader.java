/*
 * Resolves an icon URI by its prefix and puts the picture into an ImageView. A drawable name is
 * looked up in the app's resources, an assets path is decoded from the asset stream, and anything
 * else is decoded as a file path. One shared instance serves all callers.
 */
package com.yy.mobao.chat.ui.keyboard.utils.imageloader;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows an emoticon icon: "drawable://name" (an app drawable), "assets://path" or a file path.
 */
public class ImageLoader {
    /**
     * Created on the first getInstance call and reused after that; any context passed later is
     * ignored.
     */
    private static ImageLoader instance;
    private final Context context;

    private ImageLoader(Context context) {
        // The application context is kept so that the shared instance holds no activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context);
        }
        return instance;
    }

    public void displayImage(String uri, ImageView imageView) throws IOException {
        // A null or empty URI leaves the view as it is.
        if (uri == null || uri.isEmpty()) {
            return;
        }
        if (uri.startsWith("drawable://")) {
            int id = context.getResources().getIdentifier(uri.substring("drawable://".length()), "drawable",
                    context.getPackageName());
            if (id == 0) {
                throw new IOException("no drawable " + uri);
            }
            imageView.setImageResource(id);
        } else if (uri.startsWith("assets://")) {
            // try-with-resources closes the asset stream; an IOException from open reaches the
            // caller.
            try (InputStream in = context.getAssets().open(uri.substring("assets://".length()))) {
                imageView.setImageBitmap(BitmapFactory.decodeStream(in));
            }
        } else {
            // decodeFile returns null for a missing or undecodable file, which clears the image
            // instead of failing.
            imageView.setImageBitmap(BitmapFactory.decodeFile(uri));
        }
    }
}
