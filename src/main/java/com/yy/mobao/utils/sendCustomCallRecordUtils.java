/*
 * Keeps the running call's duration text in static state. When the peer ends a call, it turns the
 * end reason into a chat record event and posts it on EventBus. timeStr must be set before a call
 * that was answered ends, because that call's record reads it.
 */
package com.yy.mobao.utils;

import com.yy.mobao.chat.event.CustomCallRecordEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Call records for the chat: the running call's duration text, and the record of how a call ended.
 */
public class sendCustomCallRecordUtils {
    /** The duration of the running call, as the call screens show it. */
    public static String timeStr = "";
    public static int mode = 0;

    /**
     * The peer ended the call: reason 1 cancelled, 2 not answered, 3 refused, 4 hung up after
     * talking. Posts the record (user actions 131 .. 134) for the chat with the peer.
     */
    public static void onRemoteCallEnd(String peer, int unused, int roomId, int reason, int callType, int mode,
                                       String info) {
        String desc;
        switch (reason) {
            case 1:
                desc = "对方已取消";
                break;
            case 2:
                desc = "对方无应答";
                break;
            case 3:
                desc = "对方已拒绝";
                break;
            default:
                // Any reason outside 1..3 lands here; with timeStr "01:05" the text becomes "通话时长
                // 01:05".
                desc = "通话时长 " + timeStr;
                break;
        }
        // The action number is 130 plus the reason; for example, reason 3 posts 133 with "对方已拒绝".
        EventBus.getDefault().post(new CustomCallRecordEvent(130 + reason, desc, peer));
    }
}
