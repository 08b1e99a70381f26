/*
 * Drives a QQ login in two requests. The login answer gives openid and token, which are set on the
 * Tencent instance; then the profile is requested, and only its result reaches onComplete. An
 * error or cancel at either step goes to the matching listener method. The owning activity has to
 * forward its onActivityResult here so the SDK can deliver the login answer.
 */
package com.quatetia.commom.service

import android.app.Activity
import android.content.Intent
import com.mm.qcloud.sdk.TLSConfiguration
import com.tencent.connect.UserInfo
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import org.json.JSONObject

/**
 * Logs in with QQ as soon as it is made: QQ's answer (openid and token) is followed by the user's QQ
 * profile, which the listener gets with them.
 */
class QQLoginService(private val activity: Activity, cb: LoginCallBack, private val listener: OnQQLoginListener) {
    private val tencent: Tencent = Tencent.createInstance(TLSConfiguration.QQ_APP_ID, activity)

    private val loginListener = object : IUiListener {
        override fun onComplete(response: Any?) {
            // Casts the answer to JSONObject; a missing field reads as an empty string through
            // optString.
            val json = response as JSONObject
            val openid = json.optString("openid")
            val token = json.optString("access_token")
            // Openid and token are set before the profile request because UserInfo takes them from
            // tencent.qqToken.
            tencent.setOpenId(openid)
            tencent.setAccessToken(token, json.optString("expires_in"))
            UserInfo(activity, tencent.qqToken).getUserInfo(object : IUiListener {
                override fun onComplete(info: Any?) {
                    if (info == null) listener.onError() else listener.onComplete(info, token, openid)
                }

                override fun onError(e: UiError?) = listener.onError()

                override fun onCancel() = listener.onCancel()
            })
        }

        override fun onError(e: UiError?) = listener.onError()

        override fun onCancel() = listener.onCancel()
    }

    init {
        cb.login(true, "QQ")
        tencent.login(activity, "all", loginListener)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Tencent.onActivityResultData(requestCode, resultCode, data, loginListener)
    }
}
