package com.yy.mobao.home.event;

/**
 * Posted when the user's own info (such as the head picture) changed: screens showing it reload it.
 */
public class RefreshMySelfInfoEvent {
}
