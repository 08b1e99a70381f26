package com.yy.mobao.fate_call;

/**
 * Posted when the fate list's unread state changes, for the message centre's top menu dot.
 */
public class FateUnreadEvent {
}
