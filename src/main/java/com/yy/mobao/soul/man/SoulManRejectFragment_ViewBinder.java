/*
 * Creates the view binding for a SoulManRejectFragment from the given finder and source, and
 * returns it as the Unbinder the caller releases later.
 */
package com.yy.mobao.soul.man;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SoulManRejectFragment_ViewBinder implements ViewBinder<SoulManRejectFragment> {
    @Override
    public Unbinder bind(Finder finder, SoulManRejectFragment target, Object source) {
        return new SoulManRejectFragment_ViewBinding<>(target, finder, source);
    }
}
