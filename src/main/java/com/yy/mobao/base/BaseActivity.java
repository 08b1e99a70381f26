package com.yy.mobao.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the screens that give their layout by layoutRes(): sets it, binds its views through the
 * committed ButterKnife binding, then calls initV().
 */
public abstract class BaseActivity extends AppCompatActivity {
    private Unbinder unbinder;

    public abstract int layoutRes();

    public abstract void initV();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutRes());
        unbinder = ButterKnife.bind(this);
        initV();
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }
}
