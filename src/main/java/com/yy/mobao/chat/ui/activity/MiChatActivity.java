/*
 * Runs the one-to-one chat screen. initView wires the title bar, adapter, keyboard and buttons,
 * shows the peer's cached name, asks the backend for the fresh profile, replays stored rows
 * through loadMessages, and registers as IM listener and event-bus subscriber; onDestroy undoes
 * both registrations. Everything sent goes through sendChatMessage, which adds a sending row, lets
 * ChatService upload media and send, then marks the row sent or failed. Arriving messages for this
 * peer become rows in onNewMessages, while other peers' messages refresh the unread bar. Revokes,
 * read receipts, call records, gifts and more-sheet changes arrive as main-thread events filtered
 * by friendPersonalInfo.userid, which comes from the intent.
 */
package com.yy.mobao.chat.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.buihha.audiorecorder.Mp3Recorder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.widget.CircleImageView;
import com.quatetia.commom.dialog.JubaoDialog;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElemType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.yy.mobao.R;
import com.yy.mobao.chat.ChatIntentManager;
import com.yy.mobao.chat.bean.LocationInfoBean;
import com.yy.mobao.chat.adapter.MsgListAdapter;
import com.yy.mobao.chat.entity.ChatMessage;
import com.yy.mobao.chat.entity.CustomMessage;
import com.yy.mobao.chat.entity.MessageFactory;
import com.yy.mobao.chat.entity.TextMessage;
import com.yy.mobao.chat.entity.VideoMessage;
import com.yy.mobao.chat.entity.VoiceMessage;
import com.yy.mobao.chat.entity.ImageMessage;
import com.yy.mobao.chat.entity.LocationMessage;
import com.yy.mobao.app.MiChatApplication;
import com.yy.mobao.chat.event.CancelMessageEvent;
import com.yy.mobao.chat.event.MiChatMoreInfoEvent;
import com.yy.mobao.chat.event.ReadReceiptEvent;
import com.yy.mobao.chat.service.ChatService;
import com.yy.mobao.chat.ui.dialog.MiChatMoreInfoDialog;
import com.yy.mobao.chat.ui.emoticons.QqEmoticonsKeyBoard;
import com.yy.mobao.chat.ui.widget.MessageListView;
import com.yy.mobao.chat.ui.widget.OtherUserMsgView;
import com.yy.mobao.chat.ui.widget.VoiceSendingView;
import com.yy.mobao.common.api.HttpApi;
import com.yy.mobao.common.base.MichatBaseActivity;
import com.yy.mobao.common.callback.ReqCallback;
import com.yy.mobao.common.constants.AppConstants;
import com.yy.mobao.common.entity.ShareInfo;
import com.yy.mobao.common.utils.PictureSelectorUtil;
import com.yy.mobao.db.OtherUserInfoDB;
import com.yy.mobao.home.HomeIntentManager;
import com.yy.mobao.home.params.OtherUserInfoReqParam;
import com.yy.mobao.home.ui.fragment.SetMemoNameDialog;
import com.yy.mobao.login.entity.UserSession;
import com.yy.mobao.message.ResendMessage;
import com.yy.mobao.message.RevokeMessage;
import com.yy.mobao.message.SendMessage;
import com.yy.mobao.new_message_db.MessageBean;
import com.yy.mobao.new_message_db.MessageBigType;
import com.yy.mobao.new_message_db.MessageDBUtils;
import com.yy.mobao.new_message_db.MessageStatus;
import com.yy.mobao.personal.model.PersonalInfo;
import com.yy.mobao.personal.service.UserService;
import com.yy.mobao.utils.JsonParse;
import com.yy.mobao.utils.MediaPlayerAudioUtils;
import com.yy.mobao.utils.ProgressDialogUtils;
import com.yy.mobao.utils.dialog.GeneralDialog;
import com.yy.mobao.utils.dialog.GeneralV2Dialog;
import com.yy.mobao.utils.rom.GlideLoadUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The private chat with one user (extra "userid"): the messages kept in the local message
 * database and those arriving over IM, the keyboard (text, emoticons, voice clips, pictures,
 * videos, the plus panel's location, gifts, calls), the bar of other users with unread messages
 * and the fate invitation card. The hooks below (onCallClicked, showMoreInfoDialog, showGiftPanel,
 * pickLocation/onLocationPicked, onMessageClicked) are where the call check, the more sheet, the
 * gift panel and the location screens plug in; sendChatMessage sends any message in this chat.
 */
public class MiChatActivity extends MichatBaseActivity implements QqEmoticonsKeyBoard.OnKeyBoardListener,
        MsgListAdapter.OnMessageListener<MessageBean>, TIMMessageListener {
    /** The text of the last call's record, which the call screens hand on when a call ends. */
    public static String call_desc = "";
    /** The longest call the call check allowed (seconds). */
    public static int MAX_CALL_TIME = 0;
    /** Where a call started from (0: this chat). */
    public static int jumpFlag = 0;
    /**
     * These request codes must stay distinct; onActivityResult dispatches on them.
     */
    public static final int REQUEST_LOCATION = 103;
    static final int REQUEST_PICTURE = 101;
    static final int REQUEST_VIDEO = 102;
    public static final String TAG = MiChatActivity.class.getSimpleName();
    /** A voice clip must last this long (seconds) to be sent. */
    static final int MIN_VOICE_SECONDS = 1;

    /**
     * The most recently created chat screen. It is set in initView and cleared in onDestroy only
     * while it still points at this screen, so an older screen closing cannot clear a newer one.
     */
    private static MiChatActivity instance;

    MessageListView msg_listview;
    QqEmoticonsKeyBoard ekBar;
    ProgressBar mLodingMore;
    VoiceSendingView voiceSendingView;
    ImageView mMichatGift;
    ImageView mMichatPhone;
    ImageView mMichatVideo;
    ImageView mMichatRedPacket;
    TextView mMichaTextBind;
    RelativeLayout relativeLayoutBind;
    ImageView mHotheart_IV;
    TextView mMichatGiftText;
    TextView mMichatPhoneText;
    TextView mMichatVideoText;
    TextView mMichatRedPacketText;
    RelativeLayout mGuideLayout;
    ImageView michatVideoImage;
    ImageView michatPhoneImage;
    ImageView michatRedPacketImage;
    ImageView michatGiftImage;
    OtherUserMsgView unReadUserView;
    View topFateInvitationGirlCardView;
    TextView fateContentTv;
    CircleImageView fate_civ_head1;
    CircleImageView fate_civ_head2;

    /** Set while a call check is under way, so a second tap does not start another. */
    boolean isClick = false;
    UserService userService = UserService.getInstance();
    /** The user this chat is with. */
    OtherUserInfoReqParam friendPersonalInfo = new OtherUserInfoReqParam();
    MsgListAdapter<MessageBean> mAdapter;
    /**
     * Created in initView for the C2C conversation with the peer, so it is null before that.
     */
    ChatService chatService;

    /**
     * Non-null only between a successful onVoiceRecordStart and the matching onVoiceRecordEnd; the
     * end call returns early without it.
     */
    private Mp3Recorder recorder;
    private File voiceFile;
    /**
     * Wall-clock start of the recording in milliseconds; the clip's whole seconds are derived from
     * it.
     */
    private long voiceStartedAt;

    public static MiChatActivity getMiChatActivityInstance() {
        return instance;
    }

    /** My own profile as the chat shows a sender. */
    public static OtherUserInfoReqParam ConversitonPersonToOtherUserInfoReqParam(PersonalInfo info) {
        // A null info gives a param with every field left unset.
        OtherUserInfoReqParam param = new OtherUserInfoReqParam();
        if (info != null) {
            param.userid = info.userid;
            param.nickname = info.nickname;
            param.headpho = info.headpho;
            param.sex = info.sex;
            param.memotext = info.memotext;
        }
        return param;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_michat;
    }

    @Override
    protected void initView() {
        // Published first, so getMiChatActivityInstance returns this screen even while the rest of
        // setup runs.
        instance = this;
        // Every filter and request below is keyed on this id from the "userid" extra.
        friendPersonalInfo.userid = getIntent().getStringExtra("userid");
        titleBar.setTitleBarCall(this);
        // The "more" entry is built in code and pinned to the title bar's right edge, vertically
        // centred.
        TextView more = new TextView(this);
        more.setId(R.id.michat_more);
        more.setText(R.string.chat_more);
        more.setPadding(24, 0, 24, 0);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        titleBar.addView(more, lp);
        more.setOnClickListener(v -> showMoreInfoDialog());

        // The conversation is bound before anything can be sent.
        chatService = new ChatService(friendPersonalInfo.userid, TIMConversationType.C2C);
        mAdapter = new MsgListAdapter<>(this);
        mAdapter.setOnMessageListener(this);
        msg_listview.setAdapter(mAdapter);
        ekBar.setOnKeyBoardListener(this);
        // 1001 means a voice call and 1000 a video call; onCallClicked and onCallClick use the
        // same codes.
        mMichatPhone.setOnClickListener(v -> onCallClicked(1001));
        mMichatVideo.setOnClickListener(v -> onCallClicked(1000));
        mMichatGift.setOnClickListener(v -> showGiftPanel());
        // Tapping another user in the unread bar opens that chat and finishes this one, so one
        // chat screen stays open.
        unReadUserView.setOnUserClickListener(userid -> {
            OtherUserInfoReqParam param = new OtherUserInfoReqParam();
            param.userid = userid;
            ChatIntentManager.toChat(this, param);
            finish();
        });

        // A cached profile gives a title at once. Without one, the title shows the userid until
        // loadFriendInfo answers.
        OtherUserInfoDB kept = OtherUserInfoDB.queryOtherUserInfo(friendPersonalInfo.userid);
        showFriend(kept == null ? friendPersonalInfo.userid : OtherUserInfoDB.getOtherInfoNickname(friendPersonalInfo.userid));
        loadFriendInfo();
        loadMessages();
        // The IM listener and the EventBus registration are paired with their removal in
        // onDestroy.
        TIMManager.getInstance().addMessageListener(this);
        EventBus.getDefault().register(this);
        // Opening the chat marks it read twice over: on IM, which sends the peer a receipt, and in
        // the local database. The unread bar then loads with no arriving user.
        chatService.readMessages();
        MessageDBUtils.resetUnRead(friendPersonalInfo.userid);
        showUnreadUsers(null);
    }

    /** What arrived while the chat was open has been read. */
    @Override
    protected void onPause() {
        super.onPause();
        // Resets the count again, so messages shown while the screen was open do not count as
        // unread once it leaves.
        MessageDBUtils.resetUnRead(friendPersonalInfo.userid);
    }

    @Override
    protected void onDestroy() {
        TIMManager.getInstance().removeMessageListener(this);
        EventBus.getDefault().unregister(this);
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    private void showFriend(String name) {
        // Example: a name of null or "" falls back to the userid.
        titleBar.setCenterText(name == null || name.isEmpty() ? friendPersonalInfo.userid : name);
    }

    /** The user's profile from the backend, kept for the other screens (calls, notifications). */
    private void loadFriendInfo() {
        OtherUserInfoReqParam ask = new OtherUserInfoReqParam();
        ask.userid = friendPersonalInfo.userid;
        userService.getUserinfo(ask, new ReqCallback<OtherUserInfoReqParam>() {
            @Override
            public void onSuccess(OtherUserInfoReqParam data) {
                // A null answer changes nothing and keeps the cached title.
                if (data == null) {
                    return;
                }
                // A missing userid is restored because every event handler calls
                // friendPersonalInfo.userid.equals on the replaced object.
                if (data.userid == null) {
                    data.userid = friendPersonalInfo.userid;
                }
                // The whole object is replaced, so follow state and photo now come from the
                // backend.
                friendPersonalInfo = data;
                OtherUserInfoDB.saveOtherUserInfo(data);
                showFriend(data.nickname);
            }

            @Override
            public void onFail(int errCode, String message) {
            }
        });
    }

    /** The stored messages; a stored revoke marks the message it revokes. */
    private void loadMessages() {
        // Walks stored rows in database order. last holds the previous shown row's timestamp (0
        // before the first), which setHasTime compares with.
        List<MessageBean> shown = new ArrayList<>();
        long last = 0L;
        for (MessageBean bean : MessageDBUtils.queryOneUserMessages(friendPersonalInfo.userid)) {
            if (MessageBigType.messageRevoke.equals(bean.getMsg_type())) {
                // A revoke can only mark rows already collected, that is, rows earlier in database
                // order. A null desc gives an id of "", which matches only rows whose own id is
                // empty.
                applyRevoke(shown, bean.getDesrc() == null ? "" : revokedId(bean));
                continue;
            }
            // Types outside isChatRow are never shown.
            if (!isChatRow(bean.getMsg_type())) {
                continue;
            }
            bean.setHasTime(bean.getMsg_timestamp(), last);
            last = bean.getMsg_timestamp();
            shown.add(bean);
        }
        // Stored history goes in with addToEnd, while live rows later go in with addToStart.
        mAdapter.addToEnd(shown);
        mLodingMore.setVisibility(View.GONE);
        // The fate card is decided from the loaded history only; onNewMessages does not
        // re-evaluate it.
        showFateInvitation(shown);
    }

    private static String revokedId(MessageBean revoke) {
        try {
            // Reads msg_id from the revoke's JSON desc; a desc that is not JSON gives "".
            return new JSONObject(revoke.getDesrc()).optString("msg_id");
        } catch (Exception e) {
            return "";
        }
    }

    private static boolean isChatRow(String type) {
        // The only message types shown as rows, both at load and on arrival; a revoke or any other
        // type returns false.
        return Arrays.asList(MessageBigType.messageText, MessageBigType.messageImage, MessageBigType.messageSound,
                MessageBigType.messageVideo, MessageBigType.messageCustomVoice, MessageBigType.messageCustomVideo,
                com.yy.mobao.app.MiChatApplication.GIFT, MessageBigType.messageLocation).contains(type);
    }

    private static void applyRevoke(List<MessageBean> rows, String msgId) {
        for (MessageBean row : rows) {
            // Only the peer's rows can be revoked this way. Rows already marked revoked are
            // skipped, so the database is not updated twice.
            if (!row.isIs_self() && msgId.equals(row.getMsg_id()) && row.getStatus() != MessageStatus.msg_has_revoked) {
                // The content is cleared before the database update records the revoke.
                row.setDesrc("");
                MessageDBUtils.updateMsgHasRevoke(row);
            }
        }
    }

    /** The fate invitation card: shown when the user's latest message invites me to a fate call. */
    private void showFateInvitation(List<MessageBean> rows) {
        // Hidden first, so the card shows only when the scan below finds an invitation.
        topFateInvitationGirlCardView.setVisibility(View.GONE);
        // Scans from the list's end. The first row from the peer decides, and the method returns
        // there whether or not it is an invitation. Example: [peer invite, my text] shows the
        // card; [peer invite, peer text] hides it.
        for (int i = rows.size() - 1; i >= 0; i--) {
            MessageBean row = rows.get(i);
            if (!row.isIs_self()) {
                try {
                    // A desc that is not a JSON object throws, and the card stays hidden.
                    JSONObject json = new JSONObject(row.getDesrc());
                    if ("fate_call_boy".equals(json.optString("type"))) {
                        fateContentTv.setText(json.optString("content"));
                        GlideLoadUtil.getInstance().glideLoadHead(this, UserSession.getSelfHeadpho(), fate_civ_head1);
                        GlideLoadUtil.getInstance().glideLoadHead(this, friendPersonalInfo.headpho, fate_civ_head2);
                        topFateInvitationGirlCardView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception ignored) {
                }
                return;
            }
        }
    }

    /** The fate invitation card's button: calls the user back by video. */
    void fateInvitationView() {
        // The card is hidden before the video call starts.
        topFateInvitationGirlCardView.setVisibility(View.GONE);
        onCallClicked(1000);
    }

    /**
     * The bar of the other users whose messages wait unread; arriving (or null) has just sent one,
     * which MessageFillterUtils may not have stored yet.
     */
    private void showUnreadUsers(String arriving) {
        // Example: the database returns [b, c]. An arriving c gives [c, b]; an arriving d gives
        // [d, b, c]. remove drops an existing entry, so the user is never listed twice.
        List<String> users = MessageDBUtils.queryUnReadUsers(friendPersonalInfo.userid);
        if (arriving != null) {
            users.remove(arriving);
            users.add(0, arriving);
        }
        List<String> names = new ArrayList<>();
        for (String userid : users) {
            String name = OtherUserInfoDB.getOtherInfoNickname(userid);
            // A user without a cached nickname is shown by userid.
            names.add(name.isEmpty() ? userid : name);
        }
        unReadUserView.setUsers(users, names);
    }

    // ---- hooks (see the chat's hook contract) ----

    /** The voice (1001) or video (1000) call buttons: the call check, then the call (CallCheckRequestCallback). */
    void onCallClicked(int type) {
        // Type 1001 picks the VOICE constant and every other type VIDEO, parsed to an int. For
        // example, onCallClicked(1000) checks a video call.
        int callType = Integer.parseInt(type == 1001 ? MiChatApplication.VOICE : MiChatApplication.VIDEO);
        // The progress dialog goes up before the asynchronous call check starts.
        ProgressDialogUtils.showProgressDialog2(this, getString(R.string.call_checking));
        // A call from this chat checks with inmode "message"; the callback also receives this
        // screen and the original button code.
        userService.getBeforCallCheck(String.valueOf(callType), AppConstants.SELF_ID, friendPersonalInfo.userid,
                "message", "Y", new CallCheckRequestCallback(this, friendPersonalInfo.userid, this, callType, type, "message"));
    }

    /**
     * The call check of a call started outside this chat (a profile's call buttons, inmode "userinfo"):
     * context places the call and activity shows the recharge prompt (CallCheckRequestWithActivityCallback).
     */
    public void callAudioOrVideo(Context context, Context activity, int type, String userid, String inmode, int callType) {
        // The dialog is shown on the activity argument, while the check uses the userid and inmode
        // passed in rather than friendPersonalInfo.
        ProgressDialogUtils.showProgressDialog2(activity, getString(R.string.call_checking));
        userService.getBeforCallCheck(String.valueOf(callType), AppConstants.SELF_ID, userid, inmode, "Y",
                new CallCheckRequestWithActivityCallback(this, userid, context, callType, type, inmode, activity));
    }

    /** A call asked for before this chat opened (jumpFlag: a profile's call button) is placed once the chat is up. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The static jumpFlag is reset before the call is placed, so a chat opened later does not
        // repeat it. 0 means no call was asked for.
        int type = jumpFlag;
        if (type != 0) {
            jumpFlag = 0;
            onCallClicked(type);
        }
    }

    /** Whether I have blacklisted this user, as the more sheet last set it. */
    private boolean isBlack;

    /**
     * The title bar's "more": the user's sheet (MiChatMoreInfoDialog); its header opens the profile, item1 the
     * memo name, item2 clears the history, item3 reports the user.
     */
    void showMoreInfoDialog() {
        final String userid = friendPersonalInfo.userid;
        // The share link carries the userid as a query; for userid "123" it is DOWNLOAD_URL +
        // "?userid=123".
        ShareInfo shareInfo = new ShareInfo(friendPersonalInfo.nickname, getString(R.string.more_share_content, userid),
                HttpApi.DOWNLOAD_URL + "?userid=" + userid);
        final MiChatMoreInfoDialog dialog = MiChatMoreInfoDialog.getInstance(friendPersonalInfo.nickname,
                friendPersonalInfo.headpho, "Y".equals(friendPersonalInfo.is_follow), userid, isBlack, shareInfo);
        dialog.setOnClickDialogListener(view -> {
            // The sheet closes before the chosen action runs; unknown view ids do nothing.
            dialog.hideDialog();
            switch (view.getId()) {
                case R.id.user_info_view:
                    HomeIntentManager.navToOtherUserInfoActivity(this, userid);
                    break;
                case R.id.item1:
                    new SetMemoNameDialog(userid, friendPersonalInfo.headpho, friendPersonalInfo.nickname, this)
                            .show(getSupportFragmentManager(), "memo_name");
                    break;
                case R.id.item2:
                    clearChatHistory();
                    break;
                case R.id.item3:
                    new JubaoDialog(this).show();
                    break;
            }
        });
        dialog.show(getSupportFragmentManager(), "MiChatMoreInfoDialog");
    }

    /** The more sheet's follow and blacklist changes, for the next time it opens. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MiChatMoreInfoEvent event) {
        // Only non-null fields are applied, so an event about the blacklist leaves follow
        // untouched, and the other way round.
        if (event.getFollow() != null) {
            friendPersonalInfo.is_follow = event.getFollow() ? "Y" : "N";
        }
        if (event.getBlack() != null) {
            isBlack = event.getBlack();
        }
    }

    /** The keyboard's gift button. */
    void showGiftPanel() {
        com.yy.mobao.chat.ui.emoticons.SendGiftsViewPager.show(this, friendPersonalInfo.userid);
    }

    /** A gift paid in this chat's gift panel goes to the user as a gift message. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(com.yy.mobao.chat.event.SendGiftMessageEvent event) {
        // Only a resumed chat with the gift's recipient sends it, so another chat screen still
        // alive in the background does not send it too.
        if (getLifecycle().getCurrentState().isAtLeast(android.arch.lifecycle.Lifecycle.State.RESUMED)
                && friendPersonalInfo.userid.equals(event.userId)) {
            // Mapping: gifturl becomes the image path, 0 the image id, the count becomes text, and
            // animal_type goes in as gift_desc.
            sendChatMessage(new CustomMessage(new com.yy.mobao.chat.model.CustomGiftInfo(event.gifturl, event.giftid, 0,
                    String.valueOf(event.count), event.name, event.animal_type)));
        }
    }

    /** The plus panel's location entry. */
    void pickLocation() {
        startActivityForResult(new Intent(this, MyLocationActivity.class), REQUEST_LOCATION);
    }

    /** The location picked (REQUEST_LOCATION's result): sent as a location message. */
    void onLocationPicked(Intent data) {
        // The picker's result is parsed from a JSON extra; a null result sends nothing.
        LocationInfoBean location = JsonParse.getLocationMessageInfo(data.getStringExtra(MyLocationActivity.LOCATION));
        if (location != null) {
            sendChatMessage(new LocationMessage(location));
        }
    }

    /** A tap on a message row: a video plays full screen, a voice clip plays, a location shows on the map. */
    void onMessageClicked(MessageBean bean) {
        // A video plays its video_url and a voice clip its voice_url, both read from the row's
        // media JSON. A location passes the raw desc and isSelf as 1 or 0. Other types ignore
        // taps.
        JSONObject media = MsgListAdapter.media(bean);
        if (MessageBigType.messageVideo.equals(bean.getMsg_type())) {
            startActivity(new Intent(this, PlayVideoActivity.class)
                    .putExtra(PlayVideoActivity.VIDEO_PATH, media.optString("video_url")));
        } else if (MessageBigType.messageSound.equals(bean.getMsg_type())) {
            MediaPlayerAudioUtils.getInstance().play(media.optString("voice_url"), null);
        } else if (MessageBigType.messageLocation.equals(bean.getMsg_type())) {
            startActivity(new Intent(this, SeeLocationActivity.class)
                    .putExtra("location", bean.getDesrc())
                    .putExtra("isSelf", bean.isIs_self() ? 1 : 0));
        }
    }

    /**
     * Sends a message in this chat: the row shows at once (sending) and is stored in the local
     * message database, then shows sent or failed.
     */
    public void sendChatMessage(ChatMessage message) {
        // The database row is built from the message before sending; this bean is shared with the
        // callbacks below.
        final MessageBean bean = MessageDBUtils.constructionSendMessage(message, friendPersonalInfo.userid, -1);
        MessageBean last = mAdapter.getLastMessage();
        // Compares with the newest row in the adapter, or 0 when the list is empty.
        bean.setHasTime(bean.getMsg_timestamp(), last == null ? 0L : last.getMsg_timestamp());
        // The row is shown before the send starts. The callbacks change the same object's status
        // and redraw it through updateMessage.
        mAdapter.addToStart(bean, true);
        chatService.sendMessage(message, new ReqCallback<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage data) {
                bean.setStatus(MessageStatus.msg_send_succ);
                mAdapter.updateMessage(bean);
            }

            @Override
            public void onFail(int errCode, String msg) {
                bean.setStatus(MessageStatus.msg_send_fail);
                mAdapter.updateMessage(bean);
                // On failure, the error code and text also go to SendMessage.parseData.
                SendMessage.getInstance().parseData(errCode, msg);
            }
        });
    }

    /** Asks before clearing the history; the listener's left button clears it. */
    void showClearChatDialog(final GeneralDialog.OnClickListener listener) {
        // The left button is the clear action and the right button cancels; the wrapper forwards
        // both to the given listener.
        Bundle bundle = new Bundle();
        bundle.putString("content_title", getString(R.string.chat_clear_title));
        bundle.putString("content_text", getString(R.string.chat_clear_text));
        bundle.putString("left_title", getString(R.string.chat_clear_ok));
        bundle.putString("right_title", getString(R.string.cancel));
        GeneralV2Dialog dialog = GeneralV2Dialog.getInstance(bundle);
        dialog.setOnClickListener(new GeneralV2Dialog.OnClickListener() {
            @Override
            public void OnLeftClick() {
                listener.OnLeftClick();
            }

            @Override
            public void OnRightClick() {
                listener.OnRightClick();
            }
        });
        dialog.showDialog(getSupportFragmentManager(), "GeneralV2Dialog");
    }

    /** Clears this chat's history, once the user agrees (the more sheet's clear item). */
    public void clearChatHistory() {
        showClearChatDialog(new ClearChatDialogListener(this));
    }

    // ---- keyboard ----

    @Override
    public void onSendText(String text) {
        // Whitespace-only input is ignored, but the text is sent untrimmed.
        if (text == null || text.trim().isEmpty()) {
            return;
        }
        sendChatMessage(new TextMessage(text));
    }

    @Override
    public void onVoiceRecordStart() {
        try {
            recorder = new Mp3Recorder();
            // The clip is written to cache/chat_voice under the current time in milliseconds plus
            // ".mp3".
            File dir = new File(getCacheDir(), "chat_voice");
            String name = System.currentTimeMillis() + ".mp3";
            recorder.startRecording(dir.getAbsolutePath(), name);
            voiceFile = new File(dir, name);
            voiceStartedAt = System.currentTimeMillis();
            voiceSendingView.showRecording();
        } catch (Exception e) {
            // On any failure recorder stays null, so the matching onVoiceRecordEnd returns at
            // once.
            recorder = null;
            showShortToast(getString(R.string.chat_voice_failed));
        }
    }

    @Override
    public void onVoiceRecordEnd(boolean cancelled) {
        if (recorder == null) {
            return;
        }
        recorder.stopRecording();
        recorder = null;
        // Whole seconds by integer division. Example: 1800 ms gives 1 and is sent; 900 ms gives 0
        // and counts as too short.
        long seconds = (System.currentTimeMillis() - voiceStartedAt) / 1000;
        // A cancelled clip is never flagged too short, so release receives false for it.
        boolean tooShort = !cancelled && seconds < MIN_VOICE_SECONDS;
        voiceSendingView.release(tooShort);
        if (cancelled || tooShort) {
            // Cancelled and too-short clips are deleted and not sent.
            voiceFile.delete();
            return;
        }
        // The URL is "", so ChatService uploads the file before sending.
        sendChatMessage(new VoiceMessage(seconds, voiceFile.getAbsolutePath(), ""));
    }

    @Override
    public void onCallClick(int type) {
        // The keyboard's call and gift buttons reach the same methods as the screen's own buttons.
        onCallClicked(type);
    }

    @Override
    public void onGiftClick() {
        showGiftPanel();
    }

    /** The red packet buttons stay hidden: the app's code sends no red packets. */
    @Override
    public void onRedPacketClick() {
    }

    @Override
    public void onAppItemClick(int item) {
        if (item == QqEmoticonsKeyBoard.APP_PICTURE) {
            PictureSelectorUtil.selectChatPicture(this, REQUEST_PICTURE);
        } else if (item == QqEmoticonsKeyBoard.APP_VIDEO) {
            PictureSelectorUtil.selectChatVideo(this, REQUEST_VIDEO);
        } else if (item == QqEmoticonsKeyBoard.APP_LOCATION) {
            pickLocation();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker sends nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_LOCATION) {
            onLocationPicked(data);
        } else if (requestCode == REQUEST_PICTURE) {
            // Each selected picture goes as its own message, in the picker's order.
            for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
                sendChatMessage(new ImageMessage(media.getPath(), true));
            }
        } else if (requestCode == REQUEST_VIDEO) {
            for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
                // Each video is sent without a preview and with its duration read from the file.
                sendChatMessage(new VideoMessage(media.getPath(), "", videoSeconds(media.getPath())));
            }
        }
    }

    private static long videoSeconds(String path) {
        // Example: a duration of "15300" ms gives 15. Missing metadata or any failure gives 0. The
        // retriever is always released, and an error while releasing is swallowed.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String millis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return millis == null ? 0 : Long.parseLong(millis) / 1000;
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    // ---- rows ----

    @Override
    public void onMessageClick(MessageBean bean) {
        onMessageClicked(bean);
    }

    /** A long press on a message I sent offers to revoke it. */
    @Override
    public void onMessageLongClick(final MessageBean bean) {
        // Only my own messages that were sent successfully offer a revoke.
        if (!bean.isIs_self() || bean.getStatus() != MessageStatus.msg_send_succ) {
            return;
        }
        new AlertDialog.Builder(this)
                .setItems(new String[]{getString(R.string.chat_revoke)}, (d, which) -> RevokeMessage.getInstance().sendRevokeMsg(bean))
                .show();
    }

    @Override
    public void onResendClick(MessageBean bean) {
        // Resending is handed over with this screen and the adapter.
        ResendMessage.getInstance().resendMsg(bean, this, mAdapter);
    }

    // ---- arriving ----

    /** Messages of this chat arriving over IM show at once (MessageFillterUtils stores them). */
    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        boolean read = false;
        for (TIMMessage msg : msgs) {
            // Only C2C messages are handled; group and system messages, or ones without a
            // conversation, are skipped.
            if (msg.getConversation() == null || msg.getConversation().getType() != TIMConversationType.C2C) {
                continue;
            }
            // Another peer's message refreshes the unread bar, unless it is my own copy sent from
            // elsewhere.
            if (!friendPersonalInfo.userid.equals(msg.getConversation().getPeer())) {
                if (!msg.isSelf()) {
                    showUnreadUsers(msg.getConversation().getPeer());
                }
                continue;
            }
            ChatMessage chat = MessageFactory.getChatMessage(msg, 0);
            if (chat == null) {
                continue;
            }
            // A custom element's ext is the row type; every other element counts as text, matching
            // MessageFactory.
            String type = msg.getElement(0).getType() == TIMElemType.Custom
                    ? new String(((TIMCustomElem) msg.getElement(0)).getExt()) : MessageBigType.messageText;
            // A revoke is applied to the rows already shown and counts as read, but adds no row.
            if (MessageBigType.messageRevoke.equals(type)) {
                revoked(((CustomMessage) chat).getData());
                read = true;
                continue;
            }
            if (!isChatRow(type)) {
                continue;
            }
            // The row is built in memory only and filled from the wrapper's summary and desc.
            MessageBean bean = new MessageBean();
            bean.msg_id = msg.getMsgId();
            bean.user_id = friendPersonalInfo.userid;
            bean.is_self = msg.isSelf();
            bean.msg_type = type;
            bean.summary = chat.getSummary();
            bean.desrc = chat.getDesc();
            bean.msg_timestamp = msg.timestamp();
            MessageBean last = mAdapter.getLastMessage();
            bean.setHasTime(bean.getMsg_timestamp(), last == null ? 0L : last.getMsg_timestamp());
            mAdapter.addToStart(bean, true);
            read = true;
        }
        // One read receipt is sent per batch, and only if something for this chat arrived.
        if (read) {
            chatService.readMessages();
        }
        // Returning false leaves the messages to the other IM listeners.
        return false;
    }

    /** The user revoked one of their messages: its row shows the revoke note. */
    private void revoked(String data) {
        String msgId;
        try {
            // A revoke whose data is not JSON changes nothing.
            msgId = new JSONObject(data).optString("msg_id");
        } catch (Exception e) {
            return;
        }
        for (MessageBean row : mAdapter.getItems()) {
            // Only the peer's rows with the revoked id are cleared, stored as revoked and redrawn.
            if (!row.isIs_self() && msgId.equals(row.getMsg_id())) {
                row.setDesrc("");
                MessageDBUtils.updateMsgHasRevoke(row);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /** A call with this user ended: the chat records it (a user action note). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(com.yy.mobao.chat.event.CustomCallRecordEvent event) {
        // Only a record for this chat's peer is sent, and it goes out as my own CustomMessage
        // built from the action and desc.
        if (friendPersonalInfo.userid.equals(event.getUserid())) {
            sendChatMessage(new CustomMessage(event.getUserAction(), event.getDesc()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ReadReceiptEvent event) {
        if (!Arrays.asList(event.getPeers()).contains(friendPersonalInfo.userid)) {
            return;
        }
        for (MessageBean row : mAdapter.getItems()) {
            if (row.isIs_self()) {
                row.peer_read = true;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CancelMessageEvent event) {
        // Only redraws the list; the event's MessageBean is not read here.
        mAdapter.notifyDataSetChanged();
    }
}
