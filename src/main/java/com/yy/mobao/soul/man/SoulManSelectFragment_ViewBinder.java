/*
 * Creates the view binding for a SoulManSelectFragment from the given finder and source, and
 * returns it as the Unbinder the caller releases later.
 */
package com.yy.mobao.soul.man;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SoulManSelectFragment_ViewBinder implements ViewBinder<SoulManSelectFragment> {
    @Override
    public Unbinder bind(Finder finder, SoulManSelectFragment target, Object source) {
        return new SoulManSelectFragment_ViewBinding<>(target, finder, source);
    }
}
