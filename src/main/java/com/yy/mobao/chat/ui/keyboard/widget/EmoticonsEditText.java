/*
 * An AppCompatEditText that can insert text at the cursor, which the keyboard uses to put emoticon
 * characters into the chat field.
 */
package com.yy.mobao.chat.ui.keyboard.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The chat's text input; emoticons go in as their characters.
 */
public class EmoticonsEditText extends AppCompatEditText {

    public EmoticonsEditText(Context context) {
        super(context);
    }

    public EmoticonsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Puts text in at the cursor. */
    public void insertAtCursor(CharSequence text) {
        // getSelectionStart is -1 when there is no cursor, so the text then goes in at position 0.
        // With a selection it goes in at the selection's start, and the selected text stays.
        int start = Math.max(getSelectionStart(), 0);
        getEditableText().insert(start, text);
    }
}
