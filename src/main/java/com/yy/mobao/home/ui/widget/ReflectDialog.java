/*
 * Inflates the dialog_reflect_wx layout into a centered dialog that ignores touches outside it and
 * closes when its close button is tapped. The two public constructors store the context and run
 * init, which inflates the layout with that context.
 */
package com.yy.mobao.home.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.yy.mobao.R;

public class ReflectDialog extends Dialog {

    private Context mContext;

    public ReflectDialog(Context context) {
        // Uses the CenterDialog style by default.
        this(context, R.style.CenterDialog);
    }

    public ReflectDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        init();
    }

    protected ReflectDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_reflect_wx, null);
        setCanceledOnTouchOutside(false);
        setContentView(view);
        Button mButton = view.findViewById(R.id.dialog_reflect_close);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
