/*
 * Loads another user's profile by id and fills the views from the answer. That answer then
 * replaces otherUserInfo and feeds every later action: chat, calls, the memo dialog, the greeting
 * and the follow switch. The screen listens on EventBus from initView to onDestroy, for gifts sent
 * from its gift panel and for name changes. Follow state lives in otherUserInfo.is_follow and is
 * flipped only after the server accepts a change; voice playback state lives in playingVoice.
 */
package com.yy.mobao.home.ui.activity;

import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.framework.widget.CircleImageView;
import com.quatetia.commom.dialog.JubaoDialog;
import com.yy.mobao.R;
import com.tencent.TIMConversationType;
import com.yy.mobao.chat.ChatIntentManager;
import com.yy.mobao.chat.entity.CustomMessage;
import com.yy.mobao.chat.event.SendGiftMessageEvent;
import com.yy.mobao.chat.model.CustomGiftInfo;
import com.yy.mobao.chat.service.ChatService;
import com.yy.mobao.chat.service.FriendshipService;
import com.yy.mobao.chat.ui.activity.MiChatActivity;
import com.yy.mobao.chat.ui.emoticons.SendGiftsViewPager;
import com.yy.mobao.common.activity.SayHellowActivity;
import com.yy.mobao.common.base.BaseHttpService;
import com.yy.mobao.common.base.MichatBaseActivity;
import com.yy.mobao.common.callback.ReqCallback;
import com.yy.mobao.common.utils.GlideInstance;
import com.yy.mobao.home.event.RefreshNicknameEvent;
import com.yy.mobao.home.event.RefreshUserFollowEvent;
import com.yy.mobao.home.params.OtherUserInfoReqParam;
import com.yy.mobao.home.ui.fragment.SetMemoNameDialog;
import com.yy.mobao.home.ui.widget.ScaleTabLayout;
import com.yy.mobao.personal.model.PersonalInfo;
import com.yy.mobao.personal.service.UserService;
import com.yy.mobao.utils.MediaPlayerAudioUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Arrays;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * Another user's profile (extra "userid"): big head picture, name, id, sex, online state, signature,
 * call prices, charm, the voice signature to play; follow or unfollow, chat (a long press: the quick
 * greeting), gifts, report. The relation,
 * vip and concubinage parts stay hidden while the server tells nothing of them.
 */
public class OtherUserInfoActivity4 extends MichatBaseActivity {
    ImageView ivBack;
    ImageView ivMore;
    Toolbar toolbar;
    TextView tvNickname;
    ImageView mVoiceSignature;
    LinearLayout mVoiceSignatureLayout;
    TextView mVoicePrice;
    TextView mVideoPrice;
    LinearLayout mPriceLayout;
    TextView mOtherCharm1;
    TextView mOtherCharm2;
    TextView rbID;
    LinearLayout mGiftLayout;
    ImageView mOtherSex;
    CircleImageView mLeftHead;
    TextView tvOtherfriendtitle;
    TextView tvOtherfriendtitlenext;
    ImageView mBigHeadImage;
    FrameLayout mRelationLayout;
    TextView tvSelftitle;
    TextView tvFriendtitlenext;
    TextView mEndText;
    TextView mOnlineText;
    TextView mFollowText;
    CircleImageView mRightHead;
    ImageView mConcubinageImage;
    TextView mConcubinageText;
    LinearLayout mConcubinageLayout;
    ImageView mGiftImage;
    TextView mGiftText;
    ImageView mMessageImage;
    TextView mMessageText;
    ImageView mVoiceImage;
    TextView mVoiceText;
    ImageView mVideoImage;
    TextView mVideoText;
    TextView mSignatureText;
    LinearLayout mSignatureLayout;
    ScaleTabLayout mTabLayout;
    ConstraintLayout mAndOtherLayout;
    ConstraintLayout mAndSelfLayout;
    TextView mOutText;
    LinearLayout mVipLayout;
    CircleImageView mLeftMyHead;
    CircleImageView mRightMyHead;
    ImageView tarenzhuyeJuba;
    View ratingbarWrap;
    MaterialRatingBar ratingBar;
    TextView score;
    LinearLayout llOtheruserifoVoice;
    LinearLayout llOtheruserifoVideo;

