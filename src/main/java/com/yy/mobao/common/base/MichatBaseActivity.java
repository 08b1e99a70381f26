/*
 * Template for every screen's onCreate. The hooks run in a fixed order: beforeCreate,
 * getIntentData, the layout, view binding, initView, then initData. A subclass can therefore count
 * on its views existing from initView on. The screen registers itself with the Application in
 * onCreate and leaves that list in onDestroy.
 */
package com.yy.mobao.common.base;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.yy.mobao.app.MiChatApplication;
import com.yy.mobao.common.widget.TitleBar;
import com.yy.mobao.utils.DimenUtil;
import com.yy.mobao.utils.ProgressDialogUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's screens: runs beforeCreate(), sets the layout of getLayoutResId(), binds its views through the
 * committed ButterKnife binding, then calls initView(). Screens with a title bar (hasTitleBar()) show
 * titleBar, titled getBarTitle(), over their layout in place of the action bar. Every screen is kept in the Application's activity list while it lives.
 */
public abstract class MichatBaseActivity extends AppCompatActivity {
    private Unbinder unbinder;
    /**
     * This is null when hasTitleBar() returns false; only subclasses that keep the default true
     * may use it.
     */
    protected TitleBar titleBar;

    protected abstract int getLayoutResId();

    protected boolean hasTitleBar() {
        return true;
    }

    protected String getBarTitle() {
        return "";
    }

    /** Runs before the layout is set: window flags and features go here. */
    protected void beforeCreate(Bundle savedInstanceState) {
    }

    /** Reads the screen's intent extras; runs before the layout is set. */
    protected void getIntentData() {
    }

    protected void initView() {
    }

    /** Loads the screen's data; runs after initView(). */
    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both hooks run before any setContentView call, which is when window features must still
        // be requested.
        beforeCreate(savedInstanceState);
        getIntentData();
        MiChatApplication.getContext().addActivity(this);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Hidden whenever the theme supplies one; the screen's own bar or layout takes its
            // place.
            actionBar.hide();
        }
        if (hasTitleBar()) {
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            titleBar = new TitleBar(this);
            titleBar.setCenterText(getBarTitle());
            // The bar has a fixed height of 48 dp, for example 144 px on a density-3 screen.
            root.addView(titleBar, LinearLayout.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(this, 48));
            root.addView(View.inflate(this, getLayoutResId(), null),
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
            setContentView(root);
        } else {
            setContentView(getLayoutResId());
        }
        // This must follow setContentView, because the views it binds exist only once the layout
        // is set.
        unbinder = ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Unbinds before super.onDestroy and nulls the field, so a second call does nothing.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // Removal goes straight to the list from getAllActivity(), the counterpart of addActivity
        // in onCreate.
        MiChatApplication.getContext().getAllActivity().remove(this);
        super.onDestroy();
    }

    public String getResourceString(int id) {
        return getString(id);
    }

    /** A progress dialog with the text, until dismissLoading(). */
    public void showLoading(String text) {
        ProgressDialogUtils.showProgressDialog2(this, text);
    }

    public void dismissLoading() {
        ProgressDialogUtils.closeProgressDialog();
    }

    public void showShortToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /** setImmersive with the colour first. */
    protected void setImmersive(int statusBarColor, boolean darkIcons) {
        // Only swaps the arguments, so both overloads behave the same.
        setImmersive(darkIcons, statusBarColor);
    }

    /** Colours the status bar statusBarColor (from API 21), with dark icons on it when darkIcons (from API 23). */
    protected void setImmersive(boolean darkIcons, int statusBarColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(statusBarColor);
        }
        // The light-icon flag is only ever added; passing false leaves a flag set earlier in
        // place.
        if (darkIcons && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
