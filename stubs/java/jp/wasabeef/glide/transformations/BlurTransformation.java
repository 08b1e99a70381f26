// Stand-in for wasabeef glide-transformations 3.x (jp.wasabeef.glide.transformations), for Glide
// 4.9: shrinks the image by `sampling`, then blurs it with a box blur of `radius` pixels (two
// passes each way; no RenderScript). The result stays at the shrunk size, as in the library.
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class BlurTransformation extends BitmapTransformation {
    private static final String ID = "jp.wasabeef.glide.transformations.BlurTransformation.1";

    private final int radius;
    private final int sampling;

    public BlurTransformation(Context context, int radius, int sampling) {
        this.radius = radius;
        // A sampling below 1 is raised to 1 here, and the next method keeps each shrunk side at
        // least 1 pixel; the library divides by the sampling as given.
        this.sampling = Math.max(1, sampling);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = Math.max(1, toTransform.getWidth() / sampling);
        int height = Math.max(1, toTransform.getHeight() / sampling);
        // The library also gives this bitmap the source bitmap's density; here it keeps whatever
        // density the pool hands out.
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(1f / sampling, 1f / sampling);
        canvas.drawBitmap(toTransform, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] tmp = new int[pixels.length];
        for (int pass = 0; pass < 2; pass++) {
            boxBlur(pixels, tmp, width, height, 1, width);
            boxBlur(tmp, pixels, height, width, width, 1);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Averages each pixel with the `radius` pixels either side along one direction; `lines` lines
     * of `length` pixels, `step` apart within a line and `lineStep` apart between lines.
     */
    private void boxBlur(int[] in, int[] out, int length, int lines, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            int a = 0, r = 0, g = 0, b = 0, n = 0;
            for (int i = -radius; i < length + radius; i++) {
                int add = i + radius;
                if (add >= 0 && add < length) {
                    int c = in[base + add * step];
                    a += c >>> 24; r += (c >> 16) & 0xFF; g += (c >> 8) & 0xFF; b += c & 0xFF;
                    n++;
                }
                int remove = i - radius - 1;
                if (remove >= 0 && remove < length) {
                    int c = in[base + remove * step];
                    a -= c >>> 24; r -= (c >> 16) & 0xFF; g -= (c >> 8) & 0xFF; b -= c & 0xFF;
                    n--;
                }
                if (i >= 0 && i < length && n > 0) {
                    out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
                }
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius
                && ((BlurTransformation) o).sampling == sampling;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius * 1000 + sampling * 10;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update((ID + radius + sampling).getBytes(Charset.forName("UTF-8")));
    }
}
