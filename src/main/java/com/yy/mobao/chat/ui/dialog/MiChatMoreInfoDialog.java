/*
 * Full-screen panel for a private chat partner. It shows their avatar, nickname and id, and offers
 * follow or unfollow, a blacklist toggle, sharing and items handled by the caller. getInstance
 * stores every value in the fragment arguments, and initView reads them back and sets the follow
 * icon and blacklist label to match. Clicks arrive in onViewClicked, which the generated binding
 * wires to each clickable view. Follow and blacklist actions call FriendshipService. Only on
 * success do they flip the local flag, update the view and post a MiChatMoreInfoEvent carrying the
 * new state. A RefreshNicknameEvent subscriber keeps the shown nickname current.
 */
package com.yy.mobao.chat.ui.dialog;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.framework.klog.KLog;
import com.mm.framework.widget.CircleImageView;
import com.yy.mobao.R;
import com.yy.mobao.app.MiChatApplication;
import com.yy.mobao.base.BaseDialog;
import com.yy.mobao.chat.event.MiChatMoreInfoEvent;
import com.yy.mobao.chat.service.FriendshipService;
import com.yy.mobao.common.callback.ReqCallback;
import com.yy.mobao.common.entity.ShareInfo;
import com.yy.mobao.common.share.ShareBottomDialog;
import com.yy.mobao.common.utils.GlideUtils;
import com.yy.mobao.db.OtherUserInfoDB;
import com.yy.mobao.home.event.RefreshNicknameEvent;
import com.yy.mobao.home.event.RefreshUserFollowEvent;
import com.yy.mobao.new_login.UserLoginHelper;
import com.yy.mobao.utils.StringUtil;
import com.yy.mobao.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 私聊更多功能
 */
public class MiChatMoreInfoDialog extends BaseDialog {

    /**
     * Assigned by the generated binding from the layout, not by this class.
     */
    View statusView;
    CircleImageView userHead;
    TextView userNick;
    TextView userInfo;
    TextView item4;
    ImageView followIv;

    /**
     * Current state toward the shown user. It changes only when a request succeeds and decides
     * which request the next click sends.
     */
    private boolean isFollow = false;
    private boolean isBlack = false;
    private ShareInfo shareInfo;
    private String headPhoto;
    private String nickName;
    /**
     * Target of every follow and blacklist request.
     */
    private String userId;

    public static MiChatMoreInfoDialog getInstance(String nickname, String headphoto, boolean isFollow, String userId,
                                                   boolean isBalck, ShareInfo shareInfo) {
        // Every value travels through the arguments bundle, so initView rebuilds the state from
        // it.
        MiChatMoreInfoDialog dialog = new MiChatMoreInfoDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFollow", isFollow);
        bundle.putBoolean("isBlack", isBalck);
        bundle.putString("userId", userId);
        bundle.putString("nickName", nickname);
        bundle.putString("headPhoto", headphoto);
        bundle.putParcelable("shareInfo", shareInfo);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_michat_more_info;
    }

    @Override
    public int getAnimation() {
        return 0;
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            isFollow = bundle.getBoolean("isFollow", false);
            isBlack = bundle.getBoolean("isBlack", false);
            userId = bundle.getString("userId");
            nickName = bundle.getString("nickName");
            headPhoto = bundle.getString("headPhoto");
            shareInfo = bundle.getParcelable("shareInfo");

            // The views are filled only when arguments exist. Without them, both flags stay false
            // and the panel shows the "not followed" and "加入黑名单" states.
            GlideUtils.loadImageView(this, headPhoto, userHead);
            userNick.setText(nickName);
            userInfo.setText("蜜蜜号：" + userId);
        }

