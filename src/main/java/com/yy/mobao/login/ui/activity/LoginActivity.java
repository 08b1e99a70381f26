/*
 * Runs the login screen. The buttons start a WeChat, QQ, one-key or SMS login, or post
 * SelectItemEvent(1) to lay CodeLoginFragment over the screen. WeChat and QQ results go through
 * thirdLogin. When the server answers with error code 1, the third-party data is parked in
 * pendingThird and ChooseSexDialog is shown. Its ChoosesexEvent then sends the same data again
 * with a sex. A successful login goes through enterAs, which restarts the app at the splash.
 */
package com.yy.mobao.login.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.google.gson.JsonObject;
import com.mm.framework.widget.RoundButton;
import com.quatetia.commom.service.LoginCallBack;
import com.quatetia.commom.service.OnQQLoginListener;
import com.quatetia.commom.service.QQLoginService;
import com.quatetia.commom.service.WeChatHelper;
import com.quatetia.event.WxResponseEvent;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.yy.mobao.R;
import com.yy.mobao.app.ui.activity.SplashActivity;
import com.yy.mobao.common.api.HttpApi;
import com.yy.mobao.common.base.MichatBaseActivity;
import com.yy.mobao.common.callback.ReqCallback;
import com.yy.mobao.login.LoginConfigUtils;
import com.yy.mobao.login.event.LoginEvent;
import com.yy.mobao.login.ui.dialog.ChooseSexDialog;
import com.yy.mobao.new_login.event.SelectItemEvent;
import com.yy.mobao.new_login.event.WxQqInitEvent;
import com.yy.mobao.new_login.ui.fragment.CodeLoginFragment;
import com.yy.mobao.personal.UserIntentManager;
import com.yy.mobao.personal.service.UserService;
import com.yy.mobao.utils.SPUtil;
import com.yy.mobao.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * The login screen: QQ, WeChat, one-key login, phone code login (CodeLoginFragment over this screen)
 * and SMS login, behind the agreement box. A WeChat or QQ user new to the app chooses a sex first.
 */
