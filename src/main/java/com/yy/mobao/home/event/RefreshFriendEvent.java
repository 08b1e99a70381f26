package com.yy.mobao.home.event;

/**
 * Asks the message centre to show its conversation tab again.
 */
public class RefreshFriendEvent {
}
