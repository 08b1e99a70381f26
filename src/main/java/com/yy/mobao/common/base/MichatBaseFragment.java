/*
 * Fragment counterpart of MichatBaseActivity. Its layout is inflated and bound in onCreateView,
 * and the three hooks run in onViewCreated once the view exists. They therefore run again each
 * time the view is rebuilt, for example on return from the back stack.
 */
package com.yy.mobao.common.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments: inflates getContentView(), binds its views through the committed
 * ButterKnife binding, then runs initView(), initData() and lazyFetchData().
 */
public abstract class MichatBaseFragment extends Fragment {
    private Unbinder unbinder;

    protected abstract int getContentView();

    protected void lazyFetchData() {
    }

    protected void initView() {
    }

    protected void initData() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves it to the fragment manager to add the view to the container.
        View view = inflater.inflate(getContentView(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        // Runs right after initData; it is not put off until the fragment becomes visible.
        lazyFetchData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding along with the view releases the old views; the next onCreateView binds
        // afresh.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
