/*
 * Wires the matching-success fragment's views. The constructor looks up four views into the
 * target's fields. It also attaches click listeners to eight more views, and every one of them
 * forwards to target.onViewClicked. Each clicked view is kept in a field so that unbind can later
 * detach its listener. Each lookup is required, so every view must exist in source. unbind may run
 * only once; after it, target and all view fields are null and the binding cannot be reused.
 */
package com.yy.mobao.soul.man;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.yy.mobao.R;

public class SoulManMatchingSuccessFragment_ViewBinding<T extends SoulManMatchingSuccessFragment> implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value here marks the binding as already
     * released.
     */
    protected T target;
    /**
     * Each of these eight fields holds one clickable view, so unbind can remove its listener and
     * drop the reference.
     */
    private View view2131297439;
    private View view2131298962;
    private View view2131297440;
    private View view2131298963;
    private View view2131297441;
    private View view2131298964;
    private View view2131297442;
    private View view2131298965;

    public SoulManMatchingSuccessFragment_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        // A required lookup throws an exception naming the field if the id is missing or the view
        // has another type, so a layout change shows up at bind time rather than as a later null.
        target.matching_num = finder.findRequiredViewAsType(source, R.id.matching_num, "field 'matching_num'", TextView.class);
        target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.leftHeadIv = finder.findRequiredViewAsType(source, R.id.left_head_iv, "field 'leftHeadIv'", CircleImageView.class);
        target.rightHeadIv = finder.findRequiredViewAsType(source, R.id.right_head_iv, "field 'rightHeadIv'", CircleImageView.class);
        // The icon views iv1 to iv4 and the text views tv1 to tv4 all call the same onViewClicked
        // with the clicked view, so that method is left to tell the eight apart.
        view2131297439 = finder.findRequiredView(source, R.id.iv1, "method 'onViewClicked'");
        // DebouncingOnClickListener filters rapid repeated clicks before it calls doClick.
        view2131297439.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view2131298962 = finder.findRequiredView(source, R.id.tv1, "method 'onViewClicked'");
        view2131298962.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view2131297440 = finder.findRequiredView(source, R.id.iv2, "method 'onViewClicked'");
        view2131297440.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view2131298963 = finder.findRequiredView(source, R.id.tv2, "method 'onViewClicked'");
        view2131298963.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view2131297441 = finder.findRequiredView(source, R.id.iv3, "method 'onViewClicked'");
        view2131297441.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view2131298964 = finder.findRequiredView(source, R.id.tv3, "method 'onViewClicked'");
        view2131298964.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view2131297442 = finder.findRequiredView(source, R.id.iv4, "method 'onViewClicked'");
        view2131297442.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view2131298965 = finder.findRequiredView(source, R.id.tv4, "method 'onViewClicked'");
        view2131298965.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The field is read into a local first, so the null check and the clearing below use the
        // same value.
        T target = this.target;
        // A second call finds target null and fails here, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.matching_num = null;
        target.recyclerView = null;
        target.leftHeadIv = null;
        target.rightHeadIv = null;

        // Each listener captures target, so removing it before dropping the view reference means a
        // view that stays alive no longer holds the fragment.
        view2131297439.setOnClickListener(null);
        view2131297439 = null;
        view2131298962.setOnClickListener(null);
        view2131298962 = null;
        view2131297440.setOnClickListener(null);
        view2131297440 = null;
        view2131298963.setOnClickListener(null);
        view2131298963 = null;
        view2131297441.setOnClickListener(null);
        view2131297441 = null;
        view2131298964.setOnClickListener(null);
        view2131298964 = null;
        view2131297442.setOnClickListener(null);
        view2131297442 = null;
        view2131298965.setOnClickListener(null);
        view2131298965 = null;

        // Clearing target last is what makes a later unbind call fail at the check above.
        this.target = null;
    }
}
