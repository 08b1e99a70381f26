/*
 * Sets up every subclass screen in a fixed order: layout, view binding, EventBus registration,
 * then initV, so initV can use the bound views and receive events. onDestroy undoes the
 * registration and then the binding before calling super.
 */
package com.yy.mobao.base;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's plain screens: sets the layout of layoutRes(), binds its views through the
 * committed ButterKnife binding, registers a screen with @Subscribe methods on EventBus while it lives, then
 * calls initV().
 */
public abstract class BaseActivity extends AppCompatActivity {
    private Unbinder unbinder;

    public abstract int layoutRes();

    public abstract void initV();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutRes());
        // Must come after setContentView, because binding looks up the views of the layout just
        // set.
        unbinder = ButterKnife.bind(this);
        // Registration rests on the public methods found by reflection, so a @Subscribe method
        // counts only if it is public.
        if (subscribes()) {
            EventBus.getDefault().register(this);
        }
        initV();
    }

    @Override
    protected void onDestroy() {
        // The same test as in onCreate, so unregistering mirrors registering.
        if (subscribes()) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    /** Immersive: the content runs under the status bar; otherwise it starts below it. */
    public void setImmersive(boolean immersive) {
        View decor = getWindow().getDecorView();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        // Adds or removes only these two flags and keeps the others already set on the decor view.
        decor.setSystemUiVisibility(immersive ? decor.getSystemUiVisibility() | flags : decor.getSystemUiVisibility() & ~flags);
    }

    /** Whether the screen has @Subscribe methods (EventBus refuses a subscriber without any). */
    private boolean subscribes() {
        // getMethods lists public methods, inherited ones included, so a subscriber declared in a
        // parent class counts; the scan runs on every call, twice per screen.
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) return true;
        }
        return false;
    }

    public FragmentManager getFm() {
        return getSupportFragmentManager();
    }
}
