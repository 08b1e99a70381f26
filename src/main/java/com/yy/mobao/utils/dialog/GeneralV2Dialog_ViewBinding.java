/*
 * Binds the dialog's title, content, submit, cancel and close views from a source and sends clicks
 * on the last three to the dialog's onSubmitTvClicked, onCancelTvClicked and onClose methods. The
 * constructor does every lookup and wires every listener in one pass, and findRequiredView fails
 * if any listed id is missing from the source. The binding keeps its own references to the three
 * clickable views so unbind can detach their listeners after the dialog's fields are cleared.
 * unbind may run only once.
 */
package com.yy.mobao.utils.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.yy.mobao.R;

public class GeneralV2Dialog_ViewBinding<T extends GeneralV2Dialog> implements Unbinder {
    protected T target;

    /**
     * Held apart from the target's fields so unbind can still reach these views after it nulls the
     * target's references.
     */
    private View submitTvView;
    private View cancelTvView;
    private View closeIconView;


    public GeneralV2Dialog_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;
        target.title_tv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        View view;
        // One lookup serves both purposes: the view is cast into submitTv and also given the click
        // listener.
        view = finder.findRequiredView(source, R.id.submit_tv, "field 'submitTv' and method 'onSubmitTvClicked'");
        target.submitTv = finder.castView(view, R.id.submit_tv, "field 'submitTv'", TextView.class);
        submitTvView = view;
        // The debouncing listener suppresses rapid repeat clicks before it calls the dialog
        // method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmitTvClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onCancelTvClicked'");
        target.cancelTv = finder.castView(view, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
        cancelTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelTvClicked();
            }
        });
        target.contentTv = finder.findRequiredViewAsType(source, R.id.content_text, "field 'contentTv'", TextView.class);
        // closeView is stored as a plain View, so no cast is done here.
        view = finder.findRequiredView(source,R.id.iv_close,"field 'closeView' and method 'onClose'");
        target.closeView = view;
        closeIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClose();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call finds target null and throws instead of touching views that were
        // already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.title_tv = null;
        target.submitTv = null;
        target.cancelTv = null;
        target.contentTv = null;
        target.closeView = null;

        submitTvView.setOnClickListener(null);
        submitTvView = null;
        cancelTvView.setOnClickListener(null);
        cancelTvView = null;
        closeIconView.setOnClickListener(null);
        closeIconView = null;
        this.target = null;

    }
}
