/*
 * Stores a single dismiss handler; each setViewDismissHandler call replaces the previous one, and
 * null clears it.
 */
package com.yy.mobao.common.PopTipView;

/**
 * Controls a floating tip view; whoever shows it is told when it is dismissed.
 */
public class TipViewController {
    private ViewDismissHandler viewDismissHandler;

    public interface ViewDismissHandler {
        void onViewDismiss();
    }

    public void setViewDismissHandler(ViewDismissHandler handler) {
        viewDismissHandler = handler;
    }
}
