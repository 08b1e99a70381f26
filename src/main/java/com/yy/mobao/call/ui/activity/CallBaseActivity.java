/*
 * Base class for the call screens. getIntentData fills the shared call fields from the launching
 * intent, and subclasses read those fields afterwards. The class also relays gifts bought during
 * the call to the partner as chat messages. It does so only while this screen is in front and the
 * gift is for its partner.
 */
package com.yy.mobao.call.ui.activity;

import android.content.Intent;

import android.arch.lifecycle.Lifecycle;

import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.yy.mobao.call.entity.CallControl;
import com.yy.mobao.chat.entity.CustomMessage;
import com.yy.mobao.chat.event.SendGiftMessageEvent;
import com.yy.mobao.chat.event.SendGiftsEvent;
import com.yy.mobao.chat.model.CustomGiftInfo;
import com.yy.mobao.chat.service.ChatService;
import com.yy.mobao.chat.view.ChatGiftAnimation;
import com.yy.mobao.common.base.MichatBaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * The call screens' common state, read from the extras: FriendID (the partner), CallType (1 voice,
 * 2 video), and for an incoming call CallId and HostId (the caller). mCallId 0 is a call not yet
 * placed; callNumbers holds whom it is placed to; mHostId is the call's host (the caller).
 * MakeUserInfo (a call I place) and AcceptUserInfo (a call I answer) are the partner's profile as
 * JSON, from the extras of the same names.
 */
public abstract class CallBaseActivity extends MichatBaseActivity {
    protected String FriendID = "";
    protected String mHostId = "";
    protected int mCallId;
    protected int mCallType;
    protected ArrayList<String> callNumbers = new ArrayList<>();
    protected String MakeUserInfo;
    protected String AcceptUserInfo;
    protected CallControl callControl;
    protected ChatGiftAnimation chatGiftAnimation;

    @Override
    protected void getIntentData() {
        // The parent reads the intent first; the fields below depend only on this intent.
        super.getIntentData();
        Intent intent = getIntent();
        // FriendID keeps its empty default when the extra is absent, so the later equals and
        // isEmpty calls never see null.
        if (intent.getStringExtra("FriendID") != null) {
            FriendID = intent.getStringExtra("FriendID");
        }
        mCallType = intent.getIntExtra("CallType", 1);
        mCallId = intent.getIntExtra("CallId", 0);
        String hostId = intent.getStringExtra("HostId");
        // Without a HostId extra, the logged-in user counts as host, as on a call this side
        // places.
        mHostId = hostId != null ? hostId : TIMManager.getInstance().getLoginUser();
        MakeUserInfo = intent.getStringExtra("MakeUserInfo");
        AcceptUserInfo = intent.getStringExtra("AcceptUserInfo");
        // Only a call not yet placed (CallId 0) with a known partner gets its callee list; an
        // answered call leaves callNumbers empty.
        if (mCallId == 0 && !FriendID.isEmpty()) {
            callNumbers.add(FriendID);
        }
    }

    /** A gift's animation to show over the call. */
    public void onEventBus(SendGiftsEvent.GiftsAnimation data) {
    }

    /** A gift paid in this call's gift panel goes to the partner as a gift message. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(SendGiftMessageEvent event) {
        // Both checks must pass. A call screen that is not resumed ignores the event, and so does
        // one whose FriendID differs from event.userId. For example, with FriendID "42", a gift
        // for "7" sends nothing.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED) && FriendID.equals(event.userId)) {
            new ChatService(FriendID, TIMConversationType.C2C).sendMessage(new CustomMessage(new CustomGiftInfo(
                    event.gifturl, event.giftid, 0, String.valueOf(event.count), event.name, event.animal_type)), null);
        }
    }
}