public class LoginActivity extends MichatBaseActivity {
    /**
     * These views are not assigned in this class; initView relies on them being set before it
     * runs.
     */
    View dcbQqlogin;
    TextView one_key_login;
    RoundButton mLoginImage;
    View loginWx;
    TextView login_by_sms;
    CheckBox checkBox;
    View uncheckView;
    /**
     * Kept so that onActivityResult can pass the QQ SDK's result to the most recent login attempt.
     */
    private QQLoginService qqLoginService;
    /** The WeChat or QQ user waiting for a sex choice: type, openid, nickname, head picture. */
    private String[] pendingThird;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        // While the box is unchecked, uncheckView is visible, and a tap on it only shows the
        // "agree first" toast (see userAgreement).
        uncheckView.setVisibility(checkBox.isChecked() ? View.GONE : View.VISIBLE);
        checkBox.setOnCheckedChangeListener((button, checked) -> uncheckView.setVisibility(checked ? View.GONE : View.VISIBLE));
        dcbQqlogin.setOnClickListener(v -> loginQQ());
        loginWx.setOnClickListener(v -> loginWX());
        one_key_login.setOnClickListener(v -> oneKeyLogin());
        // onSelectItem handles item 1 by adding the phone code login fragment.
        mLoginImage.setOnClickListener(v -> EventBus.getDefault().post(new SelectItemEvent(1)));
        login_by_sms.setOnClickListener(v -> startActivity(new Intent(this, SMSLoginActivity.class)));
    }

    /**
     * A click handler that chooses by view id: the agreement cover shows a toast, and the two
     * links open the agreement and privacy pages in a web view.
     */
    public void userAgreement(View view) {
        switch (view.getId()) {
            case R.id.uncheck_view:
                ToastUtil.showShortToastCenter("请先同意注册相关协议");
                break;
            case R.id.quick_login_user_agreement:
                UserIntentManager.navToWebViewActivity(this, "User Agreement", HttpApi.USER_INTRODUCTION, this);
                break;
            case R.id.quick_login_user_privacy:
                UserIntentManager.navToWebViewActivity(this, "User Agreement", HttpApi.USER_POLICY, this);
                break;
            default:
                break;
        }
    }

    /** The carrier's one-key login; where it can't open, the phone code login takes its place. */
    private void oneKeyLogin() {
        OneKeyLoginManager.getInstance().setAuthThemeConfig(LoginConfigUtils.getCJSConfig(this));
        // Any result code other than 1000 counts as failure, and the user falls back to the same
        // code login the picture button opens.
        OneKeyLoginManager.getInstance().openLoginAuth(false, (code, result) -> {
            if (code != 1000) {
                showShortToast(getString(R.string.one_key_unavailable));
                EventBus.getDefault().post(new SelectItemEvent(1));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectItem(SelectItemEvent event) {
        // Looks the fragment up by tag, so repeated "open" events add it only once and "close"
        // removes it only if it is present.
        Fragment codeLogin = getSupportFragmentManager().findFragmentByTag(CodeLoginFragment.TAG);
        if (event.getItem() == 1 && codeLogin == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new CodeLoginFragment(), CodeLoginFragment.TAG).commit();
        } else if (event.getItem() == 0 && codeLogin != null) {
            getSupportFragmentManager().beginTransaction().remove(codeLogin).commit();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxQqInit(WxQqInitEvent event) {
        if (event.getWx() != null) {
            event.getWx().setOnClickListener(v -> loginWX());
        }
        if (event.getQq() != null) {
            event.getQq().setOnClickListener(v -> loginQQ());
        }
    }

    private void loginWX() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login";
        // sendReq returns false when the request cannot reach WeChat, and this is reported as "not
        // installed". A successful login comes back later as a WxResponseEvent.
        if (!WeChatHelper.INSTANCE.getIWXAPI().sendReq(req)) {
            showShortToast(getString(R.string.wx_not_installed));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxResponse(WxResponseEvent response) {
        // The first attempt sends an empty sex; the server's error code 1 then asks for one.
        thirdLogin(new String[]{"WX", response.getOpenid(), response.getWxUsername(), response.getHeadPho()}, "");
    }

    private void loginQQ() {
        // Each tap builds a new service and replaces the previous one, so only the latest attempt
        // receives activity results.
        qqLoginService = new QQLoginService(this, new LoginCallBack(), new OnQQLoginListener() {
            @Override
            public void onComplete(Object response, String accesstoken, String openid) {
                // The response is cast to JSONObject; nickname and figureurl_qq_2 become the
                // nickname and head picture, and optString gives "" when one is missing.
                JSONObject info = (JSONObject) response;
                thirdLogin(new String[]{"QQ", openid, info.optString("nickname"), info.optString("figureurl_qq_2")}, "");
            }

            @Override
            public void onError() {
                showShortToast(getString(R.string.qq_login_failed));
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (qqLoginService != null) {
            qqLoginService.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Logs the WeChat or QQ user in; a new one is asked for a sex (ChooseSexDialog) and then signed up. */
    private void thirdLogin(String[] third, String sex) {
        // Sends the array's four entries in order as type, openid, nickname and head picture, plus
        // the sex ("" on the first try).
        new UserService().thirdLogin(third[0], third[1], third[2], third[3], sex, new ReqCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data) {
                // The server returns the account's username and password, and enterAs logs that
                // account in through the splash.
                enterAs(LoginActivity.this, data.get("username").getAsString(), data.get("password").getAsString());
            }

            @Override
            public void onFail(int errCode, String message) {
                // Error code 1 is the new-user case: the data waits in pendingThird and the dialog
                // carries the type so the answer can be matched. Any other error only shows the
                // server's message.
                if (errCode == 1) {
                    pendingThird = third;
                    new ChooseSexDialog(true, third[0]).show(getSupportFragmentManager(), "choose_sex");
                } else {
                    showShortToast(message);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChooseSex(LoginEvent.ChoosesexEvent event) {
        // Takes only a choice made for the pending type. Clearing pendingThird afterwards makes a
        // duplicate event do nothing instead of signing up twice.
        if (pendingThird != null && pendingThird[0].equals(event.getThirdLoginType())) {
            thirdLogin(pendingThird, event.getSex());
            pendingThird = null;
        }
    }

    /**
     * Hands the account a login found to the splash, which logs it in on this device: the same path
     * as SMSLoginActivity's known number.
     */
    public static void enterAs(Activity from, String userid, String password) {
        // The splash reads these static fields to log in, so they must be set before it starts.
        UserService.userOldID = userid;
        UserService.oldPwd = password;
        SPUtil.writeSystemSettingSP("mj_exit", 1);
        from.getSharedPreferences("ziya", Context.MODE_PRIVATE).edit().putBoolean("flag", false).apply();
        Intent intent = new Intent(from, SplashActivity.class);
        // NEW_TASK with CLEAR_TASK finishes every screen of the current task, including this login
        // screen, so back does not return to login.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        from.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in initView so the bus keeps no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
