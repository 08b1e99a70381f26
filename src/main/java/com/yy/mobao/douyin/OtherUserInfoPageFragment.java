/*
 * Base of the other-user profile pages. initData sends two independent requests: one for the
 * profile through otherUserInfo, one for the short videos of userid. Each answer is rendered as it
 * arrives. Before initData, the subclass must have set userid, filled otherUserInfo.userid,
 * created svAdapter and bound the shared views that show() writes. otherUserInfo is replaced by
 * the server's answer and then carries the follow state that switchFollow reads and updates.
 */
package com.yy.mobao.douyin;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.yy.mobao.R;
import com.yy.mobao.chat.service.FriendshipService;
import com.yy.mobao.common.base.MichatBaseFragment;
import com.yy.mobao.common.callback.ReqCallback;
import com.yy.mobao.common.utils.GlideInstance;
import com.yy.mobao.douyin.adapter.SVItemAdapter;
import com.yy.mobao.douyin.entity.SVMyList;
import com.yy.mobao.home.event.RefreshUserFollowEvent;
import com.yy.mobao.home.params.OtherUserInfoReqParam;
import com.yy.mobao.personal.service.UserService;

import org.greenrobot.eventbus.EventBus;

/**
 * What the two forms of another user's page (OtherUserInfoFragment4, OtherUserInfoFragmentSlide, each
 * bound from its own layout) share: the user and their short videos loaded (svAdapter, made by the
 * form), the profile shown, and the follow switch.
 */
public abstract class OtherUserInfoPageFragment extends MichatBaseFragment {
    /**
     * Shared views filled by show(); each subclass binds them from its own layout.
     */
    TextView tvNickname;
    TextView rbID;
    ImageView mBigHeadImage;
    TextView mFollowText;
    TextView memotext;
    View voice_view;
    TextView voice_time;

    private final UserService userService = new UserService();
    private final FriendshipService friendshipService = new FriendshipService();
    /**
     * Starts as the request, with only userid set by the subclasses, and becomes the loaded
     * profile once getUserinfo succeeds.
     */
    protected OtherUserInfoReqParam otherUserInfo = new OtherUserInfoReqParam();
    protected String userid;
    protected SVItemAdapter svAdapter;

    @Override
    protected void initData() {
        userService.getUserinfo(otherUserInfo, new ReqCallback<OtherUserInfoReqParam>() {
            @Override
            public void onSuccess(OtherUserInfoReqParam info) {
                // Stored even when the fragment is detached, so the follow state stays current;
                // the views are touched only while isAdded().
                otherUserInfo = info;
                if (isAdded()) show(info);
            }

            @Override
            public void onFail(int errCode, String message) {
                if (isAdded()) Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }
        });
        userService.getSVList(userid, new ReqCallback<SVMyList>() {
            @Override
            public void onSuccess(SVMyList list) {
                // A null data keeps whatever the grid already shows.
                if (isAdded() && list.data != null) svAdapter.replaceData(list.data);
            }

            @Override
            public void onFail(int errCode, String message) {
            }
        });
    }

    protected void show(OtherUserInfoReqParam info) {
        // Without a head picture URL, the image view keeps whatever it showed before.
        if (!TextUtils.isEmpty(info.headpho)) {
            GlideInstance.with(this).load(info.headpho).into(mBigHeadImage);
        }
        tvNickname.setText(info.nickname);
        rbID.setText(getString(R.string.other_id, info.userid));
        memotext.setText(TextUtils.isEmpty(info.memotext) ? getString(R.string.other_no_signature) : info.memotext);
        // The voice row is visible only when there is a voice URL, but the seconds text is set
        // either way.
        voice_view.setVisibility(TextUtils.isEmpty(info.voice_url) ? View.GONE : View.VISIBLE);
        voice_time.setText(getString(R.string.other_voice_seconds, info.voice_seconds));
        // Only "Y" counts as followed; null or any other value shows the follow label.
        showFollow("Y".equals(info.is_follow));
    }

    protected void showFollow(boolean followed) {
        mFollowText.setText(followed ? R.string.other_followed : R.string.other_follow);
        // The selected flag carries the same state into the view's drawable state.
        mFollowText.setSelected(followed);
    }

    /** Follows or unfollows the user, as the follow text shows, and tells the other screens. */
    protected void switchFollow() {
        // The target state is fixed before the request, from the last known is_follow. For
        // example, "Y" gives follow=false and a cancel request.
        final boolean follow = !"Y".equals(otherUserInfo.is_follow);
        ReqCallback<String> callback = new ReqCallback<String>() {
            @Override
            public void onSuccess(String state) {
                // Local state changes only after the server agrees; a failure leaves is_follow and
                // the label untouched.
                otherUserInfo.is_follow = follow ? "Y" : "N";
                if (isAdded()) showFollow(follow);
                // Posted even when the fragment is detached, so listeners such as
                // SearchResultAdapter.refreshFollow can update rows for this userid.
                EventBus.getDefault().post(new RefreshUserFollowEvent(userid, otherUserInfo.is_follow));
            }

            @Override
            public void onFail(int errCode, String message) {
                if (isAdded()) Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }
        };
        if (follow) {
            friendshipService.followUser(userid, callback);
        } else {
            friendshipService.cancelFollowUser(userid, callback);
        }
    }
}
