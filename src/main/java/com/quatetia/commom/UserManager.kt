/*
 * Keeps the user's profile fields and app flags in the default SPUtils key-value store. Each
 * property reads or writes its key on every access and caches nothing, so a missing key yields
 * SPUtils' default. Login state comes from the user id held in UserSession. clearAll wipes the
 * same store, which also removes UserSession's saved values.
 */
package com.quatetia.commom

import com.blankj.utilcode.util.SPUtils

object UserManager {

    private val NICK_NAME: String = "NICK_NAME"
    private val HEAD_PHO: String = "HEAD_PHO"
    private val SEX: String = "SEX"
    private val isAgreePrivicyDialog: String = "isAgreePrivicyDialog"
    private val BIRTH_DAY: String = "BIRTH_DAY"
    private val CITY: String = "CITY"
    private val XINGZUO: String = "XINGZUO"
    private val Sign: String = "Sign"
    private val IS_HAVE_FEED_BACK: String = "IS_HAVE_FEED_BACK"

    fun isAgreePrivicyDialog(): Boolean {
        return SPUtils.getInstance().getBoolean(isAgreePrivicyDialog)
    }

    fun setAgreePrivicyDialog() {
        SPUtils.getInstance().put(isAgreePrivicyDialog, true)
    }

    /**
     * 性别
     */
    var sex: String
        get() = SPUtils.getInstance().getString(SEX)
        set(sex) = SPUtils.getInstance().put(SEX, sex)

    /**
     * 出生日期
     */
    var birthDay: String
        get() = SPUtils.getInstance().getString(BIRTH_DAY)
        set(birthday) = SPUtils.getInstance().put(BIRTH_DAY, birthday)

    /**
     * 城市
     */
    val city: String
        get() = SPUtils.getInstance().getString(CITY)

    /**
     * City has no setter of its own, so this is the only shown write to the CITY key.
     */
    fun setLocation(city: String) {
        SPUtils.getInstance().put(CITY, city)
    }

    /**
     * 头像
     */
    var headpho: String
        get() = SPUtils.getInstance().getString(HEAD_PHO)
        set(headPho) = SPUtils.getInstance().put(HEAD_PHO, headPho)

    /**
     * 昵称
     */
    var nickname: String
        get() = SPUtils.getInstance().getString(NICK_NAME)
        set(nickname) {
            SPUtils.getInstance().put(NICK_NAME, nickname)
        }

    var sign: String
        get() = SPUtils.getInstance().getString(Sign)
        set(sign) = SPUtils.getInstance().put(Sign, sign)


    /**
     * This reads false until setHasFeedback has run once, and it stays true until clearAll.
     */
    val isHasFeedback: Boolean
        get() = SPUtils.getInstance().getBoolean(IS_HAVE_FEED_BACK, false)

    fun setHasFeedback() {
        SPUtils.getInstance().put(IS_HAVE_FEED_BACK, true)
    }

    val isLogin: Boolean
        get() = UserSession.userId != ""

    /**
     * Clearing removes every key in the default store, the privacy flag included, so that flag is
     * written back right away. After clearAll, isAgreePrivicyDialog still returns true.
     */
    fun clearAll() {
        SPUtils.getInstance().clear()
        setAgreePrivicyDialog()
    }
}
