package com.yy.mobao.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.yy.mobao.chat.ChatIntentManager;
import com.yy.mobao.common.callback.ReqCallback;
import com.yy.mobao.home.HomeIntentManager;
import com.yy.mobao.home.params.OtherUserInfoReqParam;
import com.yy.mobao.login.entity.UserSession;
import com.yy.mobao.personal.UserIntentManager;
import com.yy.mobao.soul.SoulIntentManager;
import com.yy.mobao.personal.service.UserService;
import com.yy.mobao.speed_call.GirlSpeedAudioActivity;
import com.yy.mobao.speed_call.SpeedShowActivity;
import com.yy.mobao.speed_call.entity.Speedpeoples;
import com.yy.mobao.utils.ToastUtil;

import java.util.ArrayList;

/**
 * Opens the links that server data carries: web pages in the browser, and the app's own in://
 * links (in://power?type=window opens the floating-window permission settings, in://sendmsg?userid=X the
 * chat with that user, in://userinfo?userid=X that user's profile, in://faceauth the real-person verification,
 * in://soul soul match, in://hot_activity the hot events,
 * in://charm_matching?type=T the speed match of type T, "4" voice (the default) or "3" video: a woman's
 * voice pool GirlSpeedAudioActivity or her show video SpeedShowActivity; a man waits in the pool for a call).
 */
public class PaseJsonData {

    public static void parseWebViewTag(String inUrl, Context context) {
        if (inUrl == null || inUrl.isEmpty()) {
            return;
        }
        Uri uri = Uri.parse(inUrl);
        // Stays null unless a branch sets it; only a non-null intent is started at the end, so the
        // branches that navigate through the intent managers leave it null.
        Intent intent = null;
        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            intent = new Intent(Intent.ACTION_VIEW, uri);
        } else if ("in".equals(uri.getScheme()) && "power".equals(uri.getHost())
                && "window".equals(uri.getQueryParameter("type"))) {
            intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + context.getPackageName()));
        }
        if ("in".equals(uri.getScheme()) && context instanceof Activity && uri.getQueryParameter("userid") != null) {
            OtherUserInfoReqParam param = new OtherUserInfoReqParam();
            param.userid = uri.getQueryParameter("userid");
            if ("sendmsg".equals(uri.getHost())) {
                ChatIntentManager.toChat((Activity) context, param);
            } else if ("userinfo".equals(uri.getHost())) {
                HomeIntentManager.navToOtherUserInfoActivity((Activity) context, param.userid);
            }
        }
        if ("in".equals(uri.getScheme()) && "hot_activity".equals(uri.getHost())) {
            intent = new Intent(context, com.yy.mobao.message_center.v4.HotEventsActivity.class);
        }
        if ("in".equals(uri.getScheme()) && "faceauth".equals(uri.getHost()) && context instanceof Activity) {
            UserIntentManager.navToFaceAuthActivity((Activity) context, "");
        }
        if ("in".equals(uri.getScheme()) && "soul".equals(uri.getHost())) {
            SoulIntentManager.toSoul(context, SoulIntentManager.TYPE_SOUL);
        }
        if ("in".equals(uri.getScheme()) && "charm_matching".equals(uri.getHost())) {
            // Any type other than "3", a missing one included, falls back to "4"; for example
            // type=7 gives "4".
            String type = "3".equals(uri.getQueryParameter("type")) ? "3" : "4";
            // Only "2" opens a screen here; any other value, null included, sends the "add"
            // request with an empty list and the result is just a toast of the server's content or
            // the failure message.
            if ("2".equals(UserSession.getUserSex())) {
                intent = new Intent(context, "3".equals(type) ? SpeedShowActivity.class : GirlSpeedAudioActivity.class)
                        .putExtra("FriendID", "");
            } else {
                UserService.getInstance().speedPeoples("add", type, new ArrayList<>(), new ReqCallback<Speedpeoples>() {
                    @Override
                    public void onSuccess(Speedpeoples data) {
                        ToastUtil.showShortToastCenter(data.getContent());
                    }

                    @Override
                    public void onFail(int errCode, String message) {
                        ToastUtil.showShortToastCenter(message);
                    }
                });
            }
        }
        if (intent != null) {
            // FLAG_ACTIVITY_NEW_TASK lets the start work from a non-Activity context such as the
            // Application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
