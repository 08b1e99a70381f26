/*
 * Leans on BaseDialog to inflate dialog_mlpp_guide and to close it; showDialog only forwards to
 * show, and initView does nothing.
 */
package com.yy.mobao.home.ui.widget;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.yy.mobao.R;
import com.yy.mobao.base.BaseDialog;

/**
 * The message centre's guide, shown once: where messages, friends, visitors and calls are; its button
 * closes it.
 */
public class MlppGuideDialog extends BaseDialog {

    public void showDialog(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_mlpp_guide;
    }

    @Override
    public void initView() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The mlpp_ok button is the only control wired here, and it closes the guide through
        // BaseDialog's hideDialog.
        view.findViewById(R.id.mlpp_ok).setOnClickListener(v -> hideDialog());
    }
}
