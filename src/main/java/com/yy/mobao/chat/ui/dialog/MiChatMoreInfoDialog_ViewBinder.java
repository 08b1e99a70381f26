/*
 * Creates the view binding for a MiChatMoreInfoDialog; the returned Unbinder later clears its
 * views and listeners.
 */
package com.yy.mobao.chat.ui.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MiChatMoreInfoDialog_ViewBinder implements ViewBinder<MiChatMoreInfoDialog> {

    @Override
    public Unbinder bind(Finder finder, MiChatMoreInfoDialog target, Object source) {
        return new MiChatMoreInfoDialog_ViewBinding<>(target, finder, source);
    }
}
