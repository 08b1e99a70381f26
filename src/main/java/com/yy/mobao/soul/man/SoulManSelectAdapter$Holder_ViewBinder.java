/*
 * Creates the view binding for a SoulManSelectAdapter.Holder from the given finder and source, and
 * returns it as the Unbinder the caller releases later.
 */
package com.yy.mobao.soul.man;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SoulManSelectAdapter$Holder_ViewBinder implements ViewBinder<SoulManSelectAdapter.Holder> {
    @Override
    public Unbinder bind(Finder finder, SoulManSelectAdapter.Holder target, Object source) {
        return new SoulManSelectAdapter$Holder_ViewBinding<>(target, finder, source);
    }
}
