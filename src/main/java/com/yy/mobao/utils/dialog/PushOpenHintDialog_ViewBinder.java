/*
 * Creates the click binding for a PushOpenHintDialog; calling unbind on the returned Unbinder
 * detaches the listeners again.
 */
package com.yy.mobao.utils.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PushOpenHintDialog_ViewBinder implements ViewBinder<PushOpenHintDialog> {
    @Override
    public Unbinder bind(Finder finder, final PushOpenHintDialog target, Object source) {
        return new PushOpenHintDialog_ViewBinding<>(target, finder, source);
    }


}
