/*
 * Runs the settings list screen. onViewClicked routes each row by view id; most rows call
 * SettingService or UserService and report failures with a toast. The three binding buttons share
 * bindCallback, which fills them from getBindInfo's answer and from every bindAccount answer,
 * since both return the full bindings. WeChat answers arrive through EventBus, so the screen
 * registers in initView and unregisters in onDestroy, while QQ answers arrive through
 * onActivityResult and qqLoginService. Logging out and deleting the account both end in
 * exitToLogin. The static loadDenialList and DenialAdapter are also used by SystemSettingActivity.
 */
package com.yy.mobao.personal.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.SuperTextView;
import com.quatetia.commom.service.LoginCallBack;
import com.quatetia.commom.service.OnQQLoginListener;
import com.quatetia.commom.service.QQLoginService;
import com.quatetia.commom.service.WeChatHelper;
import com.quatetia.event.WxResponseEvent;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.yy.mobao.R;
import com.yy.mobao.app.ui.activity.SplashActivity;
import com.yy.mobao.chat.service.FriendshipService;
import com.yy.mobao.common.api.HttpApi;
import com.yy.mobao.common.base.MichatBaseActivity;
import com.yy.mobao.common.callback.ReqCallback;
import com.yy.mobao.home.HomeIntentManager;
import com.yy.mobao.home.event.ExitAppEvent;
import com.yy.mobao.home.params.OtherUserInfoReqParam;
import com.yy.mobao.home.ui.activity.PersonalTailorGiftActivity;
import com.yy.mobao.login.LoginConfigUtils;
import com.yy.mobao.login.entity.UserSession;
import com.yy.mobao.login.ui.activity.LoginActivity;
import com.yy.mobao.login.ui.activity.SMSLoginActivity;
import com.yy.mobao.personal.UserIntentManager;
import com.yy.mobao.personal.service.SettingService;
import com.yy.mobao.personal.service.UserService;
import com.yy.mobao.utils.MD5Utils;
import com.yy.mobao.utils.SPUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The settings list: new-message settings, the blacklist (shown in the list under its row),
 * permissions, about, clear cache, do-not-disturb period, log out, delete account, switch account
 * (to one logged in on this device before), WeChat, QQ and phone bindings, and the agreement,
 * privacy and SDK pages.
 */
public class SystemSettingActivity2 extends MichatBaseActivity {
    /**
     * The periods on offer; the index the user picks selects the string sent as disturbtime.
     */
    private static final String[] DISTURB_TIMES = {"22:00-08:00", "23:00-08:00", "00:00-08:00"};

