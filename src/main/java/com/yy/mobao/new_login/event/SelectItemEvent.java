/*
 * Immutable EventBus message carrying the index of the login page to show; the receiver reads it
 * with getItem.
 */
package com.yy.mobao.new_login.event;

/**
 * Asks the login screen to show one of its pages: 0 the main (one-key) login, 1 the phone code login.
 */
public class SelectItemEvent {
    private final int item;

    public SelectItemEvent(int item) {
        this.item = item;
    }

    public int getItem() {
        return item;
    }
}
