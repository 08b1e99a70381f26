package com.yy.mobao.fate_call;

/**
 * Posted when the fate list's unread state changes, so the message centre's top menu redraws its dot.
 */
public class FateUnreadEvent {
}
