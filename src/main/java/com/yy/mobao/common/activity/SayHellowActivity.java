/*
 * Full-screen greeting screen for the user whose id, nickname and avatar URL arrive as intent
 * extras. It offers three stored quick phrases, a send-own-card button and a free-text field.
 * Quick phrases and the card are handed to the QuickSendServer service, and the screen closes at
 * once. Typed text is sent directly through a C2C ChatService and only shows a toast. Sending
 * typed text also rotates the stored phrases so that the newest message becomes the first one. A
 * touch-down outside the window is consumed.
 */
package com.yy.mobao.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Priority;
import com.google.gson.Gson;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.tencent.TIMConversationType;
import com.umeng.analytics.MobclickAgent;
import com.yy.mobao.R;
import com.yy.mobao.chat.entity.ChatMessage;
import com.yy.mobao.chat.entity.TextMessage;
import com.yy.mobao.chat.service.ChatService;
import com.yy.mobao.chat.service.QuickSendServer;
import com.yy.mobao.common.api.HttpApi;
import com.yy.mobao.common.base.BaseHttpService;
import com.yy.mobao.common.base.MichatBaseActivity;
import com.yy.mobao.common.base.ResponseResult;
import com.yy.mobao.common.callback.ReqCallback;
import com.yy.mobao.common.utils.GlideInstance;
import com.yy.mobao.personal.model.PersonalInfo;
import com.yy.mobao.utils.SPUtil;
import com.yy.mobao.utils.StringUtil;
import com.yy.mobao.utils.ToastUtil;

