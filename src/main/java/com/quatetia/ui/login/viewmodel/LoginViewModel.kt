/*
 * Handles login: an openid check or a phone-and-code login saves a user id and password in
 * UserSession, then getUserId trades them, with a generated device id, for the full profile.
 * Results reach the UI through three LiveData fields: getUserIdSuc when a profile has both userid
 * and usersig, isNewUserLiveData with the login type for unknown openids, and phoneLoginLiveData
 * for phone errno 1. getUserId reads UserSession when it is called, so the session must be set
 * first. Requests run through BaseViewModel's launch.
 */
package com.quatetia.ui.login.viewmodel

import android.app.Activity
import android.arch.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ToastUtils
import com.quatetia.bean.IsOldUserBean
import com.quatetia.bean.PhoneLoginBean
import com.quatetia.bean.UserBean
import com.quatetia.commom.UserManager
import com.quatetia.commom.UserSession
import com.quatetia.commom.base.BaseViewModel
import com.quatetia.commom.core.ActivityHelper
import com.quatetia.commom.utils.MD5Utils
import com.quatetia.commom.utils.StringUtil
import com.quatetia.net.ApiException
import com.quatetia.ui.login.activity.EditInfoActivity

class LoginViewModel : BaseViewModel() {
    val getUserIdSuc = MutableLiveData<Boolean>()
    val isNewUserLiveData = MutableLiveData<String>()
    val phoneLoginLiveData = MutableLiveData<PhoneLoginBean>()

    fun checkIsOldUser(activity: Activity, openid: String, type: String) {
        launch(block = {
            val result = mRespository.checkIsOldUser(openid, type)
            when (result.errno) {
                0 -> {
                    // Errno 0 means the account exists, so its credentials are stored before the
                    // profile request. Any other errno counts as a new user.
                    UserSession.userId = (result.data as IsOldUserBean).userid
                    UserSession.password = (result.data as IsOldUserBean).password
                    getUserId(activity)
                }
                else -> {
                    isNewUserLiveData.postValue(type)
                }
            }
        }, error = {
            when (it) {
                is ApiException -> {
                    if (it.errno == -1) ToastUtils.showShort(it.content)
                }
            }
        })
    }

    fun getUserId(activity: Activity) {
        // A fixed prefix plus a random 12-character suffix, so every call sends a different udid.
        var udid = "8B8B8B8B-8B8B-8B8B-8B8B" + "-" + StringUtil.getStringRandom(12)
        var imei = ""
        // Device sign payload, RSA-encrypted with the server's public key before sending
        var udidSign = "udid=$udid&imei=$imei&num=${(1000.0 * (1 + Math.random()))}"
        // Read before launch, so the request uses the session values from the moment of the call.
        val userId = UserSession.userId
        val password = UserSession.password
        // If signing throws, the exception is only printed and the plain payload string is sent as
        // udidSign.
        try {
            udidSign =
                MD5Utils.encrypt(udidSign, MD5Utils.getPublicKey("" +
                        "" +
                        "" +
                        "")
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        launch(block = {
            val result = mRespository.getUserId(udid, udidSign, imei, "", "", userId, password)
            when (result.errno) {
                0 -> {
                    val data = result.data as UserBean
                    UserManager.sex = data.sex
                    // If either value is empty, nothing is stored or posted, and observers get no
                    // signal.
                    if (data.userid!!.isNotEmpty() && data.usersig.isNotEmpty()) {
                        UserSession.userId = data.userid
                        UserManager.sex = data.sex
                        UserManager.headpho = data.avatar
                        UserSession.password = data.pwd
                        UserManager.nickname = data.nickname
                       getUserIdSuc.postValue(true)
                    }
                }
                // Opens EditInfoActivity instead of posting success. Other errno values are
                // ignored.
                1 -> {
                    ActivityHelper.start(activity, EditInfoActivity::class.java)
                }
            }
        }, error = {
            when (it) {
                is ApiException -> {
                    // Uses the message from a UserBean payload when present, otherwise the
                    // exception content.
                    if (it.errno == -1) ToastUtils.showShort(
                        ((it.data) as? UserBean)?.message ?: it.content
                    )
                }
            }
        })
    }


    fun phoneLogin(activity: Activity, phone: String, code: String) {
        // The sign is taken over phone, code and a fixed salt, joined in that order.
        val signMd5 = MD5Utils.encrypt(phone + code + "YOUR_SIGN_SALT")
        // No error handler is passed here, unlike the other two requests.
        launch(block = {
            val result = mRespository.phoneLogin(phone, code, signMd5)
            when (result.errno) {
                // Errno 0 continues to the profile request, 1 posts the bean to observers, and 2
                // shows the server's content as a toast.
                0 -> {
                    UserSession.password = (result.data as PhoneLoginBean).password
                    UserSession.userId = (result.data as PhoneLoginBean).userid
                    getUserId(activity)
                }
                1 -> {
                    phoneLoginLiveData.postValue(result.data as PhoneLoginBean)
                }
                2 -> {
                    ToastUtils.showShort(result.content)
                }
            }
        })
    }


}
