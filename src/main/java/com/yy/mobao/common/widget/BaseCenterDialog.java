/*
 * Abstract DialogFragment base. Subclasses supply the layout and bind their own views, and
 * onCreateView removes the window title, applies the outside-tap rule and inflates.
 */
package com.yy.mobao.common.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Base of the dialogs shown in the middle of the screen: inflates getLayoutRes() and hands the view
 * to bindView(); getCancelOutside() says whether a tap outside closes it.
 */
public abstract class BaseCenterDialog extends DialogFragment {

    public abstract int getLayoutRes();

    public abstract void bindView(View v);

    public boolean getCancelOutside() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs before the DialogFragment sets the returned view as the dialog's content, which
        // requestWindowFeature requires.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(getCancelOutside());
        // attachToRoot is false because the DialogFragment attaches the returned view itself.
        View v = inflater.inflate(getLayoutRes(), container, false);
        // Subclasses find their child views here, before the view is returned.
        bindView(v);
        return v;
    }
}
