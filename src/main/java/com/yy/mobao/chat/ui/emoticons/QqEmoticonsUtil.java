/*
 * Sets the message text on the TextView unchanged; no emoticon code is replaced by a picture.
 */
package com.yy.mobao.chat.ui.emoticons;

import android.widget.TextView;

/**
 * Shows message texts with their emoticons; the emoticon codes ([微笑] ...) have no pictures here, so
 * they show as the codes.
 */
public class QqEmoticonsUtil {

    public static void spannableEmoticonFilter(TextView view, String text) {
        view.setText(text);
    }
}
