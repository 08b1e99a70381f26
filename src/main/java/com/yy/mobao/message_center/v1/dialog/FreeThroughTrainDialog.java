/*
 * Shows a dialog with a title, content and validity text parsed from a JSON string in its
 * arguments, and reports a tap on its button to an optional listener before closing. getInstance
 * stores the JSON, getBundle parses it into data with Gson, and initView fills the three
 * TextViews, or closes the dialog when data is null. The text views are set by
 * FreeThroughTrainDialog_ViewBinding.
 */
package com.yy.mobao.message_center.v1.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yy.mobao.R;
import com.yy.mobao.base.BaseDialog;
import com.yy.mobao.through_train.bean.CarPermissionBean;

public class FreeThroughTrainDialog extends BaseDialog {

    private CarPermissionBean.DataBean.Ext data;
    private OnClickListener onClickListener;

    TextView titleTv;
    TextView contentTv;
    TextView validityDayTv;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public static FreeThroughTrainDialog getInstance(String json) {
        FreeThroughTrainDialog dialog = new FreeThroughTrainDialog();
        Bundle args = new Bundle();
        args.putString("json", json);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        String json = bundle.getString("json");
        // When the JSON string is null Gson returns null, and malformed JSON throws and is only
        // printed. In both cases data stays null and initView closes the dialog.
        try {
            data = new Gson().fromJson(json, CarPermissionBean.DataBean.Ext.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public WindowManager.LayoutParams getDialogLayoutParams(WindowManager.LayoutParams params) {
        // The dialog fills the screen width, takes its content's height and is centred.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        return params;
    }

    @Override
    public void initView() {
        if (data != null) {
            titleTv.setText(data.getTitle());
            contentTv.setText(data.getContent());
            validityDayTv.setText(data.getValidity());
        } else {
            hideDialog();
        }
    }

    public interface OnClickListener {
        void onClick();
    }

    @Override
    public int getAnimation() {
        return 0;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_free_through_train;
    }

    /**
     * The dialog closes on a tap whether or not a listener has been set.
     */
    public void onViewClicked() {
        if (onClickListener != null) {
            onClickListener.onClick();
        }
        hideDialog();
    }
}
