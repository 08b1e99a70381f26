/*
 * Looks up the fragment's positionTv and banner views in source and stores them on the fragment.
 * unbind clears both fields and the target, and a second unbind throws. Both lookups are required,
 * so the layout must contain both ids with matching types.
 */
package com.yy.mobao.soul.man;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.yy.mobao.R;
import com.yy.mobao.soul.view.xbanner.XBanner;

public class SoulManWatchGirlFragment_ViewBinding<T extends SoulManWatchGirlFragment> implements Unbinder {
    protected T target;

    public SoulManWatchGirlFragment_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.positionTv = finder.findRequiredViewAsType(source, R.id.position_tv, "field 'positionTv'", TextView.class);
        target.banner = finder.findRequiredViewAsType(source, R.id.banner, "field 'banner'", XBanner.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.positionTv = null;
        target.banner = null;

        this.target = null;
    }
}
