/*
 * Runs phone-number login with an SMS code: the user requests a code, types it, and one of two
 * server endpoints checks it. The parity of clickSendSMS decides whether the code comes from the
 * SMS SDK or the server, and later which verify call runs. Both request paths start a background
 * countdown that updates the request button through the handler, which also receives SDK events. A
 * successful check either restarts the app at SplashActivity for an existing account or opens
 * ChooseSexActivity for a new one.
 */
package com.yy.mobao.login.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.mob.MobSDK;
import com.yy.mobao.R;
import com.yy.mobao.app.ui.activity.SplashActivity;
import com.yy.mobao.common.api.HttpApi;
import com.yy.mobao.common.base.MichatBaseActivity;
import com.yy.mobao.common.callback.ReqCallback;
import com.yy.mobao.login.LoginConfigUtils;
import com.yy.mobao.new_login.UserLoginHelper;
import com.yy.mobao.personal.UserIntentManager;
import com.yy.mobao.personal.service.UserService;
import com.yy.mobao.utils.MD5Utils;
import com.yy.mobao.utils.ProgressDialogUtils;
import com.yy.mobao.utils.SPUtil;

import org.json.JSONObject;

public class SMSLoginActivity extends MichatBaseActivity implements View.OnClickListener {
    String APPKEY = LoginConfigUtils.MOB_APP_KEY;
    String APPSECRET = LoginConfigUtils.MOB_APP_SECRET;
    /**
     * Verify replies are copied into this instance's fields before the next screen starts.
     */
    UserService userService = new UserService();

    private EditText inputPhoneEt;
    private EditText inputCodeEt;
    private Button requestCodeBtn;
    private Button commitBtn;
    private TextView userAgreement;
    private TextView userPrivacy;
    /**
     * Its parity picks both the code source and the verify call; requestSMS and a failed server
     * request each add one. Trace: at 0 the SDK sends and the count becomes 1, so commit uses
     * verifyPhoneCode; the next request at 1 asks the server and the count becomes 2, so commit
     * uses verifyPhoneBXCode; if that server call fails, the count becomes 3 and the SDK sends
     * instead.
     */
    private int clickSendSMS = 0; //验证码获取次数
    @Override
    protected int getLayoutResId() {
        return R.layout.login_sms_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }


