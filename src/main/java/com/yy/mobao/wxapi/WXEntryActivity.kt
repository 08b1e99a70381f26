/*
 * Receives the WeChat SDK's callbacks in an activity and, for a successful login answer, turns the
 * auth code into a profile off the main thread. handleIntent routes each incoming intent to onReq
 * or onResp. login then chains two GET calls through get: the first gives the access token and
 * openid that the second needs. The event returns to the main thread through a Handler, and the
 * activity always finishes once the work ends, whether or not it worked.
 */
package com.yy.mobao.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.mm.qcloud.sdk.TLSConfiguration
import com.quatetia.commom.service.WeChatHelper
import com.quatetia.event.WxResponseEvent
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import kotlin.concurrent.thread

/**
 * WeChat's answer to a login request: the auth code is exchanged at WeChat's web API for the user's
 * token and openid, then for the profile, and posted as a WxResponseEvent.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {
    companion object {
        /** WeChat's web API; a setting, so that it can be pointed at another server. */
        var WX_API = "https://api.weixin.qq.com"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WeChatHelper.getIWXAPI().handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes getIntent return the new intent instead of the one the activity started
        // with.
        setIntent(intent)
        WeChatHelper.getIWXAPI().handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {
        finish()
    }

    override fun onResp(resp: BaseResp) {
        // Only a SendAuth answer with ERR_OK carries a usable code; cancelled, denied or other
        // answers just close the screen.
        if (resp is SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            login(resp.code)
        } else {
            finish()
        }
    }

    private fun login(code: String) {
        val main = Handler(Looper.getMainLooper())
        // OkHttp's execute blocks, so both requests run on a background thread rather than the
        // main one.
        thread {
            try {
                val token = get("/sns/oauth2/access_token", "appid" to TLSConfiguration.WX_APP_ID,
                    "secret" to TLSConfiguration.WX_APP_SECRET, "code" to code, "grant_type" to "authorization_code")
                // getString throws JSONException when the answer lacks these keys; the catch below
                // turns that into no event.
                val accessToken = token.getString("access_token")
                val openid = token.getString("openid")
                val user = get("/sns/userinfo", "access_token" to accessToken, "openid" to openid)
                // optString gives an empty string when the profile lacks a picture or a nickname.
                val event = WxResponseEvent(user.optString("headimgurl"), user.optString("nickname"), openid, accessToken, "WX")
                main.post { EventBus.getDefault().post(event) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Posted outside the try, so the screen closes after a failure as well as after a
            // success.
            main.post { finish() }
        }
    }

    private fun get(path: String, vararg params: Pair<String, String>): JSONObject {
        // HttpUrl.get throws IllegalArgumentException if WX_API plus the path is not an http or
        // https URL; addQueryParameter encodes each value.
        val url = HttpUrl.get(WX_API + path).newBuilder()
        params.forEach { url.addQueryParameter(it.first, it.second) }
        // use closes the response once the body has been read into the JSONObject.
        OkHttpClient().newCall(Request.Builder().url(url.build()).build()).execute().use {
            return JSONObject(it.body()!!.string())
        }
    }
}
