/*
 * Runs phone-plus-SMS-code login. onViewClicked validates the input and then either requests a
 * code or verifies one, and each request is signed with an MD5 over the phone, package name and a
 * constant. The verify answer decides the path: errno 0 logs straight in with server credentials,
 * and errno 1 stores the number and code on UserService and replaces the screen with
 * RegisterFragment. Any other errno shows the server's text. The agreement checkbox only toggles
 * an overlay view, and the social buttons are handed out over EventBus.
 */
package com.yy.mobao.new_login.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.mobao.R;
import com.yy.mobao.common.api.HttpApi;
import com.yy.mobao.common.base.MichatBaseFragment;
import com.yy.mobao.common.callback.ReqCallback;
import com.yy.mobao.login.ui.activity.LoginActivity;
import com.yy.mobao.login.ui.activity.SMSLoginActivity;
import com.yy.mobao.new_login.event.SelectItemEvent;
import com.yy.mobao.new_login.event.WxQqInitEvent;
import com.yy.mobao.personal.UserIntentManager;
import com.yy.mobao.personal.service.UserService;
import com.yy.mobao.utils.MD5Utils;
import com.yy.mobao.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Phone and SMS code login over the login screen: a known number logs in, a new one goes on to the
 * sign-up page (RegisterFragment). WeChat and QQ buttons are wired by the login screen.
 */
public class CodeLoginFragment extends MichatBaseFragment {
    public static final String TAG = "CodeLoginFragment";
    EditText inputPhoneEt;
    EditText inputCodeEt;
    TextView requestCodeBtn;
    ImageView wxLogin;
    ImageView qqLogin;
    TextView xieTv;
    TextView helloTv;
    CheckBox checkBox;
    View unCheckView;

    @Override
    protected int getContentView() {
        return R.layout.fragment_code_login;
    }

    @Override
    protected void initView() {
        helloTv.setText("嗨~欢迎来到" + getString(R.string.app_name));
        // unCheckView's visibility always mirrors the inverse of the checkbox: it is set once here
        // for the initial state, then kept in step by the listener.
        unCheckView.setVisibility(checkBox.isChecked() ? View.GONE : View.VISIBLE);
        checkBox.setOnCheckedChangeListener((button, checked) -> unCheckView.setVisibility(checked ? View.GONE : View.VISIBLE));
        xieTv.setOnClickListener(v -> UserIntentManager.navToWebViewActivity(getActivity(), "User Agreement",
                HttpApi.USER_INTRODUCTION, getActivity()));
        // The buttons are posted rather than wired here, so whichever subscriber receives
        // WxQqInitEvent attaches the social login handlers.
        EventBus.getDefault().post(new WxQqInitEvent(wxLogin, qqLogin));
    }

    public void onViewClicked(View view) {
        String phone = inputPhoneEt.getText().toString().trim();
        switch (view.getId()) {
            case R.id.send_tv:
                // Both checks must pass: a length of 11 and SMSLoginActivity's mobile-number
                // pattern. For example, a 10-digit input is rejected before any request is sent.
                if (SMSLoginActivity.isMatchLength(phone, 11) && SMSLoginActivity.isMobileNO(phone)) {
                    requestCode(phone);
                } else {
                    ToastUtil.showShortToastCenter("手机号码输入有误！");
                }
                break;
            case R.id.login_tv:
                String code = inputCodeEt.getText().toString().trim();
                // Only emptiness is checked before verifying; the phone format is not validated
                // again on this path.
                if (phone.isEmpty() || code.isEmpty()) {
                    ToastUtil.showShortToastCenter("手机号和验证码不能为空！");
                } else {
                    verify(phone, code);
                }
                break;
            case R.id.iv_close:
                // Page 0 is the main one-key login page, per SelectItemEvent.
                EventBus.getDefault().post(new SelectItemEvent(0));
                break;
            default:
                break;
        }
    }

    /**
     * Click target of the overlay shown while the agreement is unchecked; it only asks the user to
     * agree first.
     */
    public void unCheckView(View view) {
        ToastUtil.showShortToastCenter("请先同意注册相关协议");
    }

    private void requestCode(String phone) {
        // The button stays disabled until the request answers either way, so repeated taps cannot
        // start a second code request.
        requestCodeBtn.setEnabled(false);
        // The code-request sign is built from phone, package name, then the code constant. The
        // verify sign uses another constant in another order, so the two signs are not
        // interchangeable.
        String sign = MD5Utils.encrypt(phone + getActivity().getPackageName() + "$13$BX_CODE_SIGN_SECRET");
        new UserService().getBaiXianSMS_Code(phone, sign, new ReqCallback<String>() {
            @Override
            public void onSuccess(String data) {
                requestCodeBtn.setEnabled(true);
                ToastUtil.showShortToastCenter("验证码已发送");
            }

            @Override
            public void onFail(int errCode, String message) {
                requestCodeBtn.setEnabled(true);
                ToastUtil.showShortToastCenter(message);
            }
        });
    }

    private void verify(String phone, String code) {
        // Here the order is phone, constant, package name, then the entered code.
        String sign = MD5Utils.encrypt(phone + "$13$BX_VERIFY_SIGN_SECRET" + getActivity().getPackageName() + code);
        new UserService().smsBXRigsterVerify(phone, code, sign, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject answer = new JSONObject(result);
                    // getInt throws JSONException when errno is absent or not numeric, and that
                    // lands in the catch below.
                    int errno = answer.getInt("errno");
                    if (errno == 0) {
                        JSONObject data = answer.getJSONObject("data");
                        // errno 0 means the number already has an account, so the server's
                        // username and password go straight to LoginActivity.enterAs.
                        LoginActivity.enterAs(getActivity(), data.getString("username"), data.getString("password"));
                    } else if (errno == 1) {
                        JSONObject data = answer.getJSONObject("data");
                        // errno 1 means the number is new; the returned mobile and code are kept
                        // in UserService's static fields for the sign-up that follows.
                        UserService.phoneNo = data.getString("mobile");
                        UserService.code = data.getString("code");
                        // This replaces the whole android.R.id.content view and adds no back-stack
                        // entry, so Back does not return to the code page.
                        getFragmentManager().beginTransaction()
                                .replace(android.R.id.content, new RegisterFragment(), RegisterFragment.TAG).commit();
                    } else {
                        // Any other errno shows the server's content text, or an empty toast when
                        // the answer has none.
                        ToastUtil.showShortToastCenter(answer.optString("content"));
                    }
                } catch (JSONException e) {
                    // Malformed JSON or a missing data field shows the same generic failure text
                    // as a failed request.
                    ToastUtil.showShortToastCenter("验证失败！");
                }
            }

            @Override
            public void onFail(int errCode, String message) {
                // Transport failures ignore the server message and show the generic failure text.
                ToastUtil.showShortToastCenter("验证失败！");
            }
        });
    }
}
