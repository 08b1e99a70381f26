/*
 * Shows an incoming fate-call card. It reads a PayTipBean stored in DataHolder2 under
 * "fateCallBoy", fills the avatar, name, ID, voice memo, verification badge, label list, rating,
 * charm and connection rate, and vibrates once for 600 ms. The close button reports type 2 and the
 * accept button reports type 1. Accept first checks login, camera and audio permissions, and any
 * running floating speed-call service; on success it starts the call or opens a quick-pay page.
 * recycle() closes the screen: it resets MiChatApplication.fate_call_status, hides the load
 * dialog, stops both animations and finishes. The back key is ignored, so the user leaves through
 * close or accept.
 */
package com.yy.mobao.fate_call;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.yy.mobao.R;
import com.yy.mobao.app.MiChatApplication;
import com.yy.mobao.base.BaseActivity;
import com.yy.mobao.base.LoadDialog;
import com.yy.mobao.chat.bean.PayTipBean;
import com.yy.mobao.chat.ui.activity.MiChatActivity;
import com.yy.mobao.common.activity.FastPayWebActivity;
import com.yy.mobao.common.callback.ReqCallback;
import com.yy.mobao.common.share.ThreadManager;
import com.yy.mobao.common.utils.GlideInstance;
import com.yy.mobao.new_login.UserLoginHelper;
import com.yy.mobao.newcall.service.FloatingSpeedDisplayService;
import com.yy.mobao.newcall.service.FloatingSpeedVideoDisplayService;
import com.yy.mobao.personal.service.UserService;
import com.yy.mobao.utils.DataHolder2;
import com.yy.mobao.utils.DimenUtil;
import com.yy.mobao.utils.MediaPlayerAudioUtils;
import com.yy.mobao.utils.NotificationsUtils;
import com.yy.mobao.utils.PermissionUtil;
import com.yy.mobao.utils.ToastUtil;

