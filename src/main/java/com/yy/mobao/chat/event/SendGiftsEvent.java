/*
 * Namespace for the gift panel's events. Its one nested event wraps the sent gift's Bitmap for
 * whichever screen is subscribed.
 */
package com.yy.mobao.chat.event;

import android.graphics.Bitmap;

/**
 * Events of the gift panel.
 */
public class SendGiftsEvent {

    /**
     * Posted when a gift was sent: the open screen plays the gift's picture as an animation.
     */
    public static class GiftsAnimation {
        private final Bitmap bitmap;

        public GiftsAnimation(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }
}
