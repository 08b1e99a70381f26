/*
 * Creates the view binding for a SoulManWatchGirlFragment from the given finder and source, and
 * returns it as the Unbinder the caller releases later.
 */
package com.yy.mobao.soul.man;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SoulManWatchGirlFragment_ViewBinder implements ViewBinder<SoulManWatchGirlFragment> {
    @Override
    public Unbinder bind(Finder finder, SoulManWatchGirlFragment target, Object source) {
        return new SoulManWatchGirlFragment_ViewBinding<>(target, finder, source);
    }
}
