/*
 * Holds the password and user id in the same default SPUtils store that UserManager reads and
 * clears. It also builds a client description string from device, app, screen and channel details.
 */
package com.quatetia.commom

import android.os.Build
import com.blankj.utilcode.util.SPUtils
import com.quatetia.commom.utils.AppUtil
import com.quatetia.commom.utils.DimenUtil
import com.yy.mobao.app.MiChatApplication

object UserSession {
    private val PASSWORD = "PASSWORD"
    private val USERID = "USERID"

    const val RSA = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnTfcMsx6f/PBCgHxU73C/FInS\n" +
            "Kzi5RTJJk1HX4DGOFl6vwlTRf2ON5kjzcq593PS/F9Ajc6lVg+3wrEYNizNUjjLN\n" +
            "nDgSayhGU2IKRYCrb/+LvCxvYDU2h/aMDc2vy5HzwGGqpI5dC5kbielJbocNyMd6\n" +
            "vWovg7un4OPlqLkFXQIDAQAB"

    /**
     * 密码
     */
    var password: String
        get() = SPUtils.getInstance().getString(PASSWORD)
        set(password) = SPUtils.getInstance().put(PASSWORD, password)
    /**
     * 用户ID
     */
    var userId: String
        get() = SPUtils.getInstance().getString(USERID)
        set(userId) {
            SPUtils.getInstance().put(USERID, userId)
        }

    /**
     * Fields are joined as Sys, OS from Build.VERSION.SDK, Model, Ver, PKG, SCR as width x height
     * from DimenUtil, and Ca as the channel name. The two branches differ only in Ver. When the
     * installed version name is exactly 1.0.0 it reports 4.8.0; otherwise it reports the real
     * name, so version 2.3.1 gives Ver/2.3.1.
     */
    fun getUserAgent():String{
        return if ("1.0.0" == AppUtil.getAppVersionName(MiChatApplication.getContext())) {
            "Sys/android OS/" + Build.VERSION.SDK + " Model/" + AppUtil.getSystemInfo() + " Ver/4.8.0 PKG/" + AppUtil.getAppPackageName(MiChatApplication.getContext()
            ) + " SCR/" + DimenUtil.getScreenWidth(MiChatApplication.getContext())
                .toString() + "x" + DimenUtil.getScreenHeight(MiChatApplication.getContext()) + " Ca/" + com.yy.mobao.utils.AppUtil.getChannelName()
        } else {
            "Sys/android OS/" + Build.VERSION.SDK + " Model/" + AppUtil.getSystemInfo() + " Ver/" + AppUtil.getAppVersionName(MiChatApplication.getContext()
            ) + " PKG/" + AppUtil.getAppPackageName(MiChatApplication.getContext()) + " SCR/" + DimenUtil.getScreenWidth(
                MiChatApplication.getContext()).toString() + "x" + DimenUtil.getScreenHeight(
                MiChatApplication.getContext()) + " Ca/" + com.yy.mobao.utils.AppUtil.getChannelName()
        }
    }
}
