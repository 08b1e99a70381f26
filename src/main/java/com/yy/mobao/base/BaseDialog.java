/*
 * onCreateView inflates and binds the layout, passes any arguments to getBundle and then calls
 * initView, so subclasses read their arguments before setting up their views. onStart, once the
 * dialog window exists, applies getDialogLayoutParams and the animation. onDestroyView releases
 * the binding, and hideDialog dismisses even after the state has been saved.
 */
package com.yy.mobao.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's bottom and centre dialogs: inflates getLayoutRes(), binds its views through the
 * committed ButterKnife binding, hands the arguments to getBundle() and calls initView(); the window
 * takes getDialogLayoutParamsWidth() and the animation style getAnimation() (0 for none).
 */
public abstract class BaseDialog extends DialogFragment {
    private Unbinder unbinder;

    public abstract int getLayoutRes();

    public abstract void initView();

    public int getAnimation() {
        return 0;
    }

    public int getDialogLayoutParamsWidth() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public WindowManager.LayoutParams getDialogLayoutParams(WindowManager.LayoutParams params) {
        params.width = getDialogLayoutParamsWidth();
        return params;
    }

    public void getBundle(Bundle bundle) {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            // The title feature must be removed before content is added, which is why it happens
            // before inflating.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        // Inflated without attaching; DialogFragment puts the view into the dialog itself.
        View view = inflater.inflate(getLayoutRes(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // getBundle runs only when arguments were set; otherwise subclasses keep their defaults.
        if (getArguments() != null) {
            getBundle(getArguments());
        }
        initView();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            // Done in onStart because the dialog's window is ready only by then. By default only
            // the width changes; subclasses can override getDialogLayoutParams to set more.
            window.setAttributes(getDialogLayoutParams(window.getAttributes()));
            if (getAnimation() != 0) {
                window.setWindowAnimations(getAnimation());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public void hideDialog() {
        // Allows dismissing after onSaveInstanceState, where dismiss would throw; the dismissal
        // may then be lost if the state is restored.
        dismissAllowingStateLoss();
    }
}
