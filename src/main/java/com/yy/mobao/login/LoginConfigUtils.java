/*
 * Sets up the one-key phone-number login page of the ShanYan SDK and clears locally cached user
 * data. getCJSConfig inflates a custom top layout and a custom bottom layout. It wires their
 * controls to close the page, switch to code login, open the agreement pages and block taps until
 * the agreement box is checked. It then passes both views, with sizes, offsets and drawables, to a
 * ShanYanUIConfig builder. Switching between login modes is signalled through EventBus events
 * rather than direct calls, so subscribers decide what each choice does. clearAllData runs its
 * clean-up on a separate thread.
 */
package com.yy.mobao.login;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.yy.mobao.R;
import com.yy.mobao.app.MiChatApplication;
import com.yy.mobao.chat.entity.FriendshipInfo;
import com.yy.mobao.chat.entity.GroupInfo;
import com.yy.mobao.common.api.HttpApi;
import com.yy.mobao.login.entity.UserSession;
import com.yy.mobao.new_login.event.SelectItemEvent;
import com.yy.mobao.new_login.event.WxQqInitEvent;
import com.yy.mobao.new_message_db.ConversionDB;
import com.yy.mobao.personal.UserIntentManager;
import com.yy.mobao.utils.DimenUtil;
import com.yy.mobao.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class LoginConfigUtils {

    /**
     * Public and non-final, so any code can reassign these at runtime.
     */
    public static String MOB_APP_KEY = "YOUR_MOB_APP_KEY";
    public static String MOB_APP_SECRET = "YOUR_MOB_APP_SECRET";

    public static String SY_APP_ID = "";

    /**
     * 清除通讯录和会话数据
     */
    public static void clearAllData() {
        // Runs on a new thread and returns at once; callers cannot wait for the clean-up, so the
        // data may still be present right after the call.
        new Thread(() -> {
            FriendshipInfo.getInstance().clear();
            GroupInfo.getInstance().clear();
            UserSession.CleanSession();
            ConversionDB.clearAllRecord();
        }).start();
    }

    /**
     * The context argument is used only to open the agreement web pages; drawables, inflation and
     * strings all come from the application context.
     */
    public static ShanYanUIConfig getCJSConfig(Context context) {
        Drawable qq_login_bt_bg_shape = ContextCompat.getDrawable(MiChatApplication.getContext(), R.drawable.login_bt_bg_shape);
        Drawable bg = ContextCompat.getDrawable(MiChatApplication.getContext(), R.drawable.login_frame_item_bg_shape);
        Drawable uncheck_icon = ContextCompat.getDrawable(MiChatApplication.getContext(), R.drawable.login_xieyi_uncheck_icon);
        Drawable check_icon = ContextCompat.getDrawable(MiChatApplication.getContext(), R.drawable.login_xieyi_check_icon);

        LayoutInflater inflater = LayoutInflater.from(MiChatApplication.getContext());

        // Inflated with no parent, so the layout params set next are what place this view inside
        // the SDK page.
        View topView = inflater.inflate(R.layout.item_one_key_top, null);
        RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        topView.setLayoutParams(topParams);
        topView.findViewById(R.id.iv_close).setOnClickListener(v -> {
            OneKeyLoginManager.getInstance().finishAuthActivity();
            // Closing finishes the SDK page and posts SelectItemEvent(0), while the code-login
            // link below posts SelectItemEvent(1); the subscribers decide what each index means.
            EventBus.getDefault().post(new SelectItemEvent(0));
        });
        TextView tvMsg = topView.findViewById(R.id.hello_tv);
        tvMsg.setText("嗨~欢迎来到" + MiChatApplication.getContext().getResources().getString(R.string.app_name) + "真人聊天交友平台");

        View bottomView = inflater.inflate(R.layout.item_one_key_bottom, null);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomView.setLayoutParams(lp2);

        View xieyi_tv = bottomView.findViewById(R.id.xieyi_tv);
        xieyi_tv.setOnClickListener(view -> {
            UserIntentManager.navToWebViewActivity(null, "User Agreement", HttpApi.USER_INTRODUCTION, context);
        });

        View yinsi_tv = bottomView.findViewById(R.id.yinsi_tv);
        yinsi_tv.setOnClickListener(view -> {
            UserIntentManager.navToWebViewActivity(null, "User Agreement", HttpApi.USER_POLICY, context);
        });

        TextView to_code_login = bottomView.findViewById(R.id.to_code_login);
        to_code_login.setOnClickListener(view -> {
            OneKeyLoginManager.getInstance().finishAuthActivity();
            EventBus.getDefault().post(new SelectItemEvent(1));
            // This WxQqInitEvent carries null views, unlike the one posted below with the real
            // views.
            EventBus.getDefault().post(new WxQqInitEvent(null, null));
        });
        to_code_login.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        to_code_login.getPaint().setAntiAlias(true);//抗锯齿

        View wx_login = bottomView.findViewById(R.id.wx_login);
        View qq_login = bottomView.findViewById(R.id.qq_login);
        // The wx_login and qq_login views get no handlers here; they are posted so that an
        // EventBus subscriber can attach them.
        EventBus.getDefault().post(new WxQqInitEvent(wx_login, qq_login));

        // uncheck_view is visible exactly while the checkbox is unchecked and, when tapped, shows
        // a toast asking the user to agree first. It starts from the inflated checkbox state, and
        // the listener below keeps it in step.
        View uncheck_view = bottomView.findViewById(R.id.uncheck_view);
        CheckBox checkbox = bottomView.findViewById(R.id.checkbox);
        if (checkbox.isChecked()) {
            uncheck_view.setVisibility(View.GONE);
        } else {
            uncheck_view.setVisibility(View.VISIBLE);
        }

        checkbox.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                uncheck_view.setVisibility(View.GONE);
            } else {
                uncheck_view.setVisibility(View.VISIBLE);
            }
        });

        //未勾选协议时点击提示
        uncheck_view.setOnClickListener(view -> {
            ToastUtil.showShortToastCenter("请先同意注册相关协议");
        });

        View user_agreement = bottomView.findViewById(R.id.quick_login_user_agreement);
        user_agreement.setOnClickListener(view -> {
            UserIntentManager.navToWebViewActivity(null, "User Agreement", HttpApi.USER_INTRODUCTION, context);
        });

        View user_privacy = bottomView.findViewById(R.id.quick_login_user_privacy);
        user_privacy.setOnClickListener(view -> {
            UserIntentManager.navToWebViewActivity(null, "User Agreement", HttpApi.USER_POLICY, context);
        });

        int screenWidth = DimenUtil.getScreenWidth(MiChatApplication.getContext());
        // Example: if the screen is 1080 px and px2dp returns 360, the dialog width given to
        // setDialogTheme is 340.
        int screenWidthDp = DimenUtil.px2dp(MiChatApplication.getContext(), screenWidth) - 20;

        // The sizes and offsets are plain numbers that the SDK interprets; setPrivacyState(false)
        // starts the SDK's own agreement checkbox unchecked.
        return new ShanYanUIConfig.Builder()
                //隐藏导航栏
                .setAuthNavHidden(true)
                .setLogoHidden(true)

                //授权页号码栏
                .setNumberSize(25)
                .setNumFieldOffsetY(140)
                .setNumberBold(true)

                //授权页登录按钮、是否隐藏、imagePath名称等设置
                .setLogBtnText("本机号码一键登录/注册")
                .setLogBtnTextColor(Color.WHITE)
                .setLogBtnImgPath(qq_login_bt_bg_shape)
                .setLogBtnOffsetY(216)
                .setLogBtnTextSize(13)
                .setLogBtnHeight(44)
                .setLogBtnWidth(227)

                .setAuthBGImgPath(bg)
                //授权页隐私栏
                .setPrivacyOffsetY(290)
                .setPrivacyTextSize(11)
                .setPrivacyText("我已阅读并同意：", null, null, null, "")
                .setPrivacyCustomToastText("请先同意注册相关协议")
                .setAppPrivacyColor(-16777216, -16080898)
                .setCheckBoxHidden(false)
                .setPrivacyState(false)
                .setcheckBoxOffsetXY(0, 1)
                //顶部布局
                .addCustomView(topView, false, false, null)
                //底部布局
                .addCustomView(bottomView, false, false, null)
                .setDialogTheme(true, screenWidthDp, 540, 0, 0, false)
                //选中和非选中图片
                .setCheckedImgPath(check_icon)
                .setUncheckedImgPath(uncheck_icon)
                .build();
    }
}
