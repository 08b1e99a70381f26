/*
 * Finds the iv_close and cancel_tv views in a source and attaches debounced click listeners that
 * call the dialog's onSubmitTvClicked and onCancelTvClicked. The dialog keeps no fields for these
 * views, so only this binding holds them. unbind detaches both listeners and may run only once.
 */
package com.yy.mobao.utils.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.yy.mobao.R;

public class PushOpenHintDialog_ViewBinding<T extends PushOpenHintDialog> implements Unbinder {
    protected T target;

    private View closeIconView;
    private View cancelTvView;


    public PushOpenHintDialog_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;
        View view;
        // The close icon is wired to onSubmitTvClicked, which reports OnCloseClick to the dialog's
        // listener.
        view = finder.findRequiredView(source, R.id.iv_close, "method 'onSubmitTvClicked'");
        closeIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onSubmitTvClicked();

            }
        });
        view = finder.findRequiredView(source, R.id.cancel_tv, "method 'onCancelTvClicked'");
        cancelTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onCancelTvClicked();

            }
        });
    }

    @Override
    public void unbind() {
        // Throws on a second call because the views were already released.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        closeIconView.setOnClickListener(null);
        closeIconView = null;
        cancelTvView.setOnClickListener(null);
        cancelTvView = null;
        this.target = null;
    }
}
