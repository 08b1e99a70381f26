package com.yy.mobao.home.event;

/**
 * Refresh requests for parts of the home screen.
 */
public class RefreshUnReadEvent {

    /** Posted when the personal page is to show the user's info again. */
    public static class RefreshPersonalFragment {
    }
}
