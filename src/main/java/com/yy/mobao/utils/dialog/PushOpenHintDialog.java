/*
 * Describes a full-width hint dialog through overrides that supply its layout, width and animation
 * style. Its two button actions go to an optional listener. initView looks up no views;
 * PushOpenHintDialog_ViewBinding wires the clicks to the two public handlers.
 */
package com.yy.mobao.utils.dialog;

import android.view.WindowManager;

import com.yy.mobao.R;
import com.yy.mobao.base.BaseDialog;

/**
 * 提示
 */
public class PushOpenHintDialog extends BaseDialog {

    private PushOpenHintDialog.OnClickListener onClickListener;

    public void setOnClickListener(PushOpenHintDialog.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


    public interface OnClickListener {
        void OnCloseClick();

        void OnYseClick();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_push_open_hint;
    }

    @Override
    public int getDialogLayoutParamsWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getAnimation() {
        return R.style.base_dialog_animation;
    }

    @Override
    public void initView() {
    }

    /**
     * Hides the dialog, then reports OnCloseClick, or does nothing more when no listener is set.
     */
    public void onSubmitTvClicked() {
        hideDialog();
        if (null != onClickListener) {
            onClickListener.OnCloseClick();
        }
    }

    /**
     * Hides the dialog, then reports OnYseClick if a listener is set.
     */
    public void onCancelTvClicked() {
        hideDialog();
        if (null != onClickListener) {
            onClickListener.OnYseClick();
        }
    }
}
