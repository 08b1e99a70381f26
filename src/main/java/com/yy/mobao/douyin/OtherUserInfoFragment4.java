/*
 * Profile page for one other user, built through newInstance from a "userid" argument. initView
 * sets up a three-column grid of short videos and a two-tab layout whose selection switches
 * between the memo text and the grid. The parent fragment supplies the loaded profile, and the
 * show and showFollow overrides add the online dot and the like-icon state. Clicks go through
 * onViewClicked to follow, chat, gift, memo name and voice signature playback. Playback is stopped
 * when the view is destroyed, so the audio does not outlive the page.
 */
package com.yy.mobao.douyin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.mobao.R;
import com.yy.mobao.chat.ChatIntentManager;
import com.yy.mobao.chat.ui.activity.PlayVideoActivity;
import com.yy.mobao.chat.ui.emoticons.SendGiftsViewPager;
import com.yy.mobao.douyin.adapter.SVItemAdapter;
import com.yy.mobao.douyin.view.VoiceAnimateView2;
import com.yy.mobao.home.params.OtherUserInfoReqParam;
import com.yy.mobao.home.ui.fragment.SetMemoNameDialog;
import com.yy.mobao.home.ui.widget.ScaleTabLayout;
import com.yy.mobao.utils.MediaPlayerAudioUtils;

import java.util.Arrays;

/**
 * Another user's profile as a page (argument "userid"): big head picture, name, id, signature, the
 * voice signature to play, and two tabs: the profile and their short videos (SVItemAdapter; a tap plays
 * one in PlayVideoActivity). Follow, gift and message; the vip, golden-house and concubinage parts stay hidden while the server tells
 * nothing of them.
 */
public class OtherUserInfoFragment4 extends OtherUserInfoPageFragment {
    /**
     * Argument key, read back in initView.
     */
    public static final String USER_ID = "userid";

    LinearLayout mGiftLayout;
    ImageView auth_status_iv;
    View onLineStatusView;
    ImageView vipStatusIv;
    ImageView mConcubinageImage;
    TextView mConcubinageText;
    LinearLayout mConcubinageLayout;
    ImageView mGiftImage;
    TextView mGiftText;
    ImageView mMessageImage;
    TextView mMessageText;
    ScaleTabLayout mTabLayout;
    LinearLayout mVipLayout;
    ImageView tarenzhuyeJuba;
    ImageView ivGH;
    ImageView ivJinWu;
    ImageView ivXuanFei;
    LinearLayout llb;
    LinearLayout llCallVideoFloat;
    View newJinWuLl;
    ImageView likeIcon;
    VoiceAnimateView2 voice_animate_view;
    ImageView fate_call_voice_play_icon;

    private RecyclerView svList;

    /**
     * Passes userid through the arguments, so it survives the system recreating the fragment.
     */
    public static OtherUserInfoFragment4 newInstance(String userid) {
        OtherUserInfoFragment4 fragment = new OtherUserInfoFragment4();
        Bundle args = new Bundle();
        args.putString(USER_ID, userid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_other_user_info4;
    }

    @Override
    protected void initView() {
        // Expects the arguments from newInstance; a fragment created without arguments fails here.
        userid = getArguments().getString(USER_ID);
        // Written into otherUserInfo as well, so actions that pass otherUserInfo carry the id.
        otherUserInfo.userid = userid;
        svList = getView().findViewById(R.id.otheruerifo_sv_list);
        svList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        svAdapter = new SVItemAdapter(R.layout.item_sv, getActivity());
        // The clicked position indexes the adapter's current data, and that item's video_url goes
        // to PlayVideoActivity under VIDEO_PATH.
        svAdapter.setOnItemClickListener((adapter, view, position) -> startActivity(new Intent(getActivity(), PlayVideoActivity.class)
                .putExtra(PlayVideoActivity.VIDEO_PATH, svAdapter.getData().get(position).video_url)));
        svList.setAdapter(svAdapter);
        // Profile title first, then videos, matching showTab positions 0 and 1.
        mTabLayout.setTitleList(Arrays.asList(getString(R.string.other_tab_info), getString(R.string.sv_tab_videos)));
        mTabLayout.setDefaultSelectPosition(0);
        mTabLayout.addOnScaleTabSelectedListener((lastPosition, position) -> showTab(position));
        // Applies tab 0's visibility once at the start, so the grid begins hidden.
        showTab(0);
    }

    /** Tab 0: the signature and voice signature; tab 1: the short videos. */
    private void showTab(int position) {
        // Each view shows only at its own position; any other position would hide both.
        memotext.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        svList.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void show(OtherUserInfoReqParam info) {
        super.show(info);
        // Selected only when online is "1"; any other value, null included, clears it.
        onLineStatusView.setSelected("1".equals(info.online));
    }

    @Override
    protected void showFollow(boolean followed) {
        super.showFollow(followed);
        // Mirrors the follow state onto the like icon as well.
        likeIcon.setSelected(followed);
    }

    public void onViewClicked(View view) {
        // The follow button and the like icon both toggle through switchFollow, and both voice
        // views lead to the same play toggle.
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.iv_more:
                // Passes headpho and nickname as otherUserInfo holds them at the moment of the
                // tap.
                new SetMemoNameDialog(userid, otherUserInfo.headpho, otherUserInfo.nickname, getActivity())
                        .show(getFragmentManager(), "memo_name");
                break;
            case R.id.otheruerifo_follow:
            case R.id.like_icon_view:
                switchFollow();
                break;
            case R.id.otheruerifo_message_view:
                ChatIntentManager.toChat(getActivity(), otherUserInfo);
                break;
            case R.id.otheruerifo_gift_view:
                SendGiftsViewPager.show(getActivity(), userid);
                break;
            case R.id.voice_view:
            case R.id.otheruerifo_voice_view:
                playVoiceSignature();
                break;
            default:
                // left_view/right_view, concubinage, golden house, jin wu, xuan fei: nothing the server tells of
                break;
        }
    }

    /** Plays the voice signature; a second tap while it plays stops it. */
    private void playVoiceSignature() {
        // The animation's playing flag is the only play state kept, so a tap while it plays stops
        // the audio instead of restarting it.
        if (voice_animate_view.isPlaying()) {
            stopVoiceSignature();
            return;
        }
        voice_animate_view.start();
        // The completion callback stops the animation when the clip ends, which keeps the flag in
        // step with the player.
        MediaPlayerAudioUtils.getInstance().play(otherUserInfo.voice_url, mp -> voice_animate_view.stop());
    }

    private void stopVoiceSignature() {
        voice_animate_view.stop();
        MediaPlayerAudioUtils.getInstance().stop(true);
    }

    @Override
    public void onDestroyView() {
        // The null check covers a view torn down before the field was set; stopping here keeps the
        // audio from playing on after the page is gone.
        if (voice_animate_view != null && voice_animate_view.isPlaying()) stopVoiceSignature();
        super.onDestroyView();
    }
}
