/*
 * Loads images by URL into ImageViews through Glide or the app's GlideInstance. Each method picks
 * the lifecycle owner (context, activity or fragment) and the drawable shown on failure or while
 * loading. One shared instance is reached through getInstance and is created lazily by a holder
 * class. Most methods return early when the target view or owner is missing. The head-image
 * methods choose their fallback drawable from a sex string, taken either from
 * AppConstants.SELF_SEX or from a parameter. Separate paths load a blurred image and an animated
 * GIF, each with its own caching and priority settings.
 */
package com.yy.mobao.utils.rom;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.yy.mobao.R;
import com.yy.mobao.common.constants.AppConstants;
import com.yy.mobao.common.utils.GlideInstance;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class GlideLoadUtil {
    /**
     * Log tag used by the early-return messages.
     */
    private String TAG = "ImageLoader";

    /**
     * The JVM initializes the holder class on the first call, so the single instance is created
     * only then and reused afterwards.
     */
    public static GlideLoadUtil getInstance() {
        return GlideLoadUtilsHolder.INSTANCE;
    }

    /**
     * Glide加载图片
     */
    public void glideLoad(Context context, String url, ImageView imageView, int defaultPictureId) {
        if (imageView == null) {
            return;
        }
        // centerCrop scales the image to fill the view and crops the overflow; defaultPictureId is
        // shown only when the load fails.
        GlideInstance
                .with(context)
                .load(url)
                .centerCrop()
                .error(defaultPictureId)
                .into(imageView);
    }

    /**
     * Glide加载图片
     */
    public void glideLoad(Activity activity, String url, ImageView imageView, int defaultPictureId) {
        if (imageView == null) {
            return;
        }
        GlideInstance
                .with(activity)
                .load(url)
                .centerCrop()
                .error(defaultPictureId)
                .into(imageView);
    }

    public void glideLoad(Fragment fragment, String url, ImageView imageView) {
        // Skips fragments that have no activity, because Glide cannot bind a load to a fragment
        // that is not attached. imageView itself is not checked here.
        if (fragment == null || fragment.getActivity() == null) {
            Log.i(TAG, "Picture loading failed,fragment is null");
            return;
        }
        GlideInstance
                .with(fragment)
                .load(url)
                .error(R.drawable.picture_defult_square)
                .into(imageView);
    }

    public void glideLoad(android.app.Fragment fragment, String url, ImageView imageView) {
        if (fragment == null || fragment.getActivity() == null) {
            Log.i(TAG, "Picture loading failed,fragment is null");
            return;
        }
        // The framework Fragment type goes straight to Glide instead of GlideInstance.
        Glide
                .with(fragment)
                .load(url)
                .error(R.drawable.picture_defult_square)
                .into(imageView);
    }

    /**
     * No null checks here: a null activity or view is passed straight to the loader.
     */
    public void glideLoadChatPicture(Activity activity, String url, ImageView imageView) {
        GlideInstance.with(activity)
                .load(url)
                .error(R.drawable.picture_defult_square)
                .into(imageView);
    }


    /**
     * 展示默认头像
     */
    public void glideLoadHead(Context context, String url, ImageView view) {
        if (view == null) {
            return;
        }
        // When SELF_SEX equals "2", a failed load shows head_default; otherwise it shows
        // girl_default. SELF_SEX must be non-null, or equals throws.
        if (AppConstants.SELF_SEX.equals("2")) {
            GlideInstance.with(context)
                    .load(url)
                    .error(R.drawable.head_default)
                    .into(view);

        } else {
            GlideInstance.with(context)
                    .load(url)
                    .error(R.drawable.girl_default)
                    .into(view);

        }
    }

    /**
     * 加载图片，无默认图
     */
    public void glideLoadNoDefault(Context context, String url, ImageView view) {
        if (view == null) {
            return;
        }
        GlideInstance.with(context)
                .load(url)
                .into(view);
    }

    /**
     * 加载图片，无默认图
     */
    public void glideLoadNoDefaultActivity(Activity activity, String url, ImageView view) {
        if (view == null) {
            return;
        }
        GlideInstance.with(activity)
                .load(url)
                .into(view);
    }


    /**
     * 展示大头像
     */
    public void glideLoadBigHead(String sex, Activity activity, String url, ImageView view) {
        if (view == null) {
            return;
        }
        // Branches on the passed sex, not on SELF_SEX: "2" falls back to girl_bit_default and any
        // other value to head_default. A null sex throws.
        if (sex.equals("2")) {
            GlideInstance.with(activity)
                    .load(url)
                    .error(R.drawable.girl_bit_default)
                    .into(view);
        } else {
            GlideInstance.with(activity)
                    .load(url)
                    .error(R.drawable.head_default)
                    .into(view);
        }

    }

    /**
     * 展示自己的头像
     */
    public void glideLoadSelfHead(Context context, String url, ImageView imageView) {
        if (context == null) {
            Log.i(TAG, "Picture loading failed,android.app.Fragment is null");
            return;
        }
        // Here "2" selects girl_default and other values select head_default, the reverse of the
        // mapping in glideLoadHead.
        if (AppConstants.SELF_SEX.equals("2")) {
            Glide.with(context)
                    .load(url)
                    .error(R.drawable.girl_default)
                    .into(imageView);

        } else {
            Glide.with(context)
                    .load(url)
                    .error(R.drawable.head_default)
                    .into(imageView);

        }
    }

    public void glideManDefault(Context context, String url, ImageView view) {
        if (view == null) {
            return;
        }
        GlideInstance.with(context)
                .load(url)
                .error(R.drawable.head_default)
                .into(view);
    }

    public void glideManDefaultActivity(Activity activity, String url, ImageView view) {
        if (view == null) {
            return;
        }
        GlideInstance.with(activity)
                .load(url)
                .error(R.drawable.head_default)
                .into(view);
    }

    public void glideGirlDefaultActivity(Activity activity, String url, ImageView view) {
        if (view == null) {
            return;
        }
        GlideInstance.with(activity)
                .load(url)
                .error(R.drawable.girl_default)
                .into(view);
    }

    public void glideGirlDefault(Context context, String url, ImageView view) {
        if (view == null) {
            return;
        }
        GlideInstance.with(context)
                .load(url)
                .error(R.drawable.girl_default)
                .into(view);
    }


    public void glidePersonDefault(Context context, String url, ImageView view) {
        if (view == null) {
            return;
        }
        GlideInstance.with(context)
                .load(url)
                .error(R.drawable.quick_login_head)
                .into(view);
    }

    public void glideManPersonDefault(Context context, String url, ImageView view) {
        if (context == null) {
            Log.i(TAG, "Picture loading failed,android.app.Fragment is null");
            return;
        }
        // Sets only a placeholder, shown while loading, and no separate error drawable.
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.recommend_default)
                .into(view);
    }

    public void glideGirlPersonDefault(Context context, String url, ImageView view) {
        if (context == null) {
            Log.i(TAG, "Picture loading failed,android.app.Fragment is null");
            return;
        }
        // Builds the same request as glideManPersonDefault.
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.recommend_default)
                .into(view);
    }

    public void glideLoadBlur(Activity activity, String url, ImageView imageView) {
        // Starts no request when the activity is already destroyed, since Glide rejects loads for
        // destroyed activities; a null activity throws here.
        if (activity.isDestroyed()) {
            Log.i(TAG, "Picture loading failed,context is null");
            return;
        }
        // The blurred result bypasses the memory cache and is cached on disk with strategy ALL,
        // which keeps both the source and the transformed data. HIGH priority puts it ahead of
        // normal requests, and the blur is applied to the decoded image before it is shown.
        Glide.with(activity)
                .load(url)
                .priority(Priority.HIGH)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.picture_defult_square)
                .transform(new BlurTransformation(activity, 4, 3))
                .into(imageView);
    }

    /**
     * 加载Gif图片
     */
    public void loadGif(Context context, String url, final ImageView imageView) {
        if (imageView == null) {
            return;
        }
        // The options are built separately and applied after the listener. They crop to fill the
        // view, show the platform stat_notify_error icon on failure, raise the priority and let
        // Glide choose the disk cache strategy.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .error(android.R.drawable.stat_notify_error)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        // asGif makes the request decode only animated GIF data, so a URL that is not a GIF fails
        // and shows the error icon.
        GlideInstance
                .with(context)
                .asGif()
                .load(url)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        // Returning false lets Glide continue its normal failure handling, so the
                        // error drawable is still set.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        // Sets the drawable directly; returning false below lets Glide also
                        // deliver it to the target as usual.
                        imageView.setImageDrawable(resource);
                        return false;
                    }
                })
                .apply(requestOptions)
                .into(imageView);

    }

    /**
     * Holds the single instance so it is built on first access, not when GlideLoadUtil itself is
     * loaded.
     */
    private static class GlideLoadUtilsHolder {
        private static final GlideLoadUtil INSTANCE = new GlideLoadUtil();
    }
}
