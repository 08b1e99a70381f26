/*
 * Drives a sign-up profile step: it uploads an avatar, registers the user through a third-party
 * account or by phone with a code, and then fetches the user's id and credentials. Each request
 * builds a signed parameter map on the calling thread and runs the network call inside the base
 * class's launch. Results reach the screen only through the LiveData fields exposed by the
 * getters. phoneRegister stores a userid and a generated password in UserSession, and getUserId
 * later reads those two values back, so it relies on an earlier successful registration.
 */
package com.quatetia.ui.login.viewmodel

import android.app.Activity
import android.arch.lifecycle.MutableLiveData

import com.blankj.utilcode.util.ToastUtils
import com.quatetia.bean.ForbidBean
import com.quatetia.bean.PhoneRegisterBean
import com.quatetia.bean.UploadOnePicBean
import com.quatetia.bean.UserBean
import com.quatetia.commom.UserManager
import com.quatetia.commom.UserSession
import com.quatetia.commom.base.BaseViewModel
import com.quatetia.commom.core.ActivityHelper
import com.quatetia.commom.utils.MD5Utils
import com.quatetia.commom.utils.PhoneUtil
import com.quatetia.commom.utils.StringUtil
import com.quatetia.net.ApiException
import com.quatetia.net.ApiResult1
import com.quatetia.ui.login.activity.LoginActivity
import com.orhanobut.logger.Logger

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class EditInfoViewModel : BaseViewModel() {
    /**
     * Holds the whole register response, cast to carry a ForbidBean, for the observer to inspect.
     */
    private val thirRegisterData: MutableLiveData<ApiResult1<ForbidBean>> = MutableLiveData()
    private val phoneRegisterSuc: MutableLiveData<Boolean> = MutableLiveData()
    private val isDismissDialog: MutableLiveData<Boolean> = MutableLiveData()
    private val isForbidden: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Receives the img_url returned for an uploaded avatar; uploadPic gives launch no error lambda
     * of its own.
     */
    private val imgurlLiveData = MutableLiveData<String>()

    fun getThirRegisterData(): MutableLiveData<ApiResult1<ForbidBean>> {
        return thirRegisterData
    }

    fun getPhoneRegisterSuc(): MutableLiveData<Boolean> {
        return phoneRegisterSuc
    }

    fun isDismissDialog(): MutableLiveData<Boolean> {
        return isDismissDialog
    }

    fun isForbidden(): MutableLiveData<Boolean> {
        return isForbidden
    }

    fun getImgurlLiveData(): MutableLiveData<String> {
        return imgurlLiveData
    }

    fun uploadPic(headFile: File) {
        launch({
            val requestBody = RequestBody.create(MediaType.parse("image/*"), headFile)
            val part = MultipartBody.Part.createFormData("file", headFile.name, requestBody)
            imgurlLiveData.postValue((mRespository.uploadPic(part).apiData() as UploadOnePicBean).img_url)
        })
    }

    /**
     * 第三方注册
     */
    fun thirdRegister(
        type: String,
        sex: Int,
        headpho: String,
        nickname: String,
        token: String,
        openid: String
    ) {
        // Posting false first tells the observer a request is in flight; both the success path and
        // the error path post true later.
        isDismissDialog.postValue(false)
        // Each call sends a new udid: the fixed prefix plus 12 random characters from StringUtil.
        val udid = "8B8B8B8B-8B8B-8B8B-8B8B-" + StringUtil.getStringRandom(12)
        val imei = PhoneUtil.getIMEI()
        val imsi = PhoneUtil.getIMSI()
        val androidID = PhoneUtil.getAndroidID()
        val mac = PhoneUtil.getAdresseMAC()
        // The text to sign joins udid, imei and a random Double from 1000 up to but not including
        // 2000, e.g. "udid=…&imei=…&num=1523.78…".
        val num =
            "udid=" + udid + "&imei=" + imei + "&num=" + (Math.random() * 1000 + 1000) + ""

        // sign starts as the plain num text, so if encryption throws, the request still goes out
        // with that unencrypted text in "sign".
        var sign =
            num
        //sign的拼接
        try {
            // MD5Utils.encrypt receives num and a public key parsed from the embedded string, and
            // its result replaces sign.
            sign =
                MD5Utils.encrypt(
                    num,
                    MD5Utils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnTfcMsx6f/PBCgHxU73C/FInS\nKzi5RTJJk1HX4DGOFl6vwlTRf2ON5kjzcq593PS/F9Ajc6lVg+3wrEYNizNUjjLN\nnDgSayhGU2IKRYCrb/+LvCxvYDU2h/aMDc2vy5HzwGGqpI5dC5kbielJbocNyMd6\nvWovg7un4OPlqLkFXQIDAQAB")
                )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The third-party token is sent both as token and as pwd. Area, location, coordinates and
        // invitation code go as empty strings.
        val param = mapOf(
            "userinfo" to "sdfgadgadsfadsfadsfadsfasdfasdfsadfasdfasdf",
            "type" to type,
            "sex" to sex.toString(),
            "area" to "",
            "headpho" to headpho,
            "nickname" to nickname,
            "token" to token,
            "openid" to openid,
            "udid" to udid,
            "sign" to sign,// 检验值
            "imei" to imei,
            "mac" to mac,
            "imsi" to imsi,
            "pwd" to token, // 密码
            "deviceId" to androidID,
            "location" to "",// 当前城市
            "latitude" to "",
            "longitude" to "",
            "invitation_code" to "" // 邀请码
        )

        launch({
            // The result is cast unchecked to ApiResult1<ForbidBean> and passed to observers
            // whole; nothing is written to UserSession or UserManager here.
            val login = mRespository.register(param)
            thirRegisterData.postValue(login as ApiResult1<ForbidBean>)
            isDismissDialog().postValue(true)
        }, { throwable ->
            isDismissDialog.postValue(true)

            // Only an ApiException with errno 612 sets isForbidden and shows a toast; any other
            // error only closes the dialog.
            if (throwable is ApiException) {
                if (throwable.errno == 612) {
                    isForbidden.postValue(true)
                    // The 612 error carries a ForbidBean in data, and its message (else the server's
                    // text) is what the user sees.
                    ToastUtils.showShort((throwable.data as? ForbidBean)?.message ?: throwable.content)
                }
            }
        })

    }

    /**
     * 手机号注册
     */
    fun phoneRegister(
        sex: Int,
        mobile: String,
        code: String,
        headPho: String,
        nickname: String
    ) {
        // The udid and sign are built by the same steps as in thirdRegister.
        isDismissDialog.postValue(false)
        val udid = "8B8B8B8B-8B8B-8B8B-8B8B-" + StringUtil.getStringRandom(12)
        val imei = PhoneUtil.getIMEI()
        val imsi = PhoneUtil.getIMSI()
        val androidID = PhoneUtil.getAndroidID()
        val mac = PhoneUtil.getAdresseMAC()
        val num =
            "udid=" + udid + "&imei=" + imei + "&num=" + (Math.random() * 1000 + 1000) + ""
        var sign =
            num
        //sign的拼接
        try {
            sign =
                MD5Utils.encrypt(
                    num,
                    MD5Utils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnTfcMsx6f/PBCgHxU73C/FInS\nKzi5RTJJk1HX4DGOFl6vwlTRf2ON5kjzcq593PS/F9Ajc6lVg+3wrEYNizNUjjLN\nnDgSayhGU2IKRYCrb/+LvCxvYDU2h/aMDc2vy5HzwGGqpI5dC5kbielJbocNyMd6\nvWovg7un4OPlqLkFXQIDAQAB")
                )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A random 12-character password is made locally and sent as pwd. On success it is kept in
        // UserSession so getUserId can send it later. In the map below, headPho fills all three
        // avatar fields.
        val pwd = StringUtil.getStringRandom(12)
        val param = mapOf(
            "userinfo" to "asdfasdfkakdlsfakldsfklasdfasdfasdf",
            "udid" to udid,
            "imei" to imei,// 设备imei
            "sign" to sign,
            "mac" to mac,
            "imsi" to imsi,
            "deviceId" to androidID,
            "sex" to sex.toString(),// 性别
            "pwd" to pwd,// 密码
            "mobile" to mobile,// 手机号码
            "code" to code,// 验证码
            "headpho" to headPho,// 头像图片
            "smallheadpho" to headPho,// 小头像
            "midleheadpho" to headPho,

            "nickname" to nickname,
            "location" to "",// 当前城市
            "latitude" to "",// 纬度
            "longitude" to "",// 经度
            "invitation_code" to ""// 邀请码
        )
        launch({
            val phoneRegister = mRespository.phoneRegister(param)

            (phoneRegister.data as PhoneRegisterBean).let {
                // The server's userid and the local pwd go into UserSession, and the profile
                // fields go into UserManager, before phoneRegisterSuc is posted, so observers
                // already see the stored values.
                UserSession.password = pwd
                UserSession.userId = it.userid
                UserManager.headpho = headPho
                UserManager.nickname = nickname
                UserManager.sex = sex.toString()
            }
            phoneRegisterSuc.postValue(true)
            isDismissDialog().postValue(true)

        }, { throwable ->
            isDismissDialog.postValue(true)
            if (throwable is ApiException) {

                // errno 1 and errno 612 both show the server text and set isForbidden; any other
                // errno only closes the dialog.
                when (throwable.errno) {
                    1 -> {
                        ToastUtils.showShort(throwable.content)
                        isForbidden.postValue(true)
                    }
                    612 -> {
                        ToastUtils.showShort(throwable.content)
                        isForbidden.postValue(true)
                    }
                }
            }
        })

    }

    /**
     * Posted true only when getUserId receives a UserBean whose userid and usersig are both
     * non-empty.
     */
    private val getUserIdSuc: MutableLiveData<Boolean> = MutableLiveData()

    fun getGetUserIdSuc(): MutableLiveData<Boolean> {
        return getUserIdSuc
    }

    /**
     * Sends the stored userId and password with a new udid and sign. Here the signed text carries
     * an empty imei, and three other arguments are empty. Unlike the register calls, this method
     * never touches isDismissDialog.
     */
    fun getUserId(activity:Activity) {
        val udid = "8B8B8B8B-8B8B-8B8B-8B8B-" + StringUtil.getStringRandom(12)
        val userId = UserSession.userId
        val password = UserSession.password
        val num =
            "udid=" + udid + "&imei=" + "" + "&num=" + (Math.random() * 1000 + 1000) + ""

        var sign =
            num
        //sign的拼接
        try {
            sign =
                MD5Utils.encrypt(
                    num,
                    MD5Utils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnTfcMsx6f/PBCgHxU73C/FInS\nKzi5RTJJk1HX4DGOFl6vwlTRf2ON5kjzcq593PS/F9Ajc6lVg+3wrEYNizNUjjLN\nnDgSayhGU2IKRYCrb/+LvCxvYDU2h/aMDc2vy5HzwGGqpI5dC5kbielJbocNyMd6\nvWovg7un4OPlqLkFXQIDAQAB")
                )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        launch({

            val userIdResult = mRespository.getUserId(udid, sign, "", "", "", userId, password)
            // errno 0 means success. sex is copied before the check below, so it is updated even
            // when userid or usersig is empty.
            if (userIdResult.errno == 0) {
                (userIdResult.data as UserBean).apply {
                    UserManager.sex = this.sex
                    // Only when both values are present are the session id, password and profile
                    // fields replaced with the server's values.
                    if (this.userid?.isNotEmpty()!! && this.usersig.length > 0) {
                        UserSession.userId = this.userid
                        UserManager.sex = this.sex
                        UserManager.headpho = this.avatar
                        UserSession.password = this.pwd
                        UserManager.nickname = this.nickname
                        getUserIdSuc.postValue(true)
                        Logger.d("哈")
                    }
                }
            } else if (userIdResult.errno == 1) {
                Logger.d("哈哈哈")
                ToastUtils.showShort(userIdResult.content)
                UserSession.password = ""
                UserSession.userId = ""
            }
        }, { throwable ->
            if (throwable is ApiException) {

                // Only errno -1 is handled here. It shows the message of a UserBean carried in
                // data, if there is one, and then opens LoginActivity from the activity that was
                // passed in.
                when (throwable.errno) {
                    -1 -> {
                        (throwable.data as? UserBean)?.apply {
                            ToastUtils.showShort(this.message)
                        }
                        Logger.d("哈哈")
                        ActivityHelper.start(activity,LoginActivity::class.java)
                        Logger.d("哈哈")
                    }
                }
            }
        })
    }


}
