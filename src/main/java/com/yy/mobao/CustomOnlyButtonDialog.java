/*
 * A non-cancelable dialog with a single button. The constructor's content fills the message, and
 * setTitle or setSubTitle can replace the title or message before the dialog is shown, because
 * onCreate reads them only once.
 */
package com.yy.mobao;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

/** A dialog with a title, a message and one button that calls the close listener. */
public class CustomOnlyButtonDialog extends Dialog {
    public interface OnCloseListener {
        void onClick(Dialog dialog);
    }

    /**
     * Required: the button calls it without a null check, and it alone decides whether the dialog
     * is dismissed.
     */
    private final OnCloseListener listener;
    private String title;
    private String subTitle;

    public CustomOnlyButtonDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.subTitle = content;
        this.listener = listener;
    }

    public CustomOnlyButtonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CustomOnlyButtonDialog setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_only_button);
        // Back presses and outside taps do nothing, so the button's listener is the only way out.
        setCancelable(false);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(title);
        ((TextView) findViewById(R.id.tv_dialog_subtitle)).setText(subTitle);
        findViewById(R.id.tv_dialog_button).setOnClickListener(v -> listener.onClick(this));
    }
}
