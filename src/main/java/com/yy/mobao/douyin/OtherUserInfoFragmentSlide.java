/*
 * Fills the shared profile page from the slide layout. The user id comes from the arguments, and
 * the short videos sit in a three-column grid inside otheruerifo_fragment. A two-tab
 * ScaleTabLayout switches between the signature (memotext) and that grid. initData in the base
 * class reads userid and uses svAdapter, and initView sets both. show() adds the sex icon to the
 * base rendering, and onViewClicked sends taps to leave, the memo-name dialog, follow, chat, gifts
 * or the call check.
 */
package com.yy.mobao.douyin;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.mobao.R;
import com.yy.mobao.chat.ChatIntentManager;
import com.yy.mobao.chat.ui.activity.MiChatActivity;
import com.yy.mobao.chat.ui.emoticons.SendGiftsViewPager;
import com.yy.mobao.douyin.adapter.SVItemAdapter;
import com.yy.mobao.douyin.view.VoiceAnimateView2;
import com.yy.mobao.home.params.OtherUserInfoReqParam;
import com.yy.mobao.home.ui.fragment.SetMemoNameDialog;
import com.yy.mobao.home.ui.widget.ScaleTabLayout;

import java.util.Arrays;

/**
 * Another user's profile as a page to slide through (argument "userid"): head picture, name, sex,
 * id, signature, and their short videos (SVItemAdapter) in otheruerifo_fragment under the tabs;
 * follow, gift, message, and the voice and video calls as the profile screen places them.
 */
public class OtherUserInfoFragmentSlide extends OtherUserInfoPageFragment {
    /**
     * Views of fragment_other_user_info_slide; nothing in this class assigns them, yet initView
     * and show dereference mTabLayout, otheruerifo_fragment and mOtherSex, so they must be bound
     * before those run.
     */
    LinearLayout mGiftLayout;
    ImageView mOtherSex;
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
    ScaleTabLayout mTabLayout;
    LinearLayout mVipLayout;
    ImageView tarenzhuyeJuba;
    FrameLayout otheruerifo_fragment;
    LinearLayout llOtheruserifoVoice;
    LinearLayout llOtheruserifoVideo;
    NestedScrollView nestedScrollView;
    VoiceAnimateView2 voice_animate_view;
    ImageView fate_call_voice_play_icon;

    /**
     * The id is stored in the arguments Bundle under OtherUserInfoFragment4.USER_ID, the key
     * initView reads back; arguments survive fragment recreation, unlike a constructor parameter.
     */
    public static OtherUserInfoFragmentSlide newInstance(String userid) {
        OtherUserInfoFragmentSlide fragment = new OtherUserInfoFragmentSlide();
        Bundle args = new Bundle();
        args.putString(OtherUserInfoFragment4.USER_ID, userid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_other_user_info_slide;
    }

    @Override
    protected void initView() {
        // The id goes to userid, which the video request and the buttons use, and into
        // otherUserInfo, which is the object sent to getUserinfo.
        userid = getArguments().getString(OtherUserInfoFragment4.USER_ID);
        otherUserInfo.userid = userid;
        RecyclerView svList = otheruerifo_fragment.findViewById(R.id.otheruerifo_sv_list);
        // Three columns: the fourth video starts the second row.
        svList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        svAdapter = new SVItemAdapter(R.layout.item_sv, getActivity());
        svList.setAdapter(svAdapter);
        // Tab 0 is the signature and tab 1 the video grid; the order of the titles must match the
        // positions tested in the listener.
        mTabLayout.setTitleList(Arrays.asList(getString(R.string.other_tab_info), getString(R.string.sv_tab_videos)));
        mTabLayout.setDefaultSelectPosition(0);
        mTabLayout.addOnScaleTabSelectedListener((lastPosition, position) -> {
            memotext.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            otheruerifo_fragment.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        });
        // Hidden at start to agree with tab 0, the default selection.
        otheruerifo_fragment.setVisibility(View.GONE);
    }

    @Override
    protected void show(OtherUserInfoReqParam info) {
        // Sex "2" shows the woman icon; any other value, including null, shows the man icon.
        super.show(info);
        mOtherSex.setImageResource("2".equals(info.sex) ? R.drawable.ic_other_sex_woman : R.drawable.ic_other_sex_man);
    }

    /**
     * Dispatch by view id. The message, gift, voice and video rows each have an icon id and a text
     * id that act the same.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.iv_more:
                // Uses headpho and nickname from the last loaded otherUserInfo; before getUserinfo
                // answers, they come from the bare request object.
                new SetMemoNameDialog(userid, otherUserInfo.headpho, otherUserInfo.nickname, getActivity())
                        .show(getFragmentManager(), "memo_name");
                break;
            case R.id.otheruerifo_follow:
                switchFollow();
                break;
            case R.id.otheruerifo_message:
            case R.id.otheruerifo_message_text:
                ChatIntentManager.toChat(getActivity(), otherUserInfo);
                break;
            case R.id.otheruerifo_gift:
            case R.id.otheruerifo_gift_text:
                SendGiftsViewPager.show(getActivity(), userid);
                break;
            case R.id.otheruerifo_voice:
            case R.id.otheruerifo_voice_text:
                callCheck(1001, 1);
                break;
            case R.id.otheruerifo_video:
            case R.id.otheruerifo_video_text:
                callCheck(1000, 2);
                break;
            default:
                // otheruerifo_concubinage(+_text): hidden while the server tells of no such relation
                break;
        }
    }

    /** The call buttons (type 1001 voice, 1000 video), as OtherUserInfoActivity4 places them. */
    private void callCheck(int type, int callType) {
        // If a chat screen instance exists, the call starts through it at once. Otherwise the type
        // is left in the static jumpFlag, and the chat with this user is opened instead.
        MiChatActivity chat = MiChatActivity.getMiChatActivityInstance();
        if (chat != null) {
            chat.callAudioOrVideo(getActivity(), getActivity(), type, userid, "userinfo", callType);
        } else {
            MiChatActivity.jumpFlag = type;
            ChatIntentManager.toChat(getActivity(), otherUserInfo);
        }
    }

}
