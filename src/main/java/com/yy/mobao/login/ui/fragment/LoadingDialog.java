/*
 * A centered loading dialog with no views to bind, which the user cannot dismiss by touching
 * outside (getCancelOutside is false) or by pressing back.
 */
package com.yy.mobao.login.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.SharedElementCallback;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.mobao.R;
import com.yy.mobao.common.widget.BaseCenterDialog;

public class LoadingDialog extends BaseCenterDialog {
    @Override
    public int getLayoutRes() {
        return R.layout.view_dialog_loading;
    }

    @Override
    public void bindView(View v) {

    }

    @Override
    public boolean getCancelOutside() {
        return false;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void setExitSharedElementCallback(SharedElementCallback callback) {
        super.setExitSharedElementCallback(callback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered before the content view is created. Returning true for KEYCODE_BACK consumes
        // it and keeps the dialog open, while other keys return false and get normal handling.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_BACK){
                    return true;
                }
                return false;
            }
        });
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
