/*
 * Logs the app in as 1001 through IncomingCallTest, logs in peer 2002 with read receipts enabled,
 * and registers this test on the default EventBus to collect EventDto codes. The peer sends four
 * custom messages that differ by ext, and the test waits for the heartbeat's receipt. It then
 * checks that only gift, system and greeting produced events, in send order, and that exactly one
 * receipt arrived, with 1001 as its conversation peer.
 */
package com.yy.mobao.app;

import static org.junit.Assert.assertEquals;

import com.tencent.TIMManager;
import com.tencent.TIMMessageReceipt;
import com.yy.mobao.TestSupport;
import com.yy.mobao.newcall.EventDto;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Job: gift, system and greeting messages reach the screens as EventDto events; a call heartbeat is
 * marked read (the peer gets the receipt) and dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class ImCustomMessageTest {
    /**
     * Codes in delivery order; the final comparison is a list, so order matters.
     */
    private final List<Integer> codes = new ArrayList<>();

    @Subscribe
    public void onEvent(EventDto dto) {
        codes.add(dto.getCode());
    }

    @Test
    public void customMessagesArePostedAndHeartbeatsAcknowledged() throws Exception {
        IncomingCallTest.loggedInApp("1001");
        TIMManager peer = TestSupport.peer("2002");
        List<String> readers = new ArrayList<>();
        // Receipts are enabled and the listener is set on the peer before any message is sent.
        peer.enableReadReceipt();
        peer.setMessageReceiptListener(list -> {
            for (TIMMessageReceipt receipt : list) {
                readers.add(receipt.getConversation().getPeer());
            }
        });
        // Registered before the first send, so no event from the four messages is missed.
        EventBus.getDefault().register(this);

        TestSupport.sendCustom(peer, "1001", "gift", "{\"gift_id\":\"7\"}");
        TestSupport.sendCustom(peer, "1001", "system", "{}");
        TestSupport.sendCustom(peer, "1001", "say_hi", "{}");
        TestSupport.sendCustom(peer, "1001", "call_listen", "{}");
        // Each sendCustom already waited for its send; this waits only for the receipt.
        TestSupport.idleUntil(() -> !readers.isEmpty(), "the heartbeat's read receipt");

        // call_listen yields no event, so only three codes are expected.
        assertEquals(List.of(EventDto.Chat_GIFT, EventDto.Chat_SYSTEM, EventDto.Chat_SAYHI), codes);
        // One receipt, and from the peer's side its conversation is with 1001.
        assertEquals(List.of("1001"), readers);
    }
}
