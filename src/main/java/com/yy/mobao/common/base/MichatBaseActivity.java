package com.yy.mobao.common.base;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.yy.mobao.app.MiChatApplication;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's screens: runs beforeCreate(), sets the layout of getLayoutResId(), binds its views through the
 * committed ButterKnife binding, then calls initView(). Screens without a title bar hide the action
 * bar. Every screen is kept in the Application's activity list while it lives.
 */
public abstract class MichatBaseActivity extends AppCompatActivity {
    private Unbinder unbinder;

    protected abstract int getLayoutResId();

    protected boolean hasTitleBar() {
        return true;
    }

    /** Runs before the layout is set: window flags and features go here. */
    protected void beforeCreate(Bundle savedInstanceState) {
    }

    protected void initView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        beforeCreate(savedInstanceState);
        MiChatApplication.getContext().addActivity(this);
        ActionBar actionBar = getSupportActionBar();
        if (!hasTitleBar() && actionBar != null) {
            actionBar.hide();
        }
        setContentView(getLayoutResId());
        unbinder = ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        MiChatApplication.getContext().getAllActivity().remove(this);
        super.onDestroy();
    }

    public void showShortToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
