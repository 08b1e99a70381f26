package com.yy.mobao.call.ui.activity;

import android.content.Intent;

import com.tencent.TIMManager;
import com.yy.mobao.call.entity.CallControl;
import com.yy.mobao.chat.event.SendGiftsEvent;
import com.yy.mobao.chat.view.ChatGiftAnimation;
import com.yy.mobao.common.base.MichatBaseActivity;

import java.util.ArrayList;

/**
 * The call screens' common state, read from the extras: FriendID (the partner), CallType (1 voice,
 * 2 video), and for an incoming call CallId and HostId (the caller). mCallId 0 is a call not yet
 * placed; callNumbers holds whom it is placed to; mHostId is the call's host (the caller).
 */
public abstract class CallBaseActivity extends MichatBaseActivity {
    protected String FriendID = "";
    protected String mHostId = "";
    protected int mCallId;
    protected int mCallType;
    protected ArrayList<String> callNumbers = new ArrayList<>();
    protected CallControl callControl;
    protected ChatGiftAnimation chatGiftAnimation;
    /** The partner's card (SendCallCustomParam JSON) sent with a call I make, or received with one I accept. */
    protected String MakeUserInfo = "";
    protected String AcceptUserInfo = "";

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        if (intent.getStringExtra("FriendID") != null) {
            FriendID = intent.getStringExtra("FriendID");
        }
        mCallType = intent.getIntExtra("CallType", 1);
        mCallId = intent.getIntExtra("CallId", 0);
        String hostId = intent.getStringExtra("HostId");
        mHostId = hostId != null ? hostId : TIMManager.getInstance().getLoginUser();
        if (mCallId == 0 && !FriendID.isEmpty()) {
            callNumbers.add(FriendID);
        }
    }

    /** A gift's animation to show over the call. */
    public void onEventBus(SendGiftsEvent.GiftsAnimation data) {
    }
}
