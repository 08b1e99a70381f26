// Stand-in for the PictureSelector library (com.luck.picture.lib): there is no picker screen of its
// own here; the app opens the system picker, and the result's picks (a serializable LocalMedia list,
// or the system picker's content/file URIs, copied into the app's cache, or the system camera's
// photo) are read back as LocalMedia; with no cropping here, a pick is also its own crop (cut path).
package com.luck.picture.lib;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;
import com.yy.mobao.app.MiChatApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    private static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private PictureSelector() {
    }

    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> picks = new ArrayList<>();
        if (data == null) {
            return picks;
        }
        Serializable result = data.getSerializableExtra(EXTRA_RESULT_SELECTION);
        if (result instanceof List) {
            return (List<LocalMedia>) result;
        }
        // The library's obtainMultipleResult only reads the selection extra. These branches go
        // further and turn a system picker's or camera's result into LocalMedia. An item whose
        // content cannot be opened or copied is left out rather than failing the call.
        ClipData clips = data.getClipData();
        if (clips != null) {
            for (int i = 0; i < clips.getItemCount(); i++) {
                add(picks, clips.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            add(picks, data.getData());
        } else if (data.getParcelableExtra("data") instanceof Bitmap) {
            File file = cacheFile();
            try (OutputStream out = new FileOutputStream(file)) {
                ((Bitmap) data.getParcelableExtra("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                add(picks, Uri.fromFile(file));
            } catch (IOException e) {
                return picks;
            }
        }
        return picks;
    }

    private static void add(List<LocalMedia> picks, Uri uri) {
        String path = "file".equals(uri.getScheme()) ? uri.getPath() : copyToCache(uri);
        if (path != null) {
            LocalMedia media = new LocalMedia();
            media.setPath(path);
            media.setCutPath(path);
            picks.add(media);
        }
    }

    private static File cacheFile() {
        File dir = new File(MiChatApplication.getContext().getCacheDir(), "picks");
        dir.mkdirs();
        return new File(dir, System.nanoTime() + ".jpg");
    }

    private static String copyToCache(Uri uri) {
        Context context = MiChatApplication.getContext();
        File file = cacheFile();
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