import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class GirlFateCallV2Activity extends BaseActivity {

    /**
     * Set once in initV. When DataHolder2 has nothing stored it is null and the screen closes at
     * once; sendResult checks it for null before reporting.
     */
    private PayTipBean fateCallBoy;

    HeadBgView headBgView;

    ImageView userHeadIv;

    MaterialRatingBar ratingBar;//星级

    TextView charmValueTv;//魅力值

    TextView connectionRateTv;//接通率

    TextView nickNameTv;//名字

    TextView userInfoTv;//蜜蜜号等信息

    RecyclerView recyclerView;//信息

    VoiceAnimateView voiceAnimateView;//播放声音的聲波動畫
    TextView mometextTimeTv;//语音备注

    LinearLayout voiceView;//语音备注

    View authView;//认证备注

    View acceptView;//接受

    ImageView fate_call_voice_play_icon;

    /**
     * Stays null if the lookup in initV throws, and then no vibration happens.
     */
    private Vibrator vibrator;

    @Override
    public int layoutRes() {
        return R.layout.activity_girl_fate_call_v3;
    }

    /**
     * Two 200 ms animators on scaleX and scaleY start from the view's current scale. Pressing to
     * 0.8 and releasing to 1 therefore animate smoothly even if the previous animation has not
     * finished.
     */
    private void showScaleAnimation(final View view, float scale) {
        ObjectAnimator scaleAnimator = ObjectAnimator.ofFloat(view, "scaleX", scale).setDuration(200);
        scaleAnimator.start();

        ObjectAnimator scaleAnimator1 = ObjectAnimator.ofFloat(view, "scaleY", scale).setDuration(200);
        scaleAnimator1.start();
    }

    @Override
    public void initV() {
        try {
            //设置窗体全屏
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(params);

            // getSystemService(Class) needs API 23, so older devices use the string constant with
            // a cast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                vibrator = this.getSystemService(Vibrator.class);
            } else {
                vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        NotificationsUtils.cancel(102);

        //震动
        if (vibrator != null) {
            // VibrationEffect exists from API 26; both branches vibrate for 600 ms.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(600, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(600);
            }
        }

        // The listener only animates. Returning false leaves the event unconsumed, so the click
        // listener bound to the same view still fires AcceptTv.
        acceptView.setOnTouchListener((v, event) -> {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    showScaleAnimation(acceptView, 0.8f);
                    break;
                case MotionEvent.ACTION_UP:
                    showScaleAnimation(acceptView, 1f);
                    break;
            }
            return false;
        });

        //显示信息
        fateCallBoy = DataHolder2.getInstance().getData("fateCallBoy", PayTipBean.class);
        // Any exception while filling the card closes the screen through recycle instead of
        // showing partial data. Examples are a null or non-numeric assess_num or responseRate.
        if (fateCallBoy != null) {
            try {
                //加载头像
                GlideInstance.with(this).load(fateCallBoy.getGirl_avatar())
                        .placeholder(R.drawable.girl_default)
                        .error(R.drawable.girl_default)
                        .into(userHeadIv);

                nickNameTv.setText(fateCallBoy.getGirl_name());

                String girl_user_id = fateCallBoy.getGirl_user_id();
                String userInfoS = "蜜蜜号：" + girl_user_id;
                userInfoTv.setText(userInfoS);

                //语音备注
                String girl_memosound = fateCallBoy.getGirl_memosound();
                // "s" is appended even when there is no memo; for example "12" becomes "12s".
                String time = fateCallBoy.getGirl_memomemotime() + "s";
                // The memo row is shown only for a non-null, non-empty sound address; GONE removes
                // its space from the layout.
                if (girl_memosound != null && girl_memosound.length() != 0) {
                    voiceView.setVisibility(View.VISIBLE);
                    mometextTimeTv.setText(time);
                } else {
                    voiceView.setVisibility(View.GONE);
                }

                //设置认证信息
                if ("1".equals(fateCallBoy.getGirl_verify())) {
                    authView.setVisibility(View.VISIBLE);
                } else {
                    authView.setVisibility(View.INVISIBLE);
                }


                FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
                recyclerView.setLayoutManager(layoutManager);
                GirlFlexBoxLabelAdapter adapter = new GirlFlexBoxLabelAdapter();
                recyclerView.setAdapter(adapter);
                // Each label gets 5 dp on the right and 4 dp above and below, converted to pixels
                // with the application context on every call.
                recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        outRect.right = (int) DimenUtil.dp2px(MiChatApplication.getContext(), 5);
                        outRect.top = (int) DimenUtil.dp2px(MiChatApplication.getContext(), 4);
                        outRect.bottom = (int) DimenUtil.dp2px(MiChatApplication.getContext(), 4);
                    }
                });
                adapter.setList(fateCallBoy.getGirl_info());
                // The rating string is parsed straight to stars; for example "4.5" gives 4.5.
                ratingBar.setRating(Float.parseFloat(fateCallBoy.getAssess_num()));
                charmValueTv.setText("魅力值:" + fateCallBoy.getCharmvalue());
                float responseRate = Float.valueOf(fateCallBoy.getResponseRate());
                // The rate is treated as a fraction of 1. For example "0.856" becomes 85.6,
                // Math.round gives 86, and the text reads "接通率:86%".
                connectionRateTv.setText("接通率:" + Math.round(responseRate * 100) + "%");

            } catch (Exception e) {
                recycle();
            }
        } else {
            recycle();
        }


    }

    /**
     * Bound to iv_close. It reports a hang-up and finishes straight away without waiting for the
     * report; a successful hang-up response is ignored.
     */
    public void Close() {
        sendResult(2);
        recycle();
    }

    /**
     * 回收
     */
    private void recycle() {
        // The shared fate_call_status flag goes back to 0 before finishing. Bad data, a failed
        // report or an accepted call also lead here.
        MiChatApplication.fate_call_status = 0;
        LoadDialog.hideLoadDialog();
        headBgView.end();
        voiceAnimateView.end();
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any memo playback when the screen leaves the foreground.
        MediaPlayerAudioUtils.getInstance().stop(true);
    }

    /**
     * 点击语音备注
     */
    public void voicePlay() {
        // The wave animation's running state doubles as the playing state. On completion the
        // callback ends the animation and restores the play icon.
        if (voiceAnimateView.isAnimating()) {
            MediaPlayerAudioUtils.getInstance().stop(true);
            voiceAnimateView.end();
        } else {
            voiceAnimateView.start();
            fate_call_voice_play_icon.setImageResource(R.drawable.fate_call_voice_pause_icon);
            MediaPlayerAudioUtils.getInstance().play(fateCallBoy.getGirl_memosound(), mediaPlayer -> {
                voiceAnimateView.end();
                fate_call_voice_play_icon.setImageResource(R.drawable.fate_call_voice_play_icon);
            });
        }
    }

    /**
     * 上报所选择的操作
     *
     * @param type type=1, 接受， type=2，挂断
     */
    private void sendResult(int type) {
        // Without an ID nothing can be reported, so the screen just closes.
        if (fateCallBoy == null || fateCallBoy.getGirl_user_id() == null) {
            recycle();
            return;
        }

        // The type goes out as the string "1" or "2" together with the log ID.
        UserService.getInstance().sendFateCallResult(fateCallBoy.getGirl_user_id(), String.valueOf(type), fateCallBoy.getLog_id(), new ReqCallback<SendFateCallResultBean>() {
            @Override
            public void onSuccess(SendFateCallResultBean sendFateCallResultBean) {
                // For a hang-up, Close has already finished the screen, so the response content is
                // not examined.
                if (type == 2) return;//如果是挂断则不管返回如何，都返回结果，返回结果则说明挂断成功
                //隐藏加载框
                ThreadManager.postDelayed(LoadDialog::hideLoadDialog, 1000);
                //可以跳转去视频通话了
                if (sendFateCallResultBean.getErrno() == 0) {
                    // For errno 0, an open chat instance is asked to place the call, passing 1000
                    // and 2 as given. Otherwise jumpFlag is set to 1000 and the chat with that
                    // user is opened. Both paths close this screen.
                    MiChatActivity miChatActivityInstance = MiChatActivity.getMiChatActivityInstance();
                    if (miChatActivityInstance != null) {
                        miChatActivityInstance.callAudioOrVideo(GirlFateCallV2Activity.this, GirlFateCallV2Activity.this, 1000, fateCallBoy.getGirl_user_id(), "userinfo", 2);
                    } else {
                        //没有打开的聊天：打开与对方的聊天，由它发起视频通话
                        MiChatActivity.jumpFlag = 1000;
                        startActivity(new Intent(GirlFateCallV2Activity.this, MiChatActivity.class).putExtra("userid", fateCallBoy.getGirl_user_id()));
                    }
                    recycle();
                }
                //需要快捷支付则打开支付页面
                else if (sendFateCallResultBean.getErrno() == 100) {
                    Intent intent = new Intent(GirlFateCallV2Activity.this, FastPayWebActivity.class);
                    intent.putExtra("URI", sendFateCallResultBean.getData().getQuick_pay());
                    Bundle bundle = new Bundle();
                    bundle.putString("wx_pay", "isH5Pay=isH5Pay");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

            @Override
            public void onFail(int i, String s) {
                LoadDialog.hideLoadDialog();
                if (type == 1) {
                    ToastUtil.showShortToastCenter(s);
                }
                recycle();

            }
        });
    }

    /**
     * A user who is not logged in gets only a report of "1", with no callback, and the screen
     * stays open.
     */
    public void AcceptTv() {
        //如果没登录态则只上报结果
        if (!UserLoginHelper.isLogin(this)) {
            UserService.getInstance().sendFateCallResult(fateCallBoy.getGirl_user_id(), "1", fateCallBoy.getLog_id(), null);
            return;
        }


        //检查相机录音权限
        List<String> permissionList = PermissionUtil.newPermissionList("android.permission.CAMERA");
        permissionList.add("android.permission.RECORD_AUDIO");
        PermissionUtil.requestPermission(permissionList, GirlFateCallV2Activity.this, "同意使用相机录音权限后，才能正常使用视频通话功能", "需要同意使用相机录音权限，才能正常使用视频通话功能！\n\n请前往设置-应用-权限里面开启对应权限", new PermissionUtil.OnResultListener() {
            @Override
            public void OnOpen() {
                //检查语音悬浮窗
                if (FloatingSpeedVideoDisplayService.isStarted || FloatingSpeedDisplayService.isStarted) {
                    ToastUtil.showShortToastCenter("请先关闭速配电话，再拨打普通电话哦~");
                } else {
                    LoadDialog.showLoadDialog(getSupportFragmentManager(), "正在加载...");
                    sendResult(1);
                }
            }

            @Override
            public void OnCancel() {

            }

            @Override
            public void OnClose() {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the call screen up until the user chooses close or accept.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

}