    private final UserService userService = new UserService();
    private final FriendshipService friendshipService = new FriendshipService();
    /**
     * Starts as the request with only userid set; the server's answer replaces it, so actions
     * taken before the answer arrives see empty fields.
     */
    private OtherUserInfoReqParam otherUserInfo = new OtherUserInfoReqParam();
    private String userid;
    /**
     * True from the tap that starts playback until the player's completion callback or a stop.
     */
    private boolean playingVoice;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_other_user_info4;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        userid = getIntent().getStringExtra("userid");
        otherUserInfo.userid = userid;
        // Registered before the request and kept until onDestroy, so the screen also hears events
        // while it sits in the back stack.
        EventBus.getDefault().register(this);
        mTabLayout.setTitleList(Arrays.asList(getString(R.string.other_tab_info), getString(R.string.other_tab_gift)));
        mTabLayout.setDefaultSelectPosition(0);
        mTabLayout.addOnScaleTabSelectedListener((lastPosition, position) -> showTab(position));
        // Applies tab 0's visibility directly rather than waiting on the tab layout's listener.
        showTab(0);
        mVoiceSignatureLayout.setOnClickListener(v -> playVoiceSignature());
        mVoiceSignature.setOnClickListener(v -> playVoiceSignature());
        mMessageImage.setOnLongClickListener(v -> sayHello());
        mMessageText.setOnLongClickListener(v -> sayHello());
        findViewById(R.id.otheruerifo_sv).setOnClickListener(v -> com.yy.mobao.douyin.OtherUserInfoSVActivity.start(this, userid, false));
        userService.getUserinfo(otherUserInfo, new ReqCallback<OtherUserInfoReqParam>() {
            @Override
            public void onSuccess(OtherUserInfoReqParam info) {
                // Kept before show, so the actions below read the filled profile.
                otherUserInfo = info;
                show(info);
            }

            @Override
            public void onFail(int errCode, String message) {
                // A network error shows the server's message; any other failure is treated as an
                // unknown user. Either way the screen closes.
                showShortToast(errCode == BaseHttpService.NET_ERROR ? message : getString(R.string.other_user_not_found));
                finish();
            }
        });
    }

    /** Tab 0: the signature and prices; tab 1: the gifts received. */
    private void showTab(int position) {
        mSignatureLayout.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        mPriceLayout.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        mGiftLayout.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
    }

    private void show(OtherUserInfoReqParam info) {
        // An empty head URL leaves the big image as it is.
        if (!TextUtils.isEmpty(info.headpho)) {
            GlideInstance.with(this).load(info.headpho).into(mBigHeadImage);
        }
        tvNickname.setText(info.nickname);
        rbID.setText(getString(R.string.other_id, info.userid));
        // Only "2" shows the woman icon; null, "1" or anything else shows the man icon.
        mOtherSex.setImageResource("2".equals(info.sex) ? R.drawable.ic_other_sex_woman : R.drawable.ic_other_sex_man);
        StringBuilder ageArea = new StringBuilder();
        if (!TextUtils.isEmpty(info.age)) ageArea.append(getString(R.string.other_age, info.age));
        // Age and area are joined with " · " only when both exist; for example, age "24" and area
        // "Paris" give the age text, the dot, then "Paris", while a missing age gives just
        // "Paris".
        if (!TextUtils.isEmpty(info.area)) ageArea.append(ageArea.length() > 0 ? " · " : "").append(info.area);
        ((TextView) findViewById(R.id.otheruerifo_age_area)).setText(ageArea);
        boolean online = "1".equals(info.online);
        mOnlineText.setText(online ? R.string.other_online : R.string.other_offline);
        mOnlineText.setBackgroundResource(online ? R.drawable.other_online_bg : R.drawable.other_offline_bg);
        mSignatureText.setText(TextUtils.isEmpty(info.memotext) ? getString(R.string.other_no_signature) : info.memotext);
        // The price texts only say whether calls are charged; no amount is shown.
        mVideoPrice.setText(info.video_price_on ? R.string.other_price_on : R.string.other_price_free);
        mVoicePrice.setText(info.voice_price_on ? R.string.other_price_on : R.string.other_price_free);
        // The first charm text shows charm and the second shows fans.
        mOtherCharm1.setText(String.valueOf(info.charm));
        mOtherCharm2.setText(String.valueOf(info.fans));
        // An empty voice_url hides the voice signature row; the seconds text is set either way.
        boolean hasVoice = !TextUtils.isEmpty(info.voice_url);
        mVoiceSignatureLayout.setVisibility(hasVoice ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.otheruerifo_voice_time)).setText(getString(R.string.other_voice_seconds, info.voice_seconds));
        // Anything but "Y" shows the button as not followed.
        showFollow("Y".equals(info.is_follow));
    }

    private void showFollow(boolean followed) {
        mFollowText.setText(followed ? R.string.other_followed : R.string.other_follow);
        // The selected state mirrors the follow state, along with the text.
        mFollowText.setSelected(followed);
    }

    /**
     * Handles the screen's buttons by view id; chat and calls pass the profile held in
     * otherUserInfo, so they act on whatever has loaded so far.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_more:
                showMore();
                break;
            case R.id.otheruerifo_follow:
                switchFollow();
                break;
            case R.id.otheruerifo_message:
            case R.id.otheruerifo_message_text:
                ChatIntentManager.toChat(this, otherUserInfo);
                break;
            case R.id.otheruerifo_voice:
            case R.id.otheruerifo_voice_text:
                // Voice uses type 1001 and call type 1; video below uses 1000 and 2.
                callCheck(1001, 1);
                break;
            case R.id.otheruerifo_video:
            case R.id.otheruerifo_video_text:
                callCheck(1000, 2);
                break;
            case R.id.otheruerifo_gift:
            case R.id.otheruerifo_gift_text:
                SendGiftsViewPager.show(this, userid);
                break;
            default:
                // otheruerifo_concubinage(+_text): hidden while the server tells of no such relation
                break;
        }
    }

    /**
     * The call buttons (type 1001 voice, 1000 video): the call check of the open chat, or, with no chat
     * open, of the chat opened for the call.
     */
    private void callCheck(int type, int callType) {
        // getMiChatActivityInstance decides the path: when it is non-null, the call check runs
        // right here, with this screen as both arguments and "userinfo" as the source.
        MiChatActivity chat = MiChatActivity.getMiChatActivityInstance();
        if (chat != null) {
            chat.callAudioOrVideo(this, this, type, userid, "userinfo", callType);
        } else {
            // Set before the chat opens, so the type is in place before that chat screen starts.
            MiChatActivity.jumpFlag = type;
            ChatIntentManager.toChat(this, otherUserInfo);
        }
    }

    /** The report entry. */
    public void doubt() {
        new JubaoDialog(this).show();
    }

    /** More: the name to show for this user (SetMemoNameDialog). */
    private void showMore() {
        // Hands the current head and nickname to the dialog; before the profile loads, these are
        // null.
        new SetMemoNameDialog(userid, otherUserInfo.headpho, otherUserInfo.nickname, this)
                .show(getSupportFragmentManager(), "memo_name");
    }

    /** A long press on message: the quick greeting (SayHellowActivity), once my card is fetched and kept. */
    private boolean sayHello() {
        // Fetches my own card first; only on success does the greeting screen open, with this
        // user's id, nickname and head.
        userService.getUserinfoBySelf(new ReqCallback<PersonalInfo>() {
            @Override
            public void onSuccess(PersonalInfo me) {
                startActivity(new Intent(OtherUserInfoActivity4.this, SayHellowActivity.class)
                        .putExtra(SayHellowActivity.USER_ID, userid)
                        .putExtra(SayHellowActivity.NICKNAME, otherUserInfo.nickname)
                        .putExtra(SayHellowActivity.HEADPHO_URL, otherUserInfo.headpho));
            }

            @Override
            public void onFail(int errCode, String message) {
                showShortToast(message);
            }
        });
        // Returns true to consume the long press, so the normal click doesn't also fire.
        return true;
    }

    /** A gift sent from this screen's gift panel goes to the user as a gift message. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftSent(SendGiftMessageEvent event) {
        // Acts only while resumed and only for this user, so an instance further back in the
        // stack, still registered, doesn't send the same gift again.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED) && userid.equals(event.userId)) {
            // The gift goes over IM as a custom message built from the event's url, id, count as
            // text, name and animation type.
            new ChatService(userid, TIMConversationType.C2C).sendMessage(new CustomMessage(new CustomGiftInfo(
                    event.gifturl, event.giftid, 0, String.valueOf(event.count), event.name, event.animal_type)), null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMemoName(RefreshNicknameEvent event) {
        // The new name replaces only the shown text; otherUserInfo.nickname keeps the old value.
        tvNickname.setText(event.getNickname());
    }

    /** Follows or unfollows the user, as the follow text shows, and tells the other screens. */
    private void switchFollow() {
        // Chooses the action from the held state: for example, is_follow "N" or null means follow,
        // and "Y" means unfollow.
        final boolean follow = !"Y".equals(otherUserInfo.is_follow);
        ReqCallback<String> callback = new ReqCallback<String>() {
            @Override
            public void onSuccess(String state) {
                // The state, the text and the broadcast change only after the server accepts, so a
                // failed request leaves everything as it was.
                otherUserInfo.is_follow = follow ? "Y" : "N";
                showFollow(follow);
                // Tells other screens which user changed and the new "Y" or "N".
                EventBus.getDefault().post(new RefreshUserFollowEvent(userid, otherUserInfo.is_follow));
            }

            @Override
            public void onFail(int errCode, String message) {
                showShortToast(message);
            }
        };
        if (follow) {
            friendshipService.followUser(userid, callback);
        } else {
            friendshipService.cancelFollowUser(userid, callback);
        }
    }

    /** Plays the voice signature; a second tap while it plays stops it. */
    private void playVoiceSignature() {
        if (playingVoice) {
            stopVoiceSignature();
            return;
        }
        playingVoice = true;
        // The flag is set before play, so a quick second tap stops playback; the completion
        // callback clears it when the clip ends by itself.
        MediaPlayerAudioUtils.getInstance().play(otherUserInfo.voice_url, mp -> playingVoice = false);
    }

    private void stopVoiceSignature() {
        playingVoice = false;
        MediaPlayerAudioUtils.getInstance().stop(true);
    }

    @Override
    protected void onDestroy() {
        // Unregisters and stops playback before the activity goes, so no event or sound reaches a
        // destroyed screen.
        EventBus.getDefault().unregister(this);
        stopVoiceSignature();
        super.onDestroy();
    }
}
