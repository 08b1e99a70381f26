// Stand-in for the SVGAPlayer library: there is no SVGA decoder here, so every decode reports
// onError() on the main thread. Companion mirrors the Kotlin companion object that Java callers
// reach as SVGAParser.Companion.shareParser().
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class SVGAParser {

    public static final Companion Companion = new Companion();

    private static final SVGAParser SHARED = new SVGAParser();

    private static final Runnable NO_CANCEL = new Runnable() {
        @Override
        public void run() {
        }
    };

    private SVGAParser() {
    }

    public void init(Context context) {
    }

    public Object decodeFromURL(URL url, ParseCompletion callback) {
        reportError(callback);
        // The library returns a Kotlin function that cancels the download. Here the returned
        // object is a Runnable that does nothing, since nothing is fetched.
        return NO_CANCEL;
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        reportError(callback);
    }

    private static void reportError(final ParseCompletion callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError();
            }
        });
    }

    public static final class Companion {

        private Companion() {
        }

        public SVGAParser shareParser() {
            return SHARED;
        }
    }

    public interface ParseCompletion {

        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }
}