        if (isFollow) {
            // The follow_bt_icon_false drawable is shown when the user is already followed, and
            // follow_bt_icon when not.
            followIv.setImageResource(R.drawable.follow_bt_icon_false);
        } else {
            followIv.setImageResource(R.drawable.follow_bt_icon);
        }
        // The label names the action the next click performs, which is the opposite of the current
        // state.
        if (isBlack) {
            item4.setText("取消黑名单");
        } else {
            item4.setText("加入黑名单");
        }
    }


    @Override
    public WindowManager.LayoutParams getDialogLayoutParams(WindowManager.LayoutParams lp) {
        // Both dimensions match the parent, so the panel covers the whole window.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        return lp;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_iv:
                hideDialog();
                break;
            case R.id.follow_iv:
                // Returns without action when the login check fails.
                if (!UserLoginHelper.isLogin(getActivity())) return;
                // An empty or null id sends nothing. Otherwise the current flag picks unfollow or
                // follow.
                if (!TextUtils.isEmpty(userId)) {
                    if (isFollow) {
                        unFollowFriend(userId);
                    } else {
                        followFriend(userId);
                    }
                }
                break;
            case R.id.user_info_view:
                // The user-info area is forwarded as is, and nothing happens when no listener is
                // set.
                if (onClickDialogListener != null) {
                    onClickDialogListener.onViewClicked(view);
                }
                break;
            case R.id.item1:
            case R.id.item2:
            case R.id.item3:
                // these items are handled by the listener
                if (onClickDialogListener != null) {
                    onClickDialogListener.onViewClicked(view);
                }
                break;
            case R.id.item4: //黑名单
                // This branch has no emptiness check; unBlack and joinBlack reject only a null id.
                if (!UserLoginHelper.isLogin(getActivity())) return;
                if (isBlack) {
                    unBlack(userId);
                } else {
                    joinBlack(userId);
                }
                break;
            case R.id.item5:  //分享
                // Shown only when share data was passed in. The child fragment manager nests the
                // share dialog under this one.
                if (shareInfo != null) {
                    new ShareBottomDialog(getActivity(), shareInfo).show(getChildFragmentManager());
                }
                break;
        }
    }

    /**
     * Removes the user from the blacklist. On success it clears isBlack, posts the new state,
     * resets the label and shows a toast. On failure the state is left unchanged and a failure
     * toast is shown.
     */
    private void unBlack(String userId) {
        if (userId == null) {
            return;
        }
        FriendshipService friendshipService = new FriendshipService();
        friendshipService.revertDenial(userId, new ReqCallback<String>() {

            @Override
            public void onSuccess(String timstr) {
                // The flag is flipped before the event is built, so the event carries the new
                // state.
                isBlack = false;
                MiChatMoreInfoEvent event = new MiChatMoreInfoEvent();
                event.setBlack(isBlack);
                EventBus.getDefault().post(event);
                item4.setText("加入黑名单");
                ToastUtil.showShortToastCenter(MiChatApplication.getContext().getResources().getString(R.string.have_cancelled));

            }

            @Override
            public void onFail(int errorCode, String errorInfo) {
                //取消黑名单失败
                ToastUtil.showShortToastCenter(MiChatApplication.getContext().getResources().getString(R.string.have_failed));
            }
        });
    }

    /**
     * Mirror of unBlack. On success it sets isBlack, posts the state, switches the label and logs
     * the response; on failure it shows a toast and logs the message.
     */
    private void joinBlack(String userid) {
        if (userid == null) {
            return;
        }
        FriendshipService friendshipService = new FriendshipService();
        friendshipService.denialUser(userid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String response) {
                isBlack = true;
                MiChatMoreInfoEvent event = new MiChatMoreInfoEvent();
                event.setBlack(isBlack);
                EventBus.getDefault().post(event);
                item4.setText("取消黑名单");
                ToastUtil.showShortToastCenter(MiChatApplication.getContext().getResources().getString(R.string.put_black_succeed));
                KLog.d(response);

            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtil.showShortToastCenter(MiChatApplication.getContext().getResources().getString(R.string.put_black_failed));
                KLog.d(msg);
            }
        });
    }

    /**
     * Unfollows the user. On success it writes "N" to the locally stored profile, clears isFollow,
     * restores the follow icon and posts two events: MiChatMoreInfoEvent for the chat and
     * RefreshUserFollowEvent with the id and flag.
     */
    private void unFollowFriend(final String userid) {
        if (userid == null) {
            return;
        }
        FriendshipService friendshipService = new FriendshipService();
        friendshipService.cancelFollowUser(userid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // Keeps the locally stored follow flag in line with the server before any listener
                // reacts to the events.
                OtherUserInfoDB.updateOtherUserInfoReqParamIsfollow(userid, "N");
                isFollow = false;
                followIv.setImageResource(R.drawable.follow_bt_icon);
                MiChatMoreInfoEvent event = new MiChatMoreInfoEvent();
                event.setFollow(false);
                EventBus.getDefault().post(event);
                EventBus.getDefault().post(new RefreshUserFollowEvent(userid, "N"));
                ToastUtil.showShortToastCenter(getActivity(),
                        MiChatApplication.getContext().getResources().getString(R.string.unfollowed));
            }

            @Override
            public void onFail(int id, String msg) {
                // Failure leaves isFollow and the icon unchanged and shows a fixed message.
                ToastUtil.showShortToastCenter(getActivity(),
                        MiChatApplication.getContext().getResources().getString(R.string.unfollow_failed));
            }
        });


    }

    /**
     * Same flow as unFollowFriend, with "Y", the followed icon and isFollow set to true.
     */
    private void followFriend(final String userid) {
        if (userid == null) {
            return;
        }
        FriendshipService friendshipService = new FriendshipService();
        friendshipService.followUser(userid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String response) {
                OtherUserInfoDB.updateOtherUserInfoReqParamIsfollow(userid, "Y");
                isFollow = true;
                followIv.setImageResource(R.drawable.follow_bt_icon_false);
                MiChatMoreInfoEvent event = new MiChatMoreInfoEvent();
                event.setFollow(true);
                EventBus.getDefault().post(event);
                EventBus.getDefault().post(new RefreshUserFollowEvent(userid, "Y"));
                ToastUtil.showShortToastCenter(getActivity(),
                        MiChatApplication.getContext().getResources().getString(R.string.followed));

            }

            @Override
            public void onFail(int code, String msg) {
                // The server's message is shown as is, unlike the fixed text used when unfollowing
                // fails.
                ToastUtil.showShortToastCenter(getActivity(), msg);
            }
        });
    }

    /**
     * Runs on the main thread, so the TextView can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshNicknameEvent event) {
        // isDestroyed is only called behind this SDK check. On older platforms the update runs
        // without checking the activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                return;
            }
        }
        // A null event or an empty nickname leaves the current name unchanged.
        if (event != null && !StringUtil.isEmpty(event.getNickname())) {
            nickName = event.getNickname();
            userNick.setText(nickName);
        }
    }

    /**
     * Optional receiver for the user-info area and items 1 to 3. Each forward checks it for null.
     */
    onClickDialogListener onClickDialogListener;

    public void setOnClickDialogListener(onClickDialogListener onClickDialogListener) {
        this.onClickDialogListener = onClickDialogListener;
    }

    /**
     * Lets the host act on clicks that this dialog does not handle itself.
     */
    public interface onClickDialogListener {
        void onViewClicked(View view);
    }

}