    SuperTextView stvNewmsg;
    EasyRecyclerView easyrectclerview;
    SuperTextView stvDenial;
    SuperTextView stvPower;
    SuperTextView stvAbout;
    SuperTextView stvClear;
    SuperTextView stvExit;
    SuperTextView stvDelete;
    SuperTextView change_login;
    Button mQQbtn;
    Button mWXbtn;
    Button mPHONEbtn;
    SuperTextView stvbindweixin;
    SuperTextView stvbindqq;
    SuperTextView stvbindphone;
    private final SettingService settingService = new SettingService();
    /**
     * bindQQ sets this and onActivityResult reads it; it is null until the QQ button is pressed.
     */
    private QQLoginService qqLoginService;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_system_setting2;
    }

    @Override
    protected String getBarTitle() {
        return getString(R.string.setting_title);
    }

    @Override
    protected void initView() {
        super.initView();
        // Registered before any WeChat bind can start, so onWxResponse can receive the answer.
        EventBus.getDefault().register(this);
        findViewById(R.id.stv_tailorgift).setOnClickListener(v -> startActivity(new Intent(this, PersonalTailorGiftActivity.class)));
        easyrectclerview.setLayoutManager(new LinearLayoutManager(this));
        // When the screen opens, the row shows the combined size of both caches.
        stvClear.setText(getString(R.string.setting_clear_cache, cacheSize()));
        mWXbtn.setOnClickListener(v -> bindWeiXin());
        mQQbtn.setOnClickListener(v -> bindQQ());
        mPHONEbtn.setOnClickListener(v -> bindPhone());
        // Loads the current bindings so the buttons start in the right state.
        loadBindInfo();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.stv_newmsg:
                startActivity(new Intent(this, SystemSettingActivity.class));
                break;
            case R.id.stv_denial:
                // Tapping the row toggles the list, and each opening reloads it, so recent changes
                // show.
                if (easyrectclerview.getVisibility() == View.VISIBLE) {
                    easyrectclerview.setVisibility(View.GONE);
                } else {
                    easyrectclerview.setVisibility(View.VISIBLE);
                    loadDenialList(this, easyrectclerview, stvDenial);
                }
                break;
            case R.id.stv_power:
                HomeIntentManager.navToCommonPermissionActivity(getString(R.string.setting_power_content),
                        "in://power?type=window", getString(R.string.setting_power));
                break;
            case R.id.stv_about:
                new AlertDialog.Builder(this).setTitle(R.string.setting_about)
                        .setMessage(getString(R.string.app_name) + " " + versionName())
                        .setPositiveButton(android.R.string.ok, null).show();
                break;
            case R.id.stv_clear:
                // Both caches are emptied and then measured again, so the row shows what is left.
                deleteFiles(getCacheDir());
                deleteFiles(getExternalCacheDir());
                stvClear.setText(getString(R.string.setting_clear_cache, cacheSize()));
                showShortToast(getString(R.string.setting_cache_cleared));
                break;
            case R.id.stv_choosetime:
                new AlertDialog.Builder(this).setTitle(R.string.setting_disturb_time).setItems(DISTURB_TIMES,
                        (dialog, which) -> settingService.setMsgSetting("disturbtime", DISTURB_TIMES[which], new ReqCallback<JsonObject>() {
                            @Override
                            public void onSuccess(JsonObject data) {
                                ((TextView) findViewById(R.id.stv_choosetime)).setText(
                                        getString(R.string.setting_disturb_time) + " " + data.get("disturbtime").getAsString());
                            }

                            @Override
                            public void onFail(int errCode, String message) {
                                showShortToast(message);
                            }
                        })).show();
                break;
            case R.id.stv_exit:
                // Only a successful logout leaves the screen; on failure the user stays here,
                // still logged in.
                settingService.logout(SplashActivity.ANDROID_ID, new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        exitToLogin();
                    }

                    @Override
                    public void onFail(int errCode, String message) {
                        showShortToast(message);
                    }
                });
                break;
            case R.id.stv_delete:
                // The deletion runs only from the dialog's confirm button.
                new AlertDialog.Builder(this).setTitle(R.string.setting_delete).setMessage(R.string.setting_delete_hint)
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(R.string.setting_delete, (dialog, which) -> settingService.deleteAccount(new ReqCallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                exitToLogin();
                            }

                            @Override
                            public void onFail(int errCode, String message) {
                                showShortToast(message);
                            }
                        })).show();
                break;
            case R.id.change_login_accout:
                switchAccount();
                break;
            case R.id.stv_agreement:
                UserIntentManager.navToWebViewActivity(this, getString(R.string.setting_agreement), HttpApi.USER_INTRODUCTION, this);
                break;
            case R.id.stv_privacy:
                UserIntentManager.navToWebViewActivity(this, getString(R.string.setting_privacy), HttpApi.USER_POLICY, this);
                break;
            case R.id.stv_sdk_explain:
                UserIntentManager.navToWebViewActivity(this, getString(R.string.setting_sdk), HttpApi.USE_SDK, this);
                break;
            default:
                break;
        }
    }

    /**
     * Back to the login screen, the IM service logged out and the session forgotten; the splash's
     * flag "ziya"/"flag" keeps the next start on the login screen until a login clears it.
     */
    private void exitToLogin() {
        // The flag is written first, before the session data is cleared and the screen closes.
        getSharedPreferences("ziya", MODE_PRIVATE).edit().putBoolean("flag", true).apply();
        // ExitAppEvent is posted through EventBus to any screens listening for it.
        EventBus.getDefault().post(new ExitAppEvent());
        LoginConfigUtils.clearAllData();
        HomeIntentManager.navToLoginActivity(this, "", "");
        // finish closes this screen so that back does not return to it.
        finish();
    }

    /** The other accounts logged in on this device (the splash keeps their ids and passwords), one to log in. */
    private void switchAccount() {
        // idms holds a JSON map from user id to its saved value; when nothing is saved, an empty
        // map is used instead.
        String idms = new SPUtil("ids").getString("idms");
        Map<String, String> saved = idms == null ? new HashMap<>()
                : new Gson().fromJson(idms, new TypeToken<HashMap<String, String>>() {
                }.getType());
        // The current user is removed so only other accounts are offered; for example, saved ids
        // 101 and 102 with session 101 list only 102.
        saved.remove(UserSession.getUserid());
        // The ids are copied to a list so the dialog's index maps back to an id.
        List<String> ids = new ArrayList<>(saved.keySet());
        if (ids.isEmpty()) {
            showShortToast(getString(R.string.setting_no_other_account));
            return;
        }
        // The picked id and its saved value are handed to LoginActivity.enterAs.
        new AlertDialog.Builder(this).setTitle(R.string.setting_change_account)
                .setItems(ids.toArray(new String[0]), (dialog, which) -> LoginActivity.enterAs(this, ids.get(which), saved.get(ids.get(which))))
                .show();
    }

    private void loadBindInfo() {
        settingService.getBindInfo(bindCallback);
    }

    /**
     * Serves the first load and every bind, since bindAccount answers the same fields as
     * getBindInfo.
     */
    private final ReqCallback<JsonObject> bindCallback = new ReqCallback<JsonObject>() {
        @Override
        public void onSuccess(JsonObject data) {
            // wx and qq count as bound only when they are "Y"; phone counts as bound when it is
            // not empty.
            boolean wx = "Y".equals(data.get("wx").getAsString()), qq = "Y".equals(data.get("qq").getAsString());
            String phone = data.get("phone").getAsString();
            showBound(mWXbtn, wx);
            showBound(mQQbtn, qq);
            showBound(mPHONEbtn, !phone.isEmpty());
            // A bound number is shown after the row's label.
            stvbindphone.setText(phone.isEmpty() ? getString(R.string.setting_bind_phone) : getString(R.string.setting_bind_phone) + " " + phone);
        }

        @Override
        public void onFail(int errCode, String message) {
            showShortToast(message);
        }
    };

    private void showBound(Button button, boolean bound) {
        // A bound button shows the bound label and is disabled, so that account cannot be bound
        // again from here.
        button.setText(bound ? R.string.setting_bound : R.string.setting_bind);
        button.setEnabled(!bound);
    }

    private void bindWeiXin() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The request is sent with state "bind".
        req.state = "bind";
        // A false from sendReq means the request did not go out, which is reported as WeChat not
        // installed; otherwise the answer comes back later as a WxResponseEvent.
        if (!WeChatHelper.INSTANCE.getIWXAPI().sendReq(req)) {
            showShortToast(getString(R.string.wx_not_installed));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxResponse(WxResponseEvent response) {
        // Every WxResponseEvent posted while this screen is registered binds its openid; code is
        // sent as "".
        settingService.bindAccount("WX", response.getOpenid(), "", bindCallback);
    }

    private void bindQQ() {
        // A new service is created for each press, and only the latest one receives
        // onActivityResult.
        qqLoginService = new QQLoginService(this, new LoginCallBack(), new OnQQLoginListener() {
            @Override
            public void onComplete(Object response, String accesstoken, String openid) {
                // Only the openid is sent; the access token is not used.
                settingService.bindAccount("QQ", openid, "", bindCallback);
            }

            @Override
            public void onError() {
                showShortToast(getString(R.string.qq_login_failed));
            }

            // A cancelled QQ login leaves the bindings as they were, with no message.
            @Override
            public void onCancel() {
            }
        });
    }

    /** The number and the code the server sends to it. */
    private void bindPhone() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_bind_phone, null);
        EditText phoneEdit = view.findViewById(R.id.bind_phone_edit);
        EditText codeEdit = view.findViewById(R.id.bind_code_edit);
        view.findViewById(R.id.bind_send_code).setOnClickListener(v -> {
            String phone = phoneEdit.getText().toString().trim();
            // The number is checked only before a code is requested.
            if (!SMSLoginActivity.isMobileNO(phone)) {
                showShortToast(getString(R.string.setting_bad_phone));
                return;
            }
            // sign is MD5Utils.encrypt of the number, the package name and a fixed suffix.
            String sign = MD5Utils.encrypt(phone + getPackageName() + "$13$BX_CODE_SIGN_SECRET");
            // A separate UserService sends the code; the user then types the code into the dialog.
            new UserService().getBaiXianSMS_Code(phone, sign, new ReqCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    showShortToast(getString(R.string.setting_code_sent));
                }

                @Override
                public void onFail(int errCode, String message) {
                    showShortToast(message);
                }
            });
        });
        // The bind sends both fields trimmed, and the answer refreshes the buttons through
        // bindCallback.
        new AlertDialog.Builder(this).setTitle(R.string.setting_bind_phone).setView(view)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.setting_bind, (dialog, which) -> settingService.bindAccount("PHONE",
                        phoneEdit.getText().toString().trim(), codeEdit.getText().toString().trim(), bindCallback))
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the QQ login can finish and call its listener; nothing happens if QQ was
        // never started.
        if (qqLoginService != null) {
            qqLoginService.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the EventBus registration made in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private String versionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            // If the lookup fails, the version is left out and the dialog shows just the app name.
            return "";
        }
    }

    /** The size of the app's caches, in MB. */
    private String cacheSize() {
        // Converts bytes to MB with two decimals; Locale.US keeps the decimal point, so 3,145,728
        // bytes gives "3.00M".
        return String.format(Locale.US, "%.2fM", (size(getCacheDir()) + size(getExternalCacheDir())) / 1024f / 1024f);
    }

    private static long size(File file) {
        // A null or missing directory counts as 0, since getExternalCacheDir can return null.
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long total = 0;
        File[] children = file.listFiles();
        // listFiles returns null for an unreadable directory, which then adds nothing.
        if (children != null) {
            for (File child : children) total += size(child);
        }
        return total;
    }

    /** Deletes what the directory holds, keeping the directory. */
    private static void deleteFiles(File dir) {
        // A null dir or a listing that cannot be read stops here.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            // Children are emptied first, because File.delete cannot remove a directory that still
            // has contents.
            deleteFiles(child);
            child.delete();
        }
    }

    /** Shows the caller's blacklist in the list, each with its unblock button; the row counts them. */
    static void loadDenialList(Context context, RecyclerView list, TextView row) {
        new FriendshipService().getDenialList(new ReqCallback<OtherUserInfoReqParam[]>() {
            @Override
            public void onSuccess(OtherUserInfoReqParam[] data) {
                List<OtherUserInfoReqParam> users = new ArrayList<>();
                // A null answer is shown as an empty list with a count of 0.
                if (data != null) {
                    java.util.Collections.addAll(users, data);
                }
                // A new adapter takes over the list, so each load replaces what was shown.
                list.setAdapter(new DenialAdapter(users, row));
                row.setText(context.getString(R.string.setting_denial, users.size()));
            }

            // On failure the list and the row keep what they showed before.
            @Override
            public void onFail(int errCode, String message) {
            }
        });
    }

    /** The blocked users; unblock takes one off the blacklist and out of the list. */
    static class DenialAdapter extends RecyclerView.Adapter<DenialAdapter.Holder> {
        /**
         * The adapter owns this list and shrinks it in place as users are unblocked.
         */
        private final List<OtherUserInfoReqParam> users;
        /**
         * The row whose count is kept in step with the list.
         */
        private final TextView row;

        DenialAdapter(List<OtherUserInfoReqParam> users, TextView row) {
            this.users = users;
            this.row = row;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_denial_user, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            OtherUserInfoReqParam user = users.get(position);
            holder.nickname.setText(user.nickname);
            // The picture is loaded only when its URL is not empty.
            if (user.headpho != null && !user.headpho.isEmpty()) {
                Glide.with(holder.head.getContext()).load(user.headpho).into(holder.head);
            }
            // A tap unblocks through a new FriendshipService; the click keeps the bound user, not
            // the position.
            holder.unblock.setOnClickListener(v -> new FriendshipService().revertDenial(user.userid, new ReqCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    // The user is looked up again on success because earlier removals may have
                    // shifted positions; -1 means already gone, and then nothing is removed.
                    int at = users.indexOf(user);
                    if (at >= 0) {
                        users.remove(at);
                        // Notifying only the removed item lets the rows after it move up.
                        notifyItemRemoved(at);
                    }
                    // The count is redrawn even when nothing was removed.
                    row.setText(row.getContext().getString(R.string.setting_denial, users.size()));
                }

                // A failed unblock changes nothing and shows no message.
                @Override
                public void onFail(int errCode, String message) {
                }
            }));
        }

        @Override
        public int getItemCount() {
            return users.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            final ImageView head;
            final TextView nickname;
            final Button unblock;

            Holder(View view) {
                super(view);
                // Looked up once per inflated row and reused on every bind.
                head = view.findViewById(R.id.denial_head);
                nickname = view.findViewById(R.id.denial_nickname);
                unblock = view.findViewById(R.id.denial_unblock);
            }
        }
    }
}
