/*
 * A permission prompt screen without a title bar. Its text comes from intent extras, and either
 * button closes it. The commit button first hands the link extra to PaseJsonData.parseWebViewTag.
 */
package com.yy.mobao.common.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.framework.widget.RoundButton;
import com.yy.mobao.R;
import com.yy.mobao.common.base.PaseJsonData;
import com.yy.mobao.common.base.MichatBaseActivity;

/**
 * Asks for a permission the app needs (extras title, content, and the in:// link of its settings):
 * commit opens the settings, cancel closes.
 */
public class CommonPermissionDialog extends MichatBaseActivity {
    ImageView ivPmtype;
    TextView tvHintcontent;
    RoundButton rbCommit;
    RoundButton rbCancle;
    LinearLayout llPermissiondialog;
    TextView tvHinttilte;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_common_permission;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        // The base onCreate binds the views before initView runs, so these fields are ready here.
        tvHinttilte.setText(getIntent().getStringExtra("title"));
        tvHintcontent.setText(getIntent().getStringExtra("content"));
    }

    /**
     * Every click closes the screen; only the view with id rb_commit first passes on the link,
     * with this activity as context.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.rb_commit) {
            PaseJsonData.parseWebViewTag(getIntent().getStringExtra("link"), this);
        }
        finish();
    }
}