public class SayHellowActivity extends MichatBaseActivity implements View.OnClickListener {
    @BindView(R.id.et_sayhellow)
    EditText etSayhellow;
    @BindView(R.id.rb_sendmessage)
    RoundButton rbSendmessage;
    @BindView(R.id.rb_oftenone)
    RoundButton rbOftenone;
    @BindView(R.id.rb_oftentwo)
    RoundButton rbOftentwo;
    @BindView(R.id.rb_oftenthree)
    RoundButton rbOftenthree;
    @BindView(R.id.iv_headpho)
    CircleImageView ivHeadpho;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.rb_send_card)
    RoundButton rbSendCard;
    /**
     * Extra keys read in getIntentData; callers must put the user id, nickname and avatar URL
     * under these names.
     */
    public static String USER_ID = "userid";
    public static String NICKNAME = "nickname";
    public static String HEADPHO_URL = "headphourl";
    private String userid;
    private String nickname;
    private String headphourl;
    SPUtil spUtil;
    /**
     * Phrase values loaded in initView; the send branch reuses oftenone and oftentwo to shift the
     * stored phrases down.
     */
    String oftenone;
    String oftentwo;
    String oftenthree;
    ChatService chatService;

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        userid = getIntent().getStringExtra(USER_ID);
        nickname = getIntent().getStringExtra(NICKNAME);
        headphourl = getIntent().getStringExtra(HEADPHO_URL);
    }

    @Override
    protected void initView() {
        rbSendCard = (RoundButton) findViewById(R.id.rb_send_card);
        // Store named defaultmessage holding the three phrases under defaultone, defaulttwo and
        // defaultthree; each phrase falls back to say_hi_default when unset.
        spUtil = new SPUtil("defaultmessage");
        oftenone = spUtil.getString("defaultone", getResourceString(R.string.say_hi_default));

        rbOftenone.setText(oftenone);

        oftentwo = spUtil.getString("defaulttwo", getResourceString(R.string.say_hi_default));
        rbOftentwo.setText(oftentwo);

        oftenthree = spUtil.getString("defaultthree", getResourceString(R.string.say_hi_default));
        rbOftenthree.setText(oftenthree);
        rbSendCard.setText(getResourceString(R.string.say_hi_push_self));

        // C2C conversation with the greeted user, used by SendMessage and SendCardMessage.
        chatService = new ChatService(userid, TIMConversationType.C2C);
        rbSendmessage.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        rbOftenone.setOnClickListener(this);
        rbOftentwo.setOnClickListener(this);
        rbOftenthree.setOnClickListener(this);
        rbSendCard.setOnClickListener(this);
        tvNickname.setText(nickname);


        // The avatar loads as a bitmap with high priority and no animation, and head_default shows
        // until it arrives.
        GlideInstance.with(this).asBitmap()
                .load(headphourl)
                .dontAnimate()
                .priority(Priority.HIGH)
                .placeholder(R.drawable.head_default)
                .into(ivHeadpho);


    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sayhellow;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page and duration tracking; each start call here is paired with an end call in
        // onPause.
        MobclickAgent.onPageStart(this.getClass().getSimpleName()); //统计页面
        MobclickAgent.onResume(this);          //统计时长

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    /**
     * Hands text (type 0) to a started service, which outlives this activity's finish() that
     * follows every call.
     */
    void startQuickSendService(String otherSideUserId, int quickSendType, String quickSendContent) {
        Intent intent = new Intent(this, QuickSendServer.class);
        intent.putExtra(QuickSendServer.SERVICE_USER_ID, otherSideUserId);
        intent.putExtra(QuickSendServer.QUICK_SEND_TYPE, quickSendType);
        intent.putExtra(QuickSendServer.QUICK_SEND_CONTENT, quickSendContent);
        startService(intent);
    }

    /**
     * Same hand-off with type 1 and a profile card instead of text.
     */
    void startQuickSendService(String otherSideUserId, int quickSendType, PersonalInfo quickSendCard) {
        Intent intent = new Intent(this, QuickSendServer.class);
        intent.putExtra(QuickSendServer.SERVICE_USER_ID, otherSideUserId);
        intent.putExtra(QuickSendServer.QUICK_SEND_TYPE, quickSendType);
        intent.putExtra(QuickSendServer.QUICK_SEND_CARD, quickSendCard);
        startService(intent);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            // The button's current text is sent, not the field read in initView; the screen closes
            // without waiting for a result.
            case R.id.rb_oftenone: {
                String oftenoneMessage = rbOftenone.getText().toString();
                startQuickSendService(userid, 0, oftenoneMessage);
                finish();


            }
            break;
            case R.id.rb_oftentwo: {
                String oftentwoMessage = rbOftentwo.getText().toString();
                startQuickSendService(userid, 0, oftentwoMessage);
                finish();

            }
            break;
            case R.id.rb_oftenthree: {
                String oftenthreeMessage = rbOftenthree.getText().toString();
                startQuickSendService(userid, 0, oftenthreeMessage);
                finish();
            }
            break;
            case R.id.rb_send_card: {
                // Own profile JSON cached under the GET_USERINFO_BYSELF key; if it is empty the
                // tap does nothing and the screen stays open.
                String cardJsonString = new SPUtil("michat_systemsetting").getString(HttpApi.User.GET_USERINFO_BYSELF, "");
                if (!StringUtil.isEmpty(cardJsonString)) {
                    // The cached string is a whole response, and the PersonalInfo is parsed from
                    // its data part only.
                    ResponseResult result = BaseHttpService.parseResponseResult(cardJsonString);
                    PersonalInfo mPersonalInfo = new Gson().fromJson(result.getJsonData(), PersonalInfo.class);
                    startQuickSendService(userid, 1, mPersonalInfo);
                    finish();


                }
            }
            break;
            case R.id.rb_sendmessage: {
                String etSayhellowstr = etSayhellow.getText().toString();
                if (!StringUtil.isEmpty(etSayhellowstr)) {
                    // Rotation example: stored phrases A, B, C and typed text Hi are saved as Hi,
                    // A, B, and C is dropped; the buttons on screen keep their old text.
                    spUtil.put("defaultone", etSayhellowstr);
                    spUtil.put("defaulttwo", oftenone);
                    spUtil.put("defaultthree", oftentwo);
                } else {
                    // Empty input shows a prompt and returns before anything is saved or sent.
                    ToastUtil.showToast(this, getResourceString(R.string.say_hi_edit), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Unlike the quick paths, this sends through chatService inside this activity and
                // leaves the screen open.
                SendMessage(etSayhellowstr);
            }
            break;
        }
    }

    /**
     * Closes the screen after the send callback, whether it succeeds or fails.
     */
    public void SendCardMessage(ChatMessage message) {

        chatService.sendMessage(message, new ReqCallback<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage chatMessage) {
                ToastUtil.showShortToastCenter(SayHellowActivity.this, "已发送");
                finish();
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                ToastUtil.showShortToastCenter(SayHellowActivity.this, "发送失败");
                finish();
            }
        });
    }

    public void SendMessage(String message) {
        // The result is reported only as a toast plus a debug log; no phrase or field state
        // changes.
        chatService.sendMessage(new TextMessage(message, "2"), new ReqCallback<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage chatMessage) {
                ToastUtil.showShortToastCenter(SayHellowActivity.this, getResourceString(R.string.send_succeed));
                KLog.d(chatMessage);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                ToastUtil.showShortToastCenter(SayHellowActivity.this, getResourceString(R.string.send_failed));
                KLog.d(errMsg);
            }
        });
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        isOutOfBounds(this, event);
        // Only a touch-down outside the window is consumed; other events go to the default
        // Activity handling, which may finish the activity on an outside touch.
        if (event.getAction() == MotionEvent.ACTION_DOWN && isOutOfBounds(this, event)) {
            return true;// 阻止Touch时间向外扩散
        }
        return super.onTouchEvent(event);
    }

    /**
     * Coordinates are window-relative with a slop margin; for example, with slop 16 and a decor
     * width of 1080, x = -20 is out and x = 1090 is still in.
     */
    private boolean isOutOfBounds(Activity context, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = context.getWindow().getDecorView();
        return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }
}
