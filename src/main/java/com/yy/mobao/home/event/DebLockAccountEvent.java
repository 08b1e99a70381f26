/*
 * Immutable event; the dialog shown here posts it only with true.
 */
package com.yy.mobao.home.event;

/**
 * The unlock dialog's answer: true when the right lock password was given.
 */
public class DebLockAccountEvent {
    private final boolean ok;

    public DebLockAccountEvent(boolean ok) {
        this.ok = ok;
    }

    public boolean isOK() {
        return ok;
    }
}
