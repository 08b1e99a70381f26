// Stand-in for the devil media selector library: there is no picker or camera screen here, so
// opening either starts nothing and reports the paths a test put in PICKS (none by default) as picked.
package com.devil.library.media;

import android.app.Activity;

import com.devil.library.media.config.DVCameraConfig;
import com.devil.library.media.config.DVListConfig;
import com.devil.library.media.listener.ImageLoader;
import com.devil.library.media.listener.OnSelectMediaListener;

import java.util.ArrayList;
import java.util.List;

public class MediaSelectorManager {

    /** The files the user "picks" or "records" next. */
    public static final List<String> PICKS = new ArrayList<>();

    private static final MediaSelectorManager INSTANCE = new MediaSelectorManager();

    private ImageLoader imageLoader;

    public static MediaSelectorManager getInstance() {
        return INSTANCE;
    }

    public void initImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    public static DVListConfig.Builder getDefaultListConfigBuilder() {
        return new DVListConfig.Builder();
    }

    public static DVCameraConfig.Builder getDefaultCameraConfigBuilder() {
        return new DVCameraConfig.Builder();
    }

    public static void openSelectMediaWithConfig(Activity activity, DVListConfig config,
            OnSelectMediaListener listener) {
        listener.onSelectMedia(new ArrayList<String>(PICKS));
    }

    public static void openCameraWithConfig(Activity activity, DVCameraConfig config,
            OnSelectMediaListener listener) {
        listener.onSelectMedia(new ArrayList<String>(PICKS));
    }
}
