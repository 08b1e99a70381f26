/*
 * Runs the launch screen: it works out who the device's user is, loads server settings, and then
 * opens home, login, profile setup or an unlock dialog. onCreate registers for events and shows a
 * one-time notice. initSuccess then loads the saved host list, asks for runtime permissions and
 * calls init, which restores the session and may wait briefly for a location fix before RxMap
 * starts. RxMap chains the device-account request and the system-parameter request; isExistence,
 * isRequest and the location fields carry state between these steps, and succeedData makes the
 * routing decision. When a request fails with -100, the code tries each entry of requestIPList in
 * turn through RequestOtherLisk. A successful switch saves a new host and ends the process after a
 * countdown, so the next launch reads the new host in upData.
 */
package com.yy.mobao.app.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.hubert.guide.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mm.qcloud.sdk.TLSConfiguration;
import com.mm.qcloud.tlslib.service.TLSService;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.umeng.analytics.MobclickAgent;
import com.yy.mobao.R;
import com.yy.mobao.app.InitEvent;
import com.yy.mobao.app.MiChatApplication;
import com.yy.mobao.chat.ChatIntentManager;
import com.yy.mobao.common.api.HttpApi;
import com.yy.mobao.common.callback.ReqCallback;
import com.yy.mobao.common.constants.AppConstants;
import com.yy.mobao.common.control.ILIVELoginService;
import com.yy.mobao.common.share.ThreadManager;
import com.yy.mobao.home.HomeIntentManager;
import com.yy.mobao.home.event.DebLockAccountEvent;
import com.yy.mobao.home.event.NotifClickActionBean;
import com.yy.mobao.home.params.OtherUserInfoReqParam;
import com.yy.mobao.home.ui.activity.DeblockingAccountDialog;
import com.yy.mobao.login.entity.CustomerBean;
import com.yy.mobao.login.entity.UserSession;
import com.yy.mobao.login.ui.activity.LoginActivity;
import com.yy.mobao.new_login.UserLoginHelper;
import com.yy.mobao.personal.UserIntentManager;
import com.yy.mobao.personal.model.EquipmentInfo;
import com.yy.mobao.personal.model.PersonalListBean;
import com.yy.mobao.personal.model.SysParamBean;
import com.yy.mobao.personal.service.SettingService;
import com.yy.mobao.personal.service.UserService;
import com.yy.mobao.utils.CheckValidUtil;
import com.yy.mobao.utils.DataHolder2;
import com.yy.mobao.utils.GetUnReadListTopUtils;
import com.yy.mobao.utils.RequestLinkUtils;
import com.yy.mobao.utils.SPUtil;
import com.yy.mobao.utils.SpTimeUtil;
import com.yy.mobao.utils.StringUtil;
import com.yy.mobao.utils.ToastUtil;
import com.yy.mobao.utils.dialog.DialogUtil;
import com.yy.mobao.utils.dialog.HideDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends Activity implements TencentLocationListener {

    /**
     * Taken from the runtime class, so a subclass logs under its own simple name.
     */
    final String TAG = getClass().getSimpleName();
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult matches on it before
     * calling init.
     */
    private final int REQUEST_PHONE_PERMISSIONS = 0;
    UserService userService = new UserService();
    SettingService settingService = new SettingService();
    /**
     * Set in init: true when no user id and signature can be restored, false once a stored user id
     * is found. The same value is written to the "isfrist" preference.
     */
    boolean isfrist;
    /**
     * Language code of the current configuration locale, filled in initSuccess before any request
     * starts.
     */
    public static String language;
    /**
     * Read in initSystem from the system settings provider and kept static so other classes can
     * read it after this activity finishes.
     */
    public static String ANDROID_ID;
    private TencentLocationManager mLocationManager;
    private TencentLocationRequest mLocationRequest;
    /**
     * Read from the "first_app" preference in initSuccess, defaulting to true when nothing has
     * been stored.
     */
    private boolean mFirstApp;
    /**
     * Last successful system-parameter response; set in getObservableSysBean before its fields are
     * copied into preferences.
     */
    SysParamBean sysParamBean;
    /**
     * Built-in candidate list, used only when no "SERVER_IP_LIST" has been saved in the
     * "sys_setting" preferences.
     */
    private String[] requestIP = new String[]{"domain.alpha.example", "domain.beta.example", "domain.gamma.example", "203.0.113.10", "203.0.113.11"};
    /**
     * Candidates that RequestOtherLisk walks through in order. upData fills it at startup and a
     * successful link response replaces it.
     */
    private List<String> requestIPList = new ArrayList<>();
    /**
     * Index of the candidate being tried in requestIPList. It moves forward on each failed attempt
     * and is reset to 0 on success, when the list runs out, or when the network retry button is
     * pressed.
     */
    private int requestNum = 0;
    /**
     * Lock state read in initSystem; when true, an existing account is sent to
     * DeblockingAccountDialog instead of being routed.
     */
    boolean islock;
    String lockpd;
    /**
     * Message from the last -100 failure; it is sent with every host-link request so the server
     * receives the original error.
     */
    String requestErrorInfo = "";
    /**
     * Retry dialog shown after a -100 failure; kept as a field so the retry button and onDestroy
     * can dismiss it.
     */
    private AlertDialog alertDialog1;
    /**
     * True only until the first retry press. While true, the customer-service button is hidden and
     * the IP-error tip is shown; later failures show the button.
     */
    private boolean callBttonGone = true;

    /**
     * Download/customer-service dialog; alertDialog2 is the exit countdown and alertDialog3 is the
     * network retry dialog. onDestroy dismisses all of them.
     */
    private AlertDialog alertDialog;
    private AlertDialog alertDialog2;
    private AlertDialog alertDialog3;
    /**
     * Signals emitted by the account observable into isExistence: existence ("0") for a known
     * account and non_existent ("1") for no account. succeedData compares against these same
     * fields.
     */
    String existence = "0", non_existent = "1";
    /**
     * Empty until the account observable emits. If it is still empty when succeedData runs,
     * neither routing branch is taken.
     */
    private String isExistence = "";
    /**
     * Copied from isIsPerfectUserInfo on a successful account response; when false, an existing
     * user is sent to login.
     */
    boolean isRefill = true;

    /**
     * Read from the "flag" key of the "ziya" preferences. When true, an existing, complete account
     * is still sent to the login screen.
     */
    private boolean flag;
    /**
     * True when the account response has login_status "2"; visitors are sent to login instead of
     * home.
     */
    boolean is_visitor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before showHide, because the notice dialog is built on top of
        // this activity.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Registration must come before showHide, because showHide may post an InitEvent and the
        // success reply has to reach initSuccess.
        EventBus.getDefault().register(this);
        showHide();

    }

    /**
     * EventBus also delivers the "event_init" event that showHide posts, because it has the same
     * type. The name check below lets only "event_init_success" continue.
     */
    @Subscribe
    public void initSuccess(InitEvent event) {
        if (event != null) {
            String event_name = event.getEvent();
            if ("event_init_success".equals(event_name)) {
                Configuration config = getResources().getConfiguration();
                language = config.locale.getLanguage();

                // Stored as an Object by ShareUtil, so the cast depends on a boolean having been
                // saved under this key. The default is true.
                mFirstApp = (boolean) ShareUtil.get(this, "first_app", true);

                // Startup continues only from here, so a missing success event leaves the splash
                // screen waiting.
                initSystem();
            }
        }
    }

    /**
     * Loads the saved flags, host list and lock state before applyPermissions, so that init and
     * RxMap send their requests to the saved host.
     */
    protected void initSystem() {
        SharedPreferences preferences = getSharedPreferences("ziya", Context.MODE_PRIVATE);
        flag = preferences.getBoolean("flag", false);
        ANDROID_ID = Settings.System.getString(getContentResolver(), Settings.System.ANDROID_ID);
        isfrist = SPUtil.readIsFristSP("isfrist");
        // A true value skips the profile-setup branch in succeedData.
        SettingParam = SPUtil.readIsFristSP("SettingParam");
        SPUtil mySpUtil = new SPUtil("sys_setting");
        islock = mySpUtil.getBoolean(SPUtil.KEY_ISLOCK, false);
        lockpd = mySpUtil.getString(SPUtil.KEY_LOCKPASSWORD, "");
        // Must run before any request, because it sets HttpApi.YUEPAOHOST and the candidate list
        // that RequestOtherLisk uses.
        upData();
        applyPermissions();
    }

    /**
     * Asks for permissions and then stores "first" as false, so the flag is already set before the
     * user answers the prompt.
     */
    private void applyPermissionsAndMarkFirst() {
        applyPermissions();
        ShareUtil.put(this, "first", false);
    }

    private void showPremiss() {
        applyPermissions();
    }

    /**
     * Rebuilds requestIPList from the saved comma list, or from the built-in array when nothing is
     * saved. For example, a saved "a, b" gives ["a", " b"]; entries are not trimmed here, but
     * RequestOtherLisk trims each one before using it.
     */
    private void upData() {
        String strRequestIP = new SPUtil("sys_setting").getString("SERVER_IP_LIST", "");
        // Cleared first so that repeated calls do not add the same entries twice.
        requestIPList.clear();
        if (strRequestIP.equals("")) {
            Collections.addAll(requestIPList, requestIP);
            Log.e(TAG, "upData: " + requestIPList.toString() + "   " + requestIPList.get(0));
        } else {
            String[] ipArray = strRequestIP.split(",");
            Collections.addAll(requestIPList, ipArray);
            Log.e(TAG, "upData: " + requestIPList.toString() + "  " + strRequestIP);
        }

        // Restores the host chosen by an earlier successful link request, or falls back to the
        // default host when none has been saved.
        HttpApi.YUEPAOHOST = (String) new SPUtil("sys_setting").getString(SPUtil.KEY_CURRENTHOST, "api.main.example");


    }

    /**
     * On API 23 and above, this collects the phone-state, fine-location and storage permissions
     * not yet granted. If none are missing, init runs at once; otherwise init runs from
     * onRequestPermissionsResult after the user answers. Older platforms grant permissions at
     * install time, so init is called directly.
     */
    private void applyPermissions() {
        List<String> permissionsNeeded = new ArrayList<String>();
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (permissionsNeeded.size() == 0) {
                init();
            } else {
                // Only the missing permissions are requested. The answer comes back asynchronously
                // with REQUEST_PHONE_PERMISSIONS.
                requestPermissions(permissionsNeeded.toArray(new String[permissionsNeeded.size()]), REQUEST_PHONE_PERMISSIONS);
            }
        } else {
            init();
        }
    }

    private void init() {
        /**
         * 获取用户Id和签名
         */
        UserSession.initSession();
        // A stored user id marks the device as not first-run, even if the signature is missing.
        if (!TextUtils.isEmpty(UserSession.getUserid())) {
            SPUtil.writeIsFristSP("isfrist", false);
            isfrist = false;
        }
        // If the id or signature is missing, the session is loaded a second time. Only if the pair
        // is still incomplete is the device marked as first-run.
        if (TextUtils.isEmpty(UserSession.getUserid()) || TextUtils.isEmpty(UserSession.getUsersig())) {
            UserSession.initSession();
            if (TextUtils.isEmpty(UserSession.getUserid()) || TextUtils.isEmpty(UserSession.getUsersig())) {
                SPUtil.writeIsFristSP("isfrist", true);
                isfrist = true;
            }
        }
        // With location permission, RxMap starts either from onLocationChanged or from the
        // 3-second delayed fallback, whichever comes first. The isRequest guard turns the later
        // call into a no-op. Without permission, the requests start at once with empty location
        // fields.
        if (checkLocationPermission()) {
            mLocationRequest = TencentLocationRequest.create();
            mLocationManager = TencentLocationManager.getInstance(this);
            // The return code is only logged. A failed registration still ends in RxMap through
            // the delayed post.
            int error = mLocationManager.requestLocationUpdates(mLocationRequest, this);
            LogUtil.e("error= " + error);
            ThreadManager.postDelayed(this::RxMap, 3000);
        } else {
            RxMap();
        }

    }

    /**
     * The notice is shown until the user accepts it once ("isKnown"). Closing it ends the whole
     * process; accepting it stores the flag and starts the same init path as the already-accepted
     * branch.
     */
    private void showHide() {
        if (!(boolean) ShareUtil.get(getApplicationContext(), "isKnown", false)) {
            DialogUtil.ShowHideDialog(this, new HideDialog.HideClose() {
                @Override
                public void close() {
                    System.exit(0);
                }

                @Override
                public void ok() {
                    ShareUtil.put(SplashActivity.this, "isKnown", true);
                    // A 10 ms post lets the dialog close before work starts. When
                    // MiChatApplication.isShouldInit is set, "event_init" is posted and
                    // initSuccess waits for the success event; otherwise initSuccess is called
                    // directly with a success event.
                    ThreadManager.postDelayed(() -> {
                        if (MiChatApplication.isShouldInit){
                            EventBus.getDefault().post(new InitEvent("event_init"));
                        } else {
                            initSuccess(new InitEvent("event_init_success"));
                        }
                    }, 10);
                }
            });
        } else {
            ThreadManager.postDelayed(() -> {
                if (MiChatApplication.isShouldInit){
                    EventBus.getDefault().post(new InitEvent("event_init"));
                } else {
                    initSuccess(new InitEvent("event_init_success"));
                }
            }, 10);
        }
    }

    /**
     * Checks only fine location. The storage and phone-state results do not affect whether init
     * waits for a fix.
     */
    private boolean checkLocationPermission(){
        int per = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        return per == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Guards RxMap against being started twice by the location callback, the delayed fallback and
     * the handler. Only showDialog's retry button sets it back to false.
     */
    private boolean isRequest = false;

    /**
     * The account observable's emission is stored in isExistence on the main thread. flatMap then
     * subscribes to the system-parameter observable, and its "0" calls succeedData. Branches that
     * only complete, without emitting, never request system parameters and never call succeedData.
     */
    public void RxMap() {
        if (isRequest) return;
        isRequest = true;
        getObservableEquipmentV2()
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(s -> {
                    isExistence = s;
                })
                .observeOn(Schedulers.io())
                .flatMap((Function<String, ObservableSource<String>>) s -> {
                    return getObservableSysBean();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    if ("0".equals(s)) {
                        succeedData();
                    }
                }, throwable -> {

                });
    }

    /**
     * Same account lookup as getObservableEquipmentV2, but through getUserid. It has no visitor
     * fields and no handling for error 99, so an error 99 here falls through to the generic
     * network dialog.
     */
    private Observable<String> getObservableEquipment() {
        Log.e(TAG, "getObservableEquipment: " );
        return Observable.create(emitter -> {
            userService.getUserid(new ReqCallback<EquipmentInfo>() {
                @Override
                public void onSuccess(EquipmentInfo data) {

                    AppConstants.SELF_SEX = data.getData().getSex();
                    UserLoginHelper.setIS_MI(data.isIs_check());
                    AppConstants.INVITATION = data.isInvitation();
                    AppConstants.INVITATION_CODE = data.getInvitation_code();
                    // The session is stored and a signal is emitted only when both id and
                    // signature are present. Otherwise nothing is emitted and RxMap goes no
                    // further for this response.
                    if (!StringUtil.isEmpty(data.getData().getUserid()) && !StringUtil.isEmpty(data.getData().getUsersig())) {
                        UserSession.setUserid(data.getData().getUserid());
                        UserSession.setUserSex(data.getData().getSex());
                        UserSession.setUsersig(data.getData().getUsersig());
                        UserSession.setSelfHeadpho(data.getData().getAvatar());
                        UserSession.savePassword(data.getData().getPwd());
                        UserSession.saveSession();
                        isRefill = data.getData().isIsPerfectUserInfo();
                        ILIVELoginService.getInstance().LogOutILIVE(new ILiveCallBack<Object>() {
                            @Override
                            public void onSuccess(Object data) {
                                ILIVELoginService.getInstance().LogToILVE();
                            }

                            @Override
                            public void onError(String module, int errCode, String errMsg) {
                                ILIVELoginService.getInstance().LogToILVE();
                            }
                        });
                        //发送已存在的信号
                        AppConstants.SELF_SEX = data.getData().getSex();
                        AppConstants.SELF_ID = data.getData().getUserid();
                        AppConstants.SELF_PASSWORD = data.getData().getPwd();
                        emitter.onNext(existence);
                        String strIds = new SPUtil("ids").getString("ids");
                        if (strIds == null) {
                            strIds = "";
                        }
                        // The id list is a comma-joined string. For example, a stored ",7" with a
                        // new id 8 becomes ",7,8". The check is a substring test over the whole
                        // string.
                        if (!strIds.contains(AppConstants.SELF_ID)) {
                            strIds += "," + AppConstants.SELF_ID;
                            new SPUtil("ids").put("ids", strIds);
                        }
                        String strIdms = new SPUtil("ids").getString("idms");
                        Map<String, String> map = new HashMap<>();
                        // When nothing is stored yet, the map stays empty. The current id's
                        // password then replaces any earlier entry for the same id.
                        if (strIdms != null) {
                            map = new Gson().fromJson(strIdms, new TypeToken<HashMap<String, String>>() {
                            }.getType());
                        }
                        map.put(AppConstants.SELF_ID, AppConstants.SELF_PASSWORD);
                        String jsonString = new Gson().toJson(map);
                        new SPUtil("ids").put("idms", jsonString);
                    }
                }

                @Override
                public void onFail(int error, String message) {
                    Log.i(TAG, "onFail: " + error);
                    // Error 1 means the device has no account. The session is cleared and
                    // non_existent is emitted, so succeedData opens login.
                    if (error == 1) {
                        UserSession.setUserid("");
                        UserSession.setUserSex("");
                        UserSession.setUsersig("");
                        UserSession.savePassword("");
                        UserSession.saveSession();
                        //无该用户 发送无该用户的信号
                        emitter.onNext(non_existent);
                    } else if (error == -1) {
                        try {
                            JSONObject jsonObject = new JSONObject(message);
                            String data = jsonObject.getString("data");
                            Gson gson = new Gson();
                            CustomerBean customerBean = gson.fromJson(data, CustomerBean.class);
                            MiChatApplication.isLoginHomeActivity = true;
                            UserSession.setUserid(customerBean.getUserid());
                            UserSession.savePassword(customerBean.getPwd());
                            UserSession.setUserSex(customerBean.getSex());
                            UserSession.setUsersig(customerBean.getUsersig());
                            AppConstants.SELF_PASSWORD = customerBean.getPwd();
                            UserSession.saveSession();
                            UserSession.initSession();
                            ILIVELoginService.getInstance().LogOutILIVE(new ILiveCallBack<Object>() {
                                @Override
                                public void onSuccess(Object data) {
                                    ILIVELoginService.getInstance().LogToILVE();
                                }

                                @Override
                                public void onError(String module, int errCode, String errMsg) {
                                    ILIVELoginService.getInstance().LogToILVE();
                                }
                            });

                            new SettingService().getMyPam(new ReqCallback<PersonalListBean>() {
                                @Override
                                public void onSuccess(PersonalListBean data) {
                                    if (data != null) {
                                        UserSession.setSelfHeadpho(data.headpho);
                                    }
                                }

                                @Override
                                public void onFail(int error, String message) {

                                }
                            });

                            // Posted to mHandler, which onDestroy clears, so the dialog is not
                            // shown if the activity is destroyed within the 3 seconds.
                            mHandler.postDelayed(() -> {
                                AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
                                builder.setMessage(customerBean.getMessage()).setCancelable(false).setPositiveButton("联系客服", (dialog, which) -> {
                                    ILIVELoginService.getInstance().LogOutILIVE(new ILiveCallBack<Object>() {
                                        @Override
                                        public void onSuccess(Object data) {
                                            ILIVELoginService.getInstance().LogToILVE();
                                        }

                                        @Override
                                        public void onError(String module, int errCode, String errMsg) {
                                            ILIVELoginService.getInstance().LogToILVE();
                                        }
                                    });
                                    String id = CheckValidUtil.getCustomerServiceOnline(customerBean.getGotourl());
                                    OtherUserInfoReqParam params = new OtherUserInfoReqParam();
                                    params.userid = id;
                                    GetUnReadListTopUtils.getInstance().getUnReadTop(id, null);
                                    ChatIntentManager.toChat(SplashActivity.this, params);
                                    finish();
                                }).create().show();
                            }, 3000);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            emitter.onComplete();
                        }

                    } else if (error == -100) {
                        emitter.onComplete();
                        RequestOtherLiskDialog(error, message);
                        requestErrorInfo = message;
                    } else {
                        emitter.onComplete();
                        showDialog(error, message);
                    }
                }
            });
        });
    }

    /**
     * Sends the device's account request and turns the callback into one emission on the returned
     * Observable: existence, non_existent, or just completion. Completion comes with a dialog for
     * the error case. Besides the session, it fills the visitor, invitation and profile-completion
     * state that succeedData and later screens read.
     */
    private Observable<String> getObservableEquipmentV2() {
        Log.e(TAG, "getObservableEquipmentV2: " );
        return Observable.create(emitter -> {
            userService.getUseridV2(new ReqCallback<EquipmentInfo>() {
                @Override
                public void onSuccess(EquipmentInfo data) {
                    // Stored before the user check, so the visitor switch is updated even when the
                    // response holds no usable account.
                    UserLoginHelper.setVisitorOpenStatus(data.isTourist_off());
                    AppConstants.SELF_SEX = data.getData().getSex();
                    UserLoginHelper.setIS_MI(data.isIs_check());
                    UserLoginHelper.setIsPerfectUserInfo(data.getData().isUserInfoOk());
                    AppConstants.INVITATION = data.isInvitation();
                    AppConstants.INVITATION_CODE = data.getInvitation_code();
                    UserLoginHelper.setLoginText(data.getLogin_text());
                    // As in the older variant, a usable account needs both id and signature;
                    // otherwise the stream stays silent and no routing happens.
                    if (!StringUtil.isEmpty(data.getData().getUserid()) && !StringUtil.isEmpty(data.getData().getUsersig())) {
                        UserSession.setUserid(data.getData().getUserid());
                        UserSession.setUserSex(data.getData().getSex());
                        UserSession.setUsersig(data.getData().getUsersig());
                        UserSession.setSelfHeadpho(data.getData().getAvatar());
                        UserLoginHelper.setIsVisitor(data.getData().getLogin_status());
                        // The same value is stored in UserLoginHelper and kept here, because
                        // succeedData reads it to keep visitors away from home.
                        is_visitor = "2".equals(data.getData().getLogin_status());
                        if (is_visitor) {
                            AppConstants.VISITOR_NAME = data.getData().getNickname();
                            AppConstants.VISITOR_HEAD = data.getData().getAvatar();
                        }
                        UserSession.savePassword(data.getData().getPwd());
                        UserSession.saveSession();
                        isRefill = data.getData().isIsPerfectUserInfo();
                        // Logs out of the live-service session and logs in again whatever the
                        // logout result, so the new credentials are used.
                        ILIVELoginService.getInstance().LogOutILIVE(new ILiveCallBack<Object>() {
                            @Override
                            public void onSuccess(Object data) {
                                ILIVELoginService.getInstance().LogToILVE();
                            }

                            @Override
                            public void onError(String module, int errCode, String errMsg) {
                                ILIVELoginService.getInstance().LogToILVE();
                            }
                        });
                        //发送已存在的信号
                        AppConstants.SELF_SEX = data.getData().getSex();
                        AppConstants.SELF_ID = data.getData().getUserid();
                        AppConstants.SELF_PASSWORD = data.getData().getPwd();
                        // Emitted before the id lists are saved. The emission starts the
                        // system-parameter request while the preferences below are still being
                        // written.
                        emitter.onNext(existence);
                        String strIds = new SPUtil("ids").getString("ids");
                        if (strIds == null) {
                            strIds = "";
                        }
                        // Substring test over the comma-joined string; for example, ",12" with a
                        // new id 12 is left unchanged.
                        if (!strIds.contains(AppConstants.SELF_ID)) {
                            strIds += "," + AppConstants.SELF_ID;
                            new SPUtil("ids").put("ids", strIds);
                        }
                        String strIdms = new SPUtil("ids").getString("idms");
                        Map<String, String> map = new HashMap<>();
                        // Map of user id to password, saved as JSON under "idms"; an existing
                        // entry for the same id is overwritten.
                        if (strIdms != null) {
                            map = new Gson().fromJson(strIdms, new TypeToken<HashMap<String, String>>() {
                            }.getType());
                        }
                        map.put(AppConstants.SELF_ID, AppConstants.SELF_PASSWORD);
                        String jsonString = new Gson().toJson(map);
                        new SPUtil("ids").put("idms", jsonString);
                    }
                }

                @Override
                public void onFail(int error, String message) {
                    Log.i(TAG, "onFail: " + error);
                    if (error == 1) {
                        UserSession.setUserid("");
                        UserSession.setUserSex("");
                        UserSession.setUsersig("");
                        UserSession.savePassword("");
                        UserSession.saveSession();
                        //无该用户 发送无该用户的信号
                        emitter.onNext(non_existent);
                    } else if (error == -1) {
                        try {
                            JSONObject jsonObject = new JSONObject(message);
                            String data = jsonObject.getString("data");
                            Gson gson = new Gson();
                            CustomerBean customerBean = gson.fromJson(data, CustomerBean.class);
                            MiChatApplication.isLoginHomeActivity = true;
                            UserSession.setUserid(customerBean.getUserid());
                            UserSession.savePassword(customerBean.getPwd());
                            UserSession.setUserSex(customerBean.getSex());
                            UserSession.setUsersig(customerBean.getUsersig());
                            AppConstants.SELF_PASSWORD = customerBean.getPwd();
                            UserSession.saveSession();
                            UserSession.initSession();
                            ILIVELoginService.getInstance().LogOutILIVE(new ILiveCallBack<Object>() {
                                @Override
                                public void onSuccess(Object data) {
                                    ILIVELoginService.getInstance().LogToILVE();
                                }

                                @Override
                                public void onError(String module, int errCode, String errMsg) {
                                    ILIVELoginService.getInstance().LogToILVE();
                                }
                            });

                            new SettingService().getMyPam(new ReqCallback<PersonalListBean>() {
                                @Override
                                public void onSuccess(PersonalListBean data) {
                                    if (data != null) {
                                        UserSession.setSelfHeadpho(data.headpho);
                                    }
                                }

                                @Override
                                public void onFail(int error, String message) {

                                }
                            });

                            // The dialog cannot be cancelled; its only button opens chat with the
                            // id taken from getGotourl and then finishes this activity.
                            mHandler.postDelayed(() -> {
                                AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
                                builder.setMessage(customerBean.getMessage()).setCancelable(false).setPositiveButton("联系客服", (dialog, which) -> {
                                    ILIVELoginService.getInstance().LogOutILIVE(new ILiveCallBack<Object>() {
                                        @Override
                                        public void onSuccess(Object data) {
                                            ILIVELoginService.getInstance().LogToILVE();
                                        }

                                        @Override
                                        public void onError(String module, int errCode, String errMsg) {
                                            ILIVELoginService.getInstance().LogToILVE();
                                        }
                                    });
                                    String id = CheckValidUtil.getCustomerServiceOnline(customerBean.getGotourl());
                                    OtherUserInfoReqParam params = new OtherUserInfoReqParam();
                                    params.userid = id;
                                    GetUnReadListTopUtils.getInstance().getUnReadTop(id, null);
                                    ChatIntentManager.toChat(SplashActivity.this, params);
                                    finish();
                                }).create().show();
                            }, 3000);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            emitter.onComplete();
                        }

                    } else if (error == -100) {
                        emitter.onComplete();
                        RequestOtherLiskDialog(error, message);
                        requestErrorInfo = message;
                    } else if (error == 99) {
                        UserLoginHelper.setVisitorOpenStatus(false);
                        UserSession.setUserid("");
                        UserSession.setUserSex("");
                        UserSession.setUsersig("");
                        UserSession.savePassword("");
                        UserSession.saveSession();
                        //无该用户 发送无该用户的信号
                        emitter.onNext(non_existent);
                    } else {
                        emitter.onComplete();
                        showDialog(error, message);
                    }
                }
            });
        });
    }

    /**
     * Requests popups and then the system parameters, and copies the result into static helpers
     * and several preference files. It emits "0" once storage is done; that emission is what lets
     * succeedData run. Location values are read at subscription time, so they are empty strings
     * when no fix has arrived yet.
     */
    public Observable<String> getObservableSysBean() {
        return Observable.create(emitter -> {
            settingService.getAllPopup();
            settingService.getSysParam(true, address, strLatitude, strLongitude, new ReqCallback<SysParamBean>() {
                @Override
                public void onSuccess(SysParamBean data) {
                    // A null response emits nothing and does not complete, so routing does not
                    // happen.
                    if (data != null) {
                        sysParamBean = data;
                        UserLoginHelper.setSpeedFreeTime(data.pair_free_time);
                        MiChatApplication.quick_pay = data.quick_pay;
                        new SPUtil("sys_setting").put("ranking_help", sysParamBean.config.ranking_help);
                        new SPUtil("sys_setting").put("trends_help", sysParamBean.config.trends_help);
                        new SPUtil("sys_setting").put("pay_help", sysParamBean.config.pay_help);
                        new SPUtil("sys_setting").put("systemuser", sysParamBean.config.systemUser);
                        new SPUtil("sys_setting").put("protocol_url", sysParamBean.config.protocol_url);
                        new SPUtil("sys_setting").put("systemUserID", sysParamBean.config.systemUser);
                        new SPUtil("sys_setting").put("isDisplay", sysParamBean.config.is_off_secretary_voice_video);
                        SPUtil.writeSystemSettingSP(SPUtil.SPEAKAUDIOMODECONFTYPE, data.voiceadapter.v3);
                        SPUtil.writeSystemSettingSP(SPUtil.SPEAKAUDIOROUTE, data.voiceadapter.v4);
                        SPUtil.writeSystemSettingSP(SPUtil.INSIDEAUDIOMODECONFTYPE, data.voiceadapter.v11);
                        SPUtil.writeSystemSettingSP(SPUtil.INSIDEAUDIOROUTE, data.voiceadapter.v12);
                        // The same flag goes to both ShareUtil and UserLoginHelper. This replaces
                        // the is_check value set by the account response earlier in the chain.
                        ShareUtil.put(SplashActivity.this, "is_mi", sysParamBean.config.isSpecialCheck);
                        UserLoginHelper.setIS_MI(sysParamBean.config.isSpecialCheck);
                        UserLoginHelper.setThroughTrainStatus(sysParamBean.through_train_status);
                        UserLoginHelper.setSpeedVideoIcon(sysParamBean.video_icon);
                        UserLoginHelper.setSpeedVoiceIcon(sysParamBean.voice_icon);
                        UserLoginHelper.setAuthRewardImage(sysParamBean.auth_reward);
                        UserLoginHelper.setHotActivityHead(sysParamBean.hot_activity_head_icon);
                        UserLoginHelper.setHotActivityIcon(sysParamBean.hot_activity_icon);
                        UserLoginHelper.setQiNiuHost(sysParamBean.qiniu_url);
                        SpTimeUtil.getInstance().setPushOpenDialogTime(sysParamBean.get_push_permission_time_v2);

                        // Each login credential is replaced only when the server sends a non-empty
                        // value; otherwise the built-in configuration stays.
                        if (!StringUtil.isEmpty(sysParamBean.config.qq_appid)) {
                            TLSConfiguration.QQ_APP_ID = sysParamBean.config.qq_appid;
                        }
                        if (!StringUtil.isEmpty(sysParamBean.config.qq_appsecret)) {
                            TLSConfiguration.QQ_APP_KEY = sysParamBean.config.qq_appsecret;
                        }
                        if (!StringUtil.isEmpty(sysParamBean.config.wx_appid)) {
                            TLSConfiguration.WX_APP_ID = sysParamBean.config.wx_appid;
                        }
                        if (!StringUtil.isEmpty(sysParamBean.config.wx_appsecret)) {
                            TLSConfiguration.WX_APP_SECRET = sysParamBean.config.wx_appsecret;
                        }

                        try {
                            SPUtil spUtil = new SPUtil("defaultmessage");
                            // Only the first four greeting messages are stored, under fixed keys.
                            // For example, a list of six writes defaultone to defaultfour and
                            // ignores the rest.
                            for (int i = 0; i < sysParamBean.defaultmessage.hi_message.size(); i++) {
                                if (i == 0) {
                                    spUtil.put("defaultone", sysParamBean.defaultmessage.hi_message.get(i));
                                }
                                if (i == 1) {
                                    spUtil.put("defaulttwo", sysParamBean.defaultmessage.hi_message.get(i));
                                }
                                if (i == 2) {
                                    spUtil.put("defaultthree", sysParamBean.defaultmessage.hi_message.get(i));
                                }
                                if (i == 3) {
                                    spUtil.put("defaultfour", sysParamBean.defaultmessage.hi_message.get(i));
                                }
                            }
                            SPUtil spUtil2 = new SPUtil("refusemessage");
                            // Refusal messages are capped at three keys in the same way.
                            for (int i = 0; i < sysParamBean.defaultmessage.refuse_message.size(); i++) {
                                if (i == 0) {
                                    spUtil2.put("refuseone", sysParamBean.defaultmessage.refuse_message.get(i));
                                }
                                if (i == 1) {
                                    spUtil2.put("refusetwo", sysParamBean.defaultmessage.refuse_message.get(i));
                                }
                                if (i == 2) {
                                    spUtil2.put("refusethree", sysParamBean.defaultmessage.refuse_message.get(i));
                                }
                            }
                            Log.e(TAG, "onSuccess: " + sysParamBean.abnormalCues.have_network);
                            // These tip strings are read later by the retry, download and exit
                            // dialogs, which fall back to built-in text when a key is missing.
                            SPUtil spUtil3 = new SPUtil("SAVE_TIP");
                            spUtil3.put("SPL_NO_NETWORK", sysParamBean.abnormalCues.no_network);
                            spUtil3.put("SPL_HAVE_NETWORK", sysParamBean.abnormalCues.have_network);
                            spUtil3.put("SPL_IP_ERR", sysParamBean.abnormalCues.ip_err);
                            spUtil3.put("SPL_ERR_TOP", sysParamBean.abnormalCues.err_top);
                            spUtil3.put("SPL_ERR_BOT", sysParamBean.abnormalCues.err_bot);
                            spUtil3.put("SPL_EXIT", sysParamBean.abnormalCues.exit);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        // The "0" passed to onNext is checked in RxMap's subscriber and leads to
                        // succeedData.
                        emitter.onNext("0");
                    }
                }

                @Override
                public void onFail(int error, String message) {
                    // Completes without emitting, so succeedData is not called; the retry dialog's
                    // button restarts the whole chain.
                    emitter.onComplete();
                    showDialog(error, message);
                }
            });

        });
    }


    /**
     * Debug builds only show a toast, so there is no retry path in debug. Otherwise a
     * non-cancellable dialog offers to retry through the candidate hosts or to open
     * customer-service details.
     */
    final void RequestOtherLiskDialog(int error, String message) {

        if (HttpApi.isDebug) {
            ToastUtil.showToast(this, "error=" + error + ";message" + message, Toast.LENGTH_SHORT).show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View v = LayoutInflater.from(this).inflate(R.layout.retry_dialog, null);
            builder.setView(v);
            alertDialog1 = builder.create();
            try {
                // Show failures, such as a window that is no longer valid, are only printed; the
                // listeners below are still attached.
                alertDialog1.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            alertDialog1.setCancelable(false);
            Button try_again = v.findViewById(R.id.try_again);
            Button callService = v.findViewById(R.id.call_service);
            TextView tvTipInfo = v.findViewById(R.id.tv_retry_tip);
            SPUtil spUtil = new SPUtil("SAVE_TIP");
            // Set to the have-network tip first, then replaced by the IP-error tip while
            // callBttonGone is still true.
            tvTipInfo.setText(spUtil.getString("SPL_HAVE_NETWORK", "踏破铁鞋无觅处，\n请检查网络后重试！"));
            if (callBttonGone) {
                callService.setVisibility(View.GONE);
                tvTipInfo.setText(spUtil.getString("SPL_IP_ERR", "踏破铁鞋无觅处，\n请检查网络后重试！"));
            }

            try_again.setOnClickListener(view -> {
                alertDialog1.dismiss();
                callBttonGone = false;
                // Retrying starts the host-link request at the current requestNum, in "_URL" mode
                // with no tried addresses yet.
                RequestOtherLisk("_URL", "");
            });
            callService.setOnClickListener(view -> {
                alertDialog1.dismiss();
                ShowDownLoadDialog(error, message);
            });
        }
    }

    /**
     * Shows download and contact text taken from the saved tips. The download button opens
     * HttpApi.DOWNLOAD_URL in an external viewer; closing reopens the retry dialog with the same
     * error.
     */
    private void ShowDownLoadDialog(int error, String message) {
        View v = LayoutInflater.from(this).inflate(R.layout.curtom_service_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(v);
        Button copyUrl = v.findViewById(R.id.copy_url);
        alertDialog = builder.create();
        alertDialog.setCancelable(false);
        RelativeLayout closeDialog = v.findViewById(R.id.close_dialog);
        TextView tvTipTop = v.findViewById(R.id.tv_download_tip_top);
        TextView tvTipBottom = v.findViewById(R.id.tv_download_tip_bottom);
        SPUtil spUtil = new SPUtil("SAVE_TIP");
        tvTipTop.setText(spUtil.getString("SPL_ERR_TOP", "当前版本存在严重问题，请升级到最新版本可用软件。"));
        tvTipBottom.setText(spUtil.getString("SPL_ERR_BOT", "或者联系客服\n微信1：service_wx_a\n微信2：service_wx_b\nQ Q：10000001\n邮箱：support@mail.example"));

         copyUrl.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(HttpApi.DOWNLOAD_URL);
            intent.setData(content_url);
            startActivity(intent);
        });

        closeDialog.setOnClickListener(view -> {
            alertDialog.dismiss();
            RequestOtherLiskDialog(error, message);
        });
        alertDialog.show();
    }

    /**
     * Debug builds only show a toast and offer no retry. Otherwise the retry button clears
     * isRequest and requestNum so that RxMap can run the whole chain again.
     */
    private void showDialog(int error, String message) {

        if (HttpApi.isDebug) {
            ToastUtil.showToast(this, "error=" + error + ";message" + message, Toast.LENGTH_SHORT).show();
        } else {
            View retryDialog = LayoutInflater.from(this).inflate(R.layout.reset_net_layout, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(retryDialog);
            alertDialog3 = builder.create();
            alertDialog3.setCancelable(false);
            Button try_again = retryDialog.findViewById(R.id.reset_net);
            TextView tvTipInfo = retryDialog.findViewById(R.id.tv_no_network_tip);
            SPUtil spUtil = new SPUtil("SAVE_TIP");
            tvTipInfo.setText(spUtil.getString("SPL_NO_NETWORK", "无网络链接，请检查网络后重试！"));
            try_again.setOnClickListener(view -> {
                alertDialog3.dismiss();
                // Without this reset, the isRequest guard would make the RxMap call below do
                // nothing.
                isRequest = false;
                requestNum = 0;
                RxMap();
            });
            try {
                alertDialog3.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Runs on the main thread. It is ignored once the activity is finishing or destroyed, which is
     * checked only on API levels with the destroyed query.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(DebLockAccountEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        if (event != null && event.isOK()) {
            // After a successful unlock, the lock service is started again and the stored lock and
            // password are cleared before opening home.
            MiChatApplication.getContext().initLockService();
            new SPUtil("sys_setting").put(SPUtil.KEY_ISLOCK, false);
            new SPUtil("sys_setting").put(SPUtil.KEY_LOCKPASSWORD, "");
            navToHome();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops location callbacks that could otherwise call RxMap on a dead activity.
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(this);
        }
        mHandler.removeCallbacksAndMessages(null);
        // Nulled after clearing, so the countdown in CloseAppDialog, which checks for null, stops
        // posting UI updates.
        mHandler = null;
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Dialogs still showing are dismissed so that they do not outlive their window.
        if (alertDialog1 != null) {
            alertDialog1.dismiss();
        }
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        if (alertDialog2 != null) {
            alertDialog2.dismiss();
        }
        if (alertDialog3 != null) {
            alertDialog3.dismiss();
        }
    }

    /**
     * Read in initSystem from the "SettingParam" preference; false allows the profile-setup branch
     * in succeedData.
     */
    boolean SettingParam;

    /**
     * 请求数据成功后
     */
    private void succeedData() {
        // Reached only after both requests succeed. The decision depends on isExistence, the lock
        // state, profile completeness, flag, mj_exit, a pending push action and visitor status.
        if (existence.equals(isExistence)) {//已经存在该账号
            if (islock) {
                new DeblockingAccountDialog(this).show();
            } else {
                // A signed-in user who needs no new login, has not completed settings and has sex
                // "2" is sent to profile setup first.
                if (UserSession.getUserid() != null && !TLSService.getInstance().needLogin(UserSession.getUserid()) && !SettingParam && UserSession.getUserSex().equals("2")) {
                    UserIntentManager.navToSetUserInfo(this, false);
                    finish();
                } else {
                    if (isRefill) {
                        //是否强制退出到登录界面
                        if (flag) {
                            HomeIntentManager.navToLoginActivity(this, "", "");
                        } else {
                            // mj_exit 1, or the IS_MI switch being off, takes the normal path; 0
                            // opens the old login interface; any other value opens the standard
                            // login screen.
                            int mj_exit = SPUtil.readSystemSettingSP("mj_exit");
                            if (1 == mj_exit || !UserLoginHelper.IS_MI()) {
                                String action = MiChatApplication.PUSH_ACTION;
                                Log.d("23333333333", "succeedData: action==" + action);
                                if (action != null) {
                                    // The push action is cleared before it is used, so it is
                                    // handled only once per launch.
                                    MiChatApplication.PUSH_ACTION = null;
                                    if (UserLoginHelper.IS_MI()) {
                                        if (is_visitor) {
                                            HomeIntentManager.navToLoginActivity(this, "", "");
                                        } else {
                                            navToHome();
                                        }
                                    } else {
                                        switch (action) {
                                            case "message": //消息推送
                                                if (MiChatApplication.PUSH_USER_ID != null && MiChatApplication.PUSH_USER_ID.length() > 0) {
                                                    String pushUserid = "in://sendmsg?userid=" + MiChatApplication.PUSH_USER_ID;
                                                    DataHolder2.getInstance().putData("NotifClickActionBean", new NotifClickActionBean(pushUserid));
                                                }
                                                navToHome();
                                                break;
                                            case "user_info": //个人详情
                                                if (MiChatApplication.PUSH_USER_ID != null && MiChatApplication.PUSH_USER_ID.length() > 0) {
                                                    String pushUserid = "in://userinfo?userid=" + MiChatApplication.PUSH_USER_ID;
                                                    DataHolder2.getInstance().putData("NotifClickActionBean", new NotifClickActionBean(pushUserid));
                                                }
                                                navToHome();
                                                break;
                                            case "h5": //h5界面
                                                if (MiChatApplication.PUSH_USER_ID != null && MiChatApplication.PUSH_USER_ID.length() > 0) {
                                                    DataHolder2.getInstance().putData("NotifClickActionBean", new NotifClickActionBean(MiChatApplication.PUSH_USER_ID));
                                                }
                                                navToHome();
                                                break;
                                            case "fate_call":
                                                if (MiChatApplication.PUSH_USER_ID != null && MiChatApplication.PUSH_USER_ID.length() > 0) {
                                                    String userId = "in://fatecall?userid=" + MiChatApplication.PUSH_USER_ID;
                                                    DataHolder2.getInstance().putData("NotifClickActionBean", new NotifClickActionBean(userId));
                                                }
                                                navToHome();
                                                break;
                                            default:
                                                navToHome();
                                                break;
                                        }
                                    }
                                } else {
                                    if (is_visitor) {
                                        HomeIntentManager.navToLoginActivity(this, "", ""); // 游客不进入首页
                                    } else {
                                        navToHome();
                                    }
                                }
                            } else if (mj_exit == 0) {
                                Intent intent = new Intent(this, LoginActivity.class);
                                intent.putExtra("isOldInterface", true);
                                startActivity(intent);
                            } else {
                                HomeIntentManager.navToLoginActivity(this, "", "");
                            }
                        }
                        // Finishes after every branch above, including the mj_exit 0 branch that
                        // starts LoginActivity directly.
                        finish();
                    } else {
                        HomeIntentManager.navToLoginActivity(this, "", "");
                        finish();
                    }
                }
            }
        } else if (non_existent.equals(isExistence)) {
            //无该用户
            HomeIntentManager.navToLoginActivity(this, "", "");
            // A missing account always goes to login. If isExistence is still empty, neither
            // branch runs and the splash screen stays.
            finish();
        }
    }

    /**
     * Opens home with argument 0 and finishes, so that back from home does not return to the
     * splash screen.
     */
    public void navToHome() {
        HomeIntentManager.navToHomeActivity(this, 0);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        String className = getClass().getSimpleName();
        // Page start and resume here are matched by page end and pause in onPause, so the
        // analytics duration covers only the time in the foreground.
        MobclickAgent.onPageStart(className); //统计页面
        MobclickAgent.onResume(this);       //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        String className = getClass().getSimpleName();
        MobclickAgent.onPageEnd(className);
        MobclickAgent.onPause(this);
    }

    /**
     * Request code matched in onActivityResult; a RESULT_OK under this code finishes the activity.
     */
    private int mResultCode = 45;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK) {
            if (requestCode == mResultCode) {
                finish();
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Both outcomes call init, so startup continues whether or not the phone-state permission
        // was granted. Location is checked again inside init.
        if (requestCode == REQUEST_PHONE_PERMISSIONS) {
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_DENIED) {
                init();
            } else {
                //没有授权
                init();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * Empty until a location fix arrives; getObservableSysBean sends whatever these hold when it
     * is subscribed.
     */
    private String address = "", strLatitude = "", strLongitude = "";

    /**
     * Updates stop after the first callback, whatever its result, so at most one fix is used. On
     * success, the coordinates are stored as text (for example 22.5 becomes "22.5") and the
     * address is the address and name joined by two spaces.
     */
    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
        Log.e(TAG, "onLocationChanged: " + s);
        if (i == TencentLocation.ERROR_OK) {
            mLocationManager.removeUpdates(this);
            strLatitude = String.valueOf(tencentLocation.getLatitude());
            strLongitude = String.valueOf(tencentLocation.getLongitude());
            address = tencentLocation.getAddress() + "  " + tencentLocation.getName();
        } else {
            mLocationManager.removeUpdates(this);
        }
         // Called on success and on error alike. If the delayed fallback has already started the
         // chain, isRequest makes this a no-op.
         RxMap();
    }

    /**
     * A "wifi" status update with code 5 sends message 69 after one second. mHandler ignores the
     * message code and calls RxMap, which does nothing if the chain is already running.
     */
    @Override
    public void onStatusUpdate(String s, int i, String s1) {
        Log.e(TAG, "onStatusUpdate: " + s + " turn=" + i + " nameState=" + s1);
        if ("wifi".equals(s) && i == 5) {
            mHandler.sendEmptyMessageDelayed(69, 1000);
        }
    }

    /**
     * Asks the candidate at requestNum for a working host. It sends the mode, the addresses tried
     * so far, the full list, the current host and the last error. For example, candidates [a, b,
     * c] are sent as "a,b,c". Removing the trailing comma needs at least one entry in
     * requestIPList.
     */
    private void RequestOtherLisk(String mipUrl, String requestIpAddress) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < requestIPList.size(); i++) {
            sb.append(requestIPList.get(i)).append(",");
        }
        sb.deleteCharAt(sb.length() - 1);
        if (StringUtil.isEmpty(requestErrorInfo)) {
            requestErrorInfo = "";
        }
        RequestLinkUtils requestLinkUtils = new RequestLinkUtils();
        requestLinkUtils.requestLink("http://" + requestIPList.get(requestNum).trim(), mipUrl, requestIpAddress, sb.toString(), HttpApi.YUEPAOHOST, requestErrorInfo, new ReqCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // The reply's "data" string holds an object whose "data" array has the new host at
                // index 0 and the new candidate list at index 1. For example, ["h", ["x", "y"]]
                // stores host h and the list "x,y".
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    JSONArray jsonArray = new JSONObject(jsonObject.getString("data")).getJSONArray("data");
                    HttpApi.YUEPAOHOST = (String) jsonArray.get(0);
                    new SPUtil("sys_setting").put(SPUtil.KEY_CURRENTHOST, HttpApi.YUEPAOHOST);
                    JSONArray ip = jsonArray.getJSONArray(1);
                    String[] requestAgainIp = new String[ip.length()];
                    // The in-memory list and the saved "SERVER_IP_LIST" are both replaced, so the
                    // next launch's upData reads the new candidates.
                    requestIPList.clear();
                    for (int i = 0; i < ip.length(); i++) {
                        requestIPList.add(ip.getString(i));
                        requestAgainIp[i] = ip.getString(i);
                    }

                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < requestAgainIp.length; i++) {
                        sb.append(requestAgainIp[i]).append(",");
                    }
                    sb.deleteCharAt(sb.length() - 1);
                    Log.i(TAG, "onSuccess:32414" + "  " + Arrays.toString(requestAgainIp) + "   " + sb);
                    new SPUtil("sys_setting").put("SERVER_IP_LIST", sb.toString());
                    requestNum = 0;
                    // The new host takes effect only after a restart, so the exit countdown is
                    // shown instead of rerunning RxMap.
                    CloseAppDialog();
                } catch (JSONException e) {
                    Log.e(TAG, "onSuccess: " + requestNum);
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < requestNum + 1; i++) {
                        sb.append(requestIPList.get(i)).append(",");
                    }
                    sb.deleteCharAt(sb.length() - 1);
                    requestNum++;
                    if (requestNum < requestIPList.size()) {
                        RequestOtherLisk("_IP", sb.toString());
                    } else {
                        requestNum = 0;
                        RequestOtherLiskDialog(-1, e.getMessage());
                    }
                }
            }

            @Override
            public void onFail(int error, String message) {
                // Only -100 moves on to the next candidate, in the same way as an unreadable
                // reply. Other errors show the network retry dialog, which restarts RxMap instead
                // of rotating.
                if (error == -100) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < requestNum + 1; i++) {
                        sb.append(requestIPList.get(i)).append(",");
                    }
                    sb.deleteCharAt(sb.length() - 1);
                    requestNum++;
                    if (requestNum < requestIPList.size()) {
                        RequestOtherLisk("_IP", sb.toString());
                    } else {
                        requestNum = 0;
                        RequestOtherLiskDialog(error, message);
                    }
                } else {
                    showDialog(error, message);
                }
            }
        });
    }

    /**
     * Shows a non-cancellable exit notice with a countdown. The interval ticks once a second off
     * the main thread, and label changes are posted through mHandler. Tick 0 arrives after one
     * second and shows 10. Tick 10 arrives after about eleven seconds and kills the process; the
     * button kills it at once.
     */
    private void CloseAppDialog() {
        View close_app_layout = LayoutInflater.from(this).inflate(R.layout.close_app_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(close_app_layout);
        alertDialog2 = builder.create();
        alertDialog2.setCancelable(false);
        Button close_app = close_app_layout.findViewById(R.id.close_app);
        TextView closeTipInfo = close_app_layout.findViewById(R.id.tv_close_app_tip);
        closeTipInfo.setText(new SPUtil("SAVE_TIP").getString("SPL_EXIT", "退一步海阔天空，\n退出应用后，请重新启动应用"));
        Observable.interval(1, TimeUnit.SECONDS).subscribe(time -> {
            Log.e(TAG, "accept: "+time );
           if (time>=10){
                // RxJava's standard schedulers are shut down before the process is killed; the
                // interval subscription is never disposed otherwise.
                Schedulers.shutdown();
                android.os.Process.killProcess(android.os.Process.myPid());
            }else {
               // mHandler is null after onDestroy, so ticks arriving after the activity is
               // destroyed skip the UI update but still reach the kill at tick 10.
               if (mHandler!=null) {
                   mHandler.post(() -> {
                       if (close_app != null) {
                           long show = 10 - time;
                           close_app.setText("退出应用（" + show + "秒)");
                       }
                   });
               }
            }
        });
        close_app.setOnClickListener(view -> {
            Schedulers.shutdown();
            android.os.Process.killProcess(android.os.Process.myPid());
        });
        try {
            alertDialog2.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created during construction on the main thread, so it uses the main looper. Every message
     * calls RxMap whatever its code; runnables posted with postDelayed run directly and never
     * reach handleMessage.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            RxMap();
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so the user cannot leave the splash screen while startup or a
        // dialog is pending.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
