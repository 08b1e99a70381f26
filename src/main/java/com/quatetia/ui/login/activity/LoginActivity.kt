/*
 * Runs the sign-in screen, where three buttons start WeChat, QQ or phone login and each is blocked
 * until the agreement checkbox is ticked. WeChat replies arrive as a WxResponseEvent in wxEvent,
 * and QQ replies arrive through the OnQQLoginListener. Both copy the avatar URL, nickname, openId
 * and token into this activity's fields, then call LoginViewModel.checkIsOldUser. The view model's
 * LiveData then drives navigation: isNewUserLiveData opens EditInfoActivity with the saved fields,
 * getUserIdSuc opens MainActivity, and phoneLoginLiveData opens EditInfoActivity with the mobile
 * and code.
 */
package com.quatetia.ui.login.activity

import android.arch.lifecycle.Observer
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.quatetia.App
import com.quatetia.commom.UserManager
import com.quatetia.commom.base.BaseVmActivity
import com.quatetia.commom.core.ActivityHelper
import com.quatetia.commom.service.LoginCallBack
import com.quatetia.commom.service.OnQQLoginListener
import com.quatetia.commom.service.QQLoginService
import com.quatetia.commom.service.WeChatHelper
import com.quatetia.commom.utils.AppUtil
import com.quatetia.commom.utils.showToast
import com.quatetia.event.WxResponseEvent
import com.quatetia.ui.login.fragment.PhoneLoginFragment
import com.quatetia.ui.login.viewmodel.LoginViewModel
import com.quatetia.ui.main.MainActivity
import com.quatetia.ui.mine.activity.WebActivity
import com.orhanobut.logger.Logger
import com.tencent.connect.common.Constants
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.yy.mobao.R

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class LoginActivity : BaseVmActivity<LoginViewModel>(), View.OnClickListener {

    /**
     * A new instance is created on each QQ tap, and onActivityResult forwards the QQ result to the
     * most recent one.
     */
    private var qqLoginService: QQLoginService? = null

    /**
     * These four fields hold profile data from the latest third-party login. wxEvent or the QQ
     * listener writes them, and the isNewUserLiveData observer reads them, so they must be set
     * before checkIsOldUser is called.
     */
    private var imgurl = ""

    private var nickname = ""

    private var openId = ""

    private var accesstoken = ""

    /**
     * This is assigned only when the phone-login text is tapped with the box ticked, and reading
     * it before that throws UninitializedPropertyAccessException.
     */
    private lateinit var phoneLoginFragment: PhoneLoginFragment;


    override fun getLayoutId(): Int {
        return R.layout.debug_activity_login
    }

    override fun initView() {
        // The box starts ticked when UserManager reports the agreement as accepted.
        findViewById<CheckBox>(R.id.cb).isChecked = UserManager.isAgreePrivicyDialog()
        findViewById<ImageView>(R.id.imgWX).setOnClickListener(this)
        findViewById<ImageView>(R.id.imgQQ).setOnClickListener(this)
        findViewById<TextView>(R.id.tvPhoneLogin).setOnClickListener(this);
        initPrivicy()
    }

    override fun onClick(v: View) {
        when (v.id) {
            //微信登录
            R.id.imgWX -> if (isCbSelected()) {
                // If WeChat is not installed, a toast is shown and nothing is sent. Otherwise the
                // auth request is sent, and its reply comes back later through the WxResponseEvent
                // handled in wxEvent.
                val api = WeChatHelper.getIWXAPI()
                if (!api.isWXAppInstalled()) {
                    ToastUtils.showShort("您的设备未安装微信客户端")
                } else {
                    val req = SendAuth.Req()
                    req.scope = "snsapi_userinfo"
                    req.state = "wechat_sdk_demo_test"
                    req.transaction = "login"
                    api.sendReq(req)
                }
            }
            //QQ登录
            R.id.imgQQ -> if (isCbSelected()) {
                // The service gets both the install-check callback and a listener, and the
                // listener's onComplete carries the QQ profile JSON and credentials.
                qqLoginService = QQLoginService(
                        this,
                        loginCallback,
                        object : OnQQLoginListener {
                            override fun onComplete(
                                    response: Any,
                                    accesstoken: String,
                                    openid: String
                            ) {
                                val mJSONObject = response as JSONObject
                                // getString throws when "nickname" or "figureurl_qq_2" is missing.
                                // The catch then only prints the trace, so checkIsOldUser is not
                                // called and the screen stays where it is.
                                try {
                                    nickname = mJSONObject.getString("nickname")
                                    imgurl =
                                            mJSONObject.getString("figureurl_qq_2")
                                    // The qualifier is needed here because the accesstoken
                                    // parameter shadows the field of the same name.
                                    this@LoginActivity.accesstoken = accesstoken
                                    this@LoginActivity.openId = openid
                                    // The literal "QQ" is the platform tag here, while the WeChat
                                    // path passes response.type instead.
                                    mViewModel.checkIsOldUser(
                                            this@LoginActivity,
                                            this@LoginActivity.openId,
                                            "QQ"
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                            override fun onError() {

                            }

                            override fun onCancel() {

                            }

                        }
                )
            }
            //手机号登录
            R.id.tvPhoneLogin ->
                if (isCbSelected()) {
                    // A fresh fragment is shown on each tap. Its callback hands mobile and code to
                    // phoneLogin, and the outcome arrives on phoneLoginLiveData.
                    phoneLoginFragment = PhoneLoginFragment()
                    phoneLoginFragment.setRegisterClickListener { mobile, code ->
                        mViewModel.phoneLogin(this, mobile, code)
                    }
                    phoneLoginFragment.show(supportFragmentManager, "PHONE_LOGIN")
                }

        }
    }

    /**
     * This acts only when platform is "QQ": if the package com.tencent.mobileqq is not installed,
     * it shows an install prompt. The boolean b is not consulted.
     */
    private val loginCallback: LoginCallBack = object : LoginCallBack() {
        override fun login(b: Boolean, platform: String) {
            if (platform == "QQ") {
                if (!AppUtil.isInstallApp(
                            App.INSTANCE,
                            "com.tencent.mobileqq"
                    )
                ) {
                    showToast(this@LoginActivity, "您手机尚未安装手机QQ，请安装后再登录")
                }
            }
        }

    }

    override fun observer() {
        // The emitted value selects the type: exactly "WX" gives "wx", and any other value, null
        // included, gives "qq". The fields are passed as they stand, so they must already hold the
        // data from the matching login.
        mViewModel.isNewUserLiveData.observe(this, Observer {
            if ("WX".equals(it)) {
                thirdQuickLogin("wx", imgurl, nickname, accesstoken, openId)
            } else {
                thirdQuickLogin("qq", imgurl, nickname, accesstoken, openId)
            }
        })

        // Only a true value navigates. Calling finish after starting MainActivity removes the
        // login screen from the back stack.
        mViewModel.getUserIdSuc.observe(this, Observer {
            if (it) {
                Logger.d("哈哈哈哈哈哈哈")
                ActivityHelper.start(this, MainActivity::class.java)
                finish()
            }
        })

        mViewModel.phoneLoginLiveData.observe(this, Observer {
            // A null result is ignored. Otherwise the mobile and code go to EditInfoActivity under
            // the type "phone".
            if (it != null) {
                EditInfoActivity.phoneStart(this, it.mobile, it.code, "phone")
            }
        })
    }


    /**
     * MAIN thread mode delivers the event on the UI thread, so the field writes and the view-model
     * call need no extra thread hop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun wxEvent(response: WxResponseEvent) {
        imgurl = response.headPho
        nickname = response.wxUsername
        openId = response.openid
        accesstoken = response.accesstoken
        mViewModel.checkIsOldUser(this, response.openid, response.type)
    }


    /**
     * QQ登录
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the QQ login request code is forwarded to the service, while super still runs for
        // every result.
        if (requestCode == Constants.REQUEST_LOGIN) {
            qqLoginService!!.onActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }


    /**
     * 第三方快速登录
     */
    private fun thirdQuickLogin(
            type: String,
            imgurl: String,
            nickname: String,
            accessToken: String,
            openId: String
    ) {
        EditInfoActivity.wxqqStart(
                this,
                accessToken,
                imgurl,
                openId,
                nickname,
                type
        )
    }

    /**
     * 检查是否已勾选协议，未勾选时提示
     */
    fun isCbSelected(): Boolean {
        // Every login branch calls this first. When the box is unticked, it animates the checkbox,
        // shows a toast and returns false, so the tapped login never starts.
        return if (findViewById<CheckBox>(R.id.cb).isChecked) {
            true
        } else {
            findViewById<CheckBox>(R.id.cb).startAnimation(
                    AnimationUtils.loadAnimation(
                            this,
                            R.anim.debug_transla_checkbox
                    )
            )
            ToastUtils.showShort("请先同意下方的协议~")
            false
        }
    }

    fun initPrivicy() {
        // Span offsets index this text with end-exclusive bounds. 4..10 covers the first bracketed
        // title including its brackets (characters 4 to 9), and 11..17 covers the second. 19..31
        // covers the third, which starts after the newline at index 17 and the character at index
        // 18. Changing the wording means recounting all six ranges.
        val string =
                SpannableString("我已同意《服务条款》和《隐私政策》\n及《第三方sdk使用说明》")
        string.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebActivity.start(
                        this@LoginActivity,
                        "服务协议"
                )
            }
        }, 4, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        string.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        WebActivity.start(
                                this@LoginActivity,
                                "隐私政策"
                        )
                    }

                },
                11,
                17,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        string.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        WebActivity.start(
                                this@LoginActivity,
                                "第三方sdk使用说明"
                        )
                    }

                },
                19,
                31,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The colour spans reuse the exact ranges of the clickable spans, so each link is both
        // tappable and highlighted.
        string.setSpan(
                ForegroundColorSpan(Color.parseColor("#FF731E")),
                4,
                10,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        string.setSpan(
                ForegroundColorSpan(Color.parseColor("#FF731E")),
                11,
                17,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        string.setSpan(
                ForegroundColorSpan(Color.parseColor("#FF731E")),
                19,
                31,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        findViewById<CheckBox>(R.id.cb).text = string

        // ClickableSpan only receives taps when the TextView has LinkMovementMethod set. Without
        // it, the three titles would not open WebActivity.
        findViewById<CheckBox>(R.id.cb).movementMethod =
                LinkMovementMethod.getInstance()

    }

    override fun viewModelClass(): Class<LoginViewModel> {
        return LoginViewModel::class.java
    }

    override fun isImmer(): Boolean {
        return true;
    }

    /**
     * wxEvent is delivered only through EventBus, so the WeChat login path depends on this
     * returning true.
     */
    override fun isRegisterEventbus(): Boolean {
        return true;
    }
}