    @Override
    protected void initView() {
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarBackColor(R.color.title_bg);
        titleBar.getCenterView().setVisibility(View.INVISIBLE);
        titleBar.setTitleBarCall(this);
        // 初始化视图对象
        inputPhoneEt = (EditText) findViewById(R.id.login_input_phone_et);
        inputCodeEt = (EditText) findViewById(R.id.login_input_code_et);
        requestCodeBtn = (Button) findViewById(R.id.login_request_code_btn);
        commitBtn = (Button) findViewById(R.id.login_commit_btn);
        userAgreement = (TextView) findViewById(R.id.quick_login_user_agreement);
        userPrivacy = (TextView) findViewById(R.id.quick_login_user_privacy);
        requestCodeBtn.setOnClickListener(this);
        commitBtn.setOnClickListener(this);
        userAgreement.setOnClickListener(this);
        userPrivacy.setOnClickListener(this);
         // Only the agreement label is restyled; the privacy label keeps its layout text.
         userAgreement.setText(Html.fromHtml("<font color=#4a4a4a>确定即表示您同意</font><font color=#0091ff>《用户协议》</font>"));
        // 初始化短信SDK
        MobSDK.init(this, APPKEY, APPSECRET);
        // The event, result and payload are packed into a Message so the handler deals with them
        // on the UI thread, whatever thread the SDK calls back on. The registration lasts until
        // onDestroy.
        SMSSDK.registerEventHandler(new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                Message msg = new Message();
                msg.arg1 = event;
                msg.arg2 = result;
                msg.obj = data;
                handler.sendMessage(msg);
            }
        });

    }

    /**
     * Created on the main thread, so every message runs there and may change views. Messages with
     * what -9 and -8 come from the countdown threads; SDK messages are built with new Message(),
     * whose what is 0, so they always reach the last branch.
     */
    Handler handler = new Handler(){
        public void handleMessage(Message msg){
            if (msg.what == -9){
                requestCodeBtn.setText("重新发送(" + countdownSeconds +")");
            }else if (msg.what == -8){
                requestCodeBtn.setText("获取验证码");
                requestCodeBtn.setClickable(true);
                // After the first countdown, later ones start from 30, not the initial 60.
                countdownSeconds = 30;
            }else{
                int event = msg.arg1;
                int result = msg.arg2;
                Object data = msg.obj;
                Log.e("event", "event=" + event);
                // Results other than RESULT_COMPLETE are dropped without any message.
                if (result == SMSSDK.RESULT_COMPLETE) {
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {//提交验证码成功
                        Toast.makeText(getApplicationContext(), "提交验证码成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(SMSLoginActivity.this, ChooseSexActivity.class);
                        startActivity(intent);
                    } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        //正在获取验证码
                        Toast.makeText(getApplicationContext(), "正在获取验证码", Toast.LENGTH_SHORT).show();
                    }else{//验证码错误
                        Toast.makeText(SMSLoginActivity.this,"验证码不正确",Toast.LENGTH_SHORT).show();
                        ((Throwable) data).printStackTrace();
                    }
                }
            }

        }
    };
    /**
     * Used when clickSendSMS is even at commit. The sign is MD5Utils.encrypt of the phone, '$',
     * type 13, '$', a fixed key, the package name and the code, in that order; for example, phone
     * 13812345678 and code 1234 give 13812345678$13$, then the key, the package name and 1234. The
     * errno in the reply picks the branch: 0 for an existing user, 1 for a new user, 2 for an
     * expired code; any other value does nothing.
     */
    private void verifyPhoneBXCode(String phoneNo,String code) {
        String secret = "BX_VERIFY_SIGN_SECRET";
        int type = 13;
        String sourceStr =  phoneNo + "$"+type+"$"+secret + getPackageName() +code;
        ProgressDialogUtils.showProgressDialog2(this, getResourceString(R.string.logging));
        userService.smsBXRigsterVerify(phoneNo, code, MD5Utils.encrypt(sourceStr), new ReqCallback<String>() {
            @Override public void onSuccess(String result) {
                // The dialog closes before parsing. A malformed reply or a missing errno, content
                // or data field only prints a stack trace, and the user stays here.
                ProgressDialogUtils.closeProgressDialog();
                try {
                    JSONObject obj = new JSONObject(result);
                    int code = obj.getInt("errno");
                    String  content = obj.getString("content");
                    Log.i("content",content);
                    // Existing account: the returned username and password are stored on
                    // userService. NEW_TASK with CLEAR_TASK then starts SplashActivity as a fresh
                    // task and removes this screen from the back stack.
                    if (code == 0){//已经注册过，直接登录
                        //标记sdk登录
                        tagLogin();
                        SPUtil.writeSystemSettingSP("mj_exit",1);
                        showShortToast("该手机号已注册过，将直接登录！");
                        JSONObject object = obj.getJSONObject("data");
                        userService.userOldID = object.getString("username");//老用户id
                        userService.oldPwd = object.getString("password");//老用户密码
                        // 直接跳到启动页，然后登录
                        Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        UserLoginHelper.setFirstInstall(true);
                        LoginConfigUtils.clearAllData();
                    }else if (code == 1){//未注册，跳转到注册页面
                        tagLogin();
                        JSONObject object = obj.getJSONObject("data");
                        userService.phoneNo = object.getString("mobile");
                        userService.code = object.getString("code");
                        Intent intent = new Intent(SMSLoginActivity.this, ChooseSexActivity.class);
                        startActivity(intent);
                    }else if (code == 2){//短信验证码过期
                        showShortToast("验证码过期！" + content);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Any failure shows one generic message; errorNo and message are not shown.
            @Override public void onFail(int errorNo, String message) {
                ProgressDialogUtils.closeProgressDialog();
                showShortToast("验证失败！");
            }
        });
    }

    /**
     * Used when clickSendSMS is odd at commit. The errno handling matches verifyPhoneBXCode, but
     * the sign is the MD5 of phone, code and a different fixed key, with no type or package name.
     * A failure closes the dialog and shows nothing.
     */
    private void verifyPhoneCode(String phoneNO,String code) {
        ProgressDialogUtils.showProgressDialog2(this, getResourceString(R.string.logging));

        String sourceStr = phoneNO + code + "SMS_VERIFY_SIGN_SECRET";
        String sign = MD5Utils.encrypt(sourceStr);
        userService.smsRigsterVerify(phoneNO, code, sign,new ReqCallback<String>() {
            @Override public void onSuccess(String result) {
                ProgressDialogUtils.closeProgressDialog();
                try {
                    JSONObject object  = new JSONObject(result);
                    int code = object.getInt("errno");
                    if (code == 0){//已经注册过，直接登录
                        tagLogin();
                        SPUtil.writeSystemSettingSP("mj_exit",1);
                        showShortToast("该手机号已注册过，将直接登录！");
                        JSONObject object1 = object.getJSONObject("data");
                        userService.userOldID = object1.getString("username");//老用户id
                        userService.oldPwd = object1.getString("password");//老用户密码
                        Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        UserLoginHelper.setFirstInstall(true);
                        LoginConfigUtils.clearAllData();
                    }else if (code == 1){//未注册，跳转到注册页面
                        tagLogin();
                        JSONObject object1 = object.getJSONObject("data");
                        userService.phoneNo = object1.getString("mobile");
                        userService.code = object1.getString("code");
                        Intent intent = new Intent(SMSLoginActivity.this, ChooseSexActivity.class);
                        startActivity(intent);
                    }else if (code == 2){//短信验证码过期
                        showShortToast("验证码过期！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override public void onFail(int errorNo, String message) {
                ProgressDialogUtils.closeProgressDialog();
            }
        });
    }

    /**
     * Decremented by the countdown thread and read by the handler each time it redraws the label.
     */
    int countdownSeconds = 60;
    /**
     * Sends through the SMS SDK with country code 86, then locks the button and counts down; the
     * SDK's reply reaches the handler registered in initView.
     */
    private void requestMOB_SMS(String phoneNo) {
        // 请求获取短信验证码
        SMSSDK.getVerificationCode("86", phoneNo);
        // 将按钮置为不可点击，并显示倒计时，然后开启子线程进行倒计时
        requestCodeBtn.setClickable(false);
        requestCodeBtn.setText("重新发送(" + countdownSeconds +")");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each pass posts -9, sleeps one second, then decrements. Starting at 60, the
                // label shows 60 down to 1, and then -8 re-enables the button.
                while (countdownSeconds > 0){
                    handler.sendEmptyMessage(-9);
                    if (countdownSeconds <= 0){
                        break;
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    countdownSeconds--;
                }
                handler.sendEmptyMessage(-8);
            }
        }).start();
    }

    /**
     * The countdown starts before the server request, so the button is locked even if the request
     * fails. The sign is the MD5 of phone, package name, '$13$' and a fixed key. On failure the
     * count goes up by one and the SDK path sends the code instead.
     */
    private void requestBX_SMS(final String phoneNo) {
        // 将按钮置为不可点击，并显示倒计时，然后开启子线程进行倒计时
        requestCodeBtn.setClickable(false);
        requestCodeBtn.setText("重新发送(" + countdownSeconds +")");
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (countdownSeconds > 0){
                    handler.sendEmptyMessage(-9);
                    if (countdownSeconds <= 0){
                        break;
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    countdownSeconds--;
                }
                handler.sendEmptyMessage(-8);
            }
        }).start();
        ProgressDialogUtils.showProgressDialog2(this, "正在获取验证码");
        String secret = "BX_CODE_SIGN_SECRET";

        String sourceStr = phoneNo + getPackageName() +"$"+13+"$"+ secret ;
        userService.getBaiXianSMS_Code(phoneNo, MD5Utils.encrypt(sourceStr), new ReqCallback<String>() {
            @Override public void onSuccess(String result) {
                ProgressDialogUtils.closeProgressDialog();
            }
            @Override public void onFail(int errorNo, String message) {
                ProgressDialogUtils.closeProgressDialog();
                // 失败时改用短信SDK获取验证码
                clickSendSMS++;
                requestMOB_SMS(phoneNo);
            }
        });
    }

    /**
     * 请求短信
     */
    private void requestSMS(String phoneNo){
        // The increment comes after the call, so the first tap always uses the SDK.
        if (clickSendSMS % 2 == 0){
            requestMOB_SMS(phoneNo);
        }else{
            requestBX_SMS(phoneNo);
        }
        clickSendSMS++;
    }
    /**
     * The phone field is read on every tap, even for the two policy links, which never use it.
     */
    @Override
    public void onClick(View v) {
        // 获取手机号码
        String phoneNo = inputPhoneEt.getText().toString();

        switch (v.getId()) {
            // 请求获取验证码
            case R.id.login_request_code_btn:
                // 判断手机号是否有效
                if (!judgePhoneNums(phoneNo)) {
                    return;
                }
                requestSMS(phoneNo);

                break;
            // 提交获取
            case R.id.login_commit_btn:
                // 获取验证码
                String code = inputCodeEt.getText().toString();
                // Only emptiness and a length of 4 or 6 are checked, not digits, so '12ab' still
                // goes to the server.
                if (TextUtils.isEmpty(phoneNo)||TextUtils.isEmpty(code)){
                    showShortToast("手机号和验证码不能为空！");
                    return;
                }
                int length = code.length();
                if (length != 4 && length !=6){
                    Toast.makeText(getApplicationContext(),"验证码输入不正确，请重新输入！",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The parity left by the last request means an SDK-sent code, including the
                // fallback, is checked by verifyPhoneCode, and a server-sent code by
                // verifyPhoneBXCode.
                if (clickSendSMS % 2 == 0){
                    verifyPhoneBXCode(phoneNo,inputCodeEt.getText().toString());
                }else{
                    verifyPhoneCode(phoneNo, inputCodeEt.getText().toString());
                }

                break;
            // Both links open a web view titled User Agreement; only the URL differs.
            case R.id.quick_login_user_agreement:
                UserIntentManager.navToWebViewActivity(null,"User Agreement",HttpApi.USER_INTRODUCTION,this);
                break;

            case R.id.quick_login_user_privacy:
                UserIntentManager.navToWebViewActivity(null,"User Agreement",HttpApi.USER_POLICY,this);
                break;


        }
    }

    /**
     * 判断手机号码是否合理
     */
    private boolean judgePhoneNums(String phoneNums) {
        // Both checks must pass. For example, 13812345678 passes, while 12812345678 fails on its
        // second digit.
        if (isMatchLength(phoneNums, 11)
                && isMobileNO(phoneNums)) {
            return true;
        }
        Toast.makeText(this, "手机号码输入有误！", Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * 判断一个字符串的位数
     */
    public static boolean isMatchLength(String str, int length) {
        // Null or empty input returns false for any length, with no exception.
        if (TextUtils.isEmpty(str)) {
            return false;
        } else {
            return str.length() == length ? true : false;
        }
    }

    /**
     * 验证手机格式
     */
    public static boolean isMobileNO(String mobiles) {
        // matches needs the whole string to fit, so the pattern alone already requires exactly 11
        // characters.
        String telRegex = "[1][3456789]\\d{9}";//第1位为1，第2位为3～9，后面是9位数字
        if (TextUtils.isEmpty(mobiles)) return false;
        else return mobiles.matches(telRegex);
    }

    /**
     * 销毁回调监听
     */
    @Override
    protected void onDestroy() {
        // Removes the handler registered in initView so the SDK no longer holds this activity's
        // handler.
        SMSSDK.unregisterAllEventHandler();
        super.onDestroy();
    }

    /**
     * Called on errno 0 and 1 before leaving this screen. commit writes synchronously, so the flag
     * is stored before the next activity starts.
     */
    public void tagLogin() {
        SharedPreferences sp = getSharedPreferences("ziya", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("flag", false);
        editor.commit();
    }
}
