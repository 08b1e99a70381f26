/*
 * Inflates dialog_momo through BaseCenterDialog; bindView wires its two text buttons. Cancel only
 * dismisses, while accost dismisses and then calls the listener if one is set.
 */
package com.yy.mobao.home.ui.widget;

import android.view.View;

import com.yy.mobao.R;
import com.yy.mobao.common.widget.BaseCenterDialog;

/**
 * Asks whether to accost the user on the top card with a say-hello gift; the listener hears the yes.
 */
public class MomoDialog extends BaseCenterDialog {

    /** Called when the user chooses to accost. */
    public interface OnClickListener {
        void onClick();
    }

    /**
     * May stay null, in which case accost just closes the dialog.
     */
    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_momo;
    }

    @Override
    public void bindView(View v) {
        // Both buttons use dismissAllowingStateLoss, which does not throw if state was already
        // saved.
        v.findViewById(R.id.momo_cancel_tv).setOnClickListener(view -> dismissAllowingStateLoss());
        v.findViewById(R.id.momo_accost_tv).setOnClickListener(view -> {
            dismissAllowingStateLoss();
            if (onClickListener != null) {
                onClickListener.onClick();
            }
        });
    }
}
