/*
 * Runs a three-step sign-up flow, reached after a phone or third-party login, inside one
 * container. The three fragments are stacked once and then shown or hidden. The launch helpers
 * fill both Intent extras and companion fields, and the observers here read only the companion
 * fields. Step two hands an avatar file to uploadData. The returned image URL then starts either
 * phone or third-party registration. A success fetches the user id and then reveals step three.
 */
package com.quatetia.ui.login.activity

import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import com.quatetia.commom.UserManager
import com.quatetia.commom.UserSession
import com.quatetia.commom.base.BaseVmActivity
import com.quatetia.commom.core.ActivityHelper
import com.quatetia.commom.utils.showToast
import com.quatetia.ui.login.fragment.Edit1Fragment
import com.quatetia.ui.login.fragment.Edit2Fragment
import com.quatetia.ui.login.fragment.Edit3Fragment
import com.quatetia.ui.login.viewmodel.EditInfoViewModel
import com.yy.mobao.R
import java.io.File

class EditInfoActivity : BaseVmActivity<EditInfoViewModel>() {

    companion object {
        const val TYPE = "TYPE"
        const val PHONE = "PHONE"
        const val VCODE = "VCODE"

        //wxlogin
        const val ACCESS_TOKEN = "ACCESS_TOKEN"
        const val HEAD_IMG = "HEAD_IMG"
        const val OPENID = "OPENID"
        const val NICK_NAME = "NICK_NAME"

        /**
         * These companion values live for the whole process, so a later launch keeps any field it
         * does not overwrite. For example, phoneStart leaves openid and nickname untouched.
         */
        private var phoneNum = ""
        private var phoneCode = ""
        private var type = ""
        private var access_token = ""
        private var nickname = ""
        private var headimg = ""
        private var openid = ""


        fun phoneStart(context: Context, phone: String, vcode: String, type: String) {
            val intent = Intent(context, EditInfoActivity::class.java)
            intent.putExtra(PHONE, phone)
            intent.putExtra(VCODE, vcode)
            intent.putExtra(TYPE, type)

            phoneNum = phone
            phoneCode = vcode
            this.type = type
            //清除之前第三方登录留下的token，否则会走第三方注册
            access_token = ""
            context.startActivity(intent)
        }

        /**
         * Sets access_token, which must be non-empty for the third-party branch in observer to
         * run.
         */
        fun wxqqStart(
            context: Context,
            accesstoken: String,
            headimg: String,
            openid: String,
            nickname: String,
            type: String
        ) {
            val intent = Intent(context, EditInfoActivity::class.java)
            intent.putExtra(ACCESS_TOKEN, accesstoken)
            intent.putExtra(HEAD_IMG, headimg)
            intent.putExtra(OPENID, openid)
            intent.putExtra(NICK_NAME, nickname)
            intent.putExtra(TYPE, type)

            this.access_token = accesstoken
            this.headimg = headimg
            this.type = type
            this.openid = openid
            this.nickname = nickname
            this.type = type
            context.startActivity(intent)
        }
    }

    /**
     * These lazy instances are the same objects added in initView and toggled by showEdit2Frag and
     * showEdit3Frag.
     */
    private val edit1Fragment by lazy { Edit1Fragment.instance() }
    private val edit2Fragment by lazy { Edit2Fragment.instance() }
    private val edit3Fragment by lazy { Edit3Fragment.instance() }

    override fun getLayoutId() = R.layout.debug_activity_edit_info

    override fun isImmer() = true

    override fun viewModelClass() = EditInfoViewModel::class.java

    /**
     * Adding all three fragments once and only hiding them afterwards keeps each fragment's state
     * while the user moves between steps.
     */
    override fun initView() {
        supportFragmentManager.beginTransaction()
            .add(R.id.container, edit1Fragment)
            .add(R.id.container, edit2Fragment)
            .add(R.id.container, edit3Fragment)
            .show(edit1Fragment)
            .hide(edit2Fragment)
            .hide(edit3Fragment)
            .commit()
    }

    //头像上传
    fun uploadData(imgFile: File) {
        // No code here dismisses this dialog. It is closed by the registration observers or by a
        // true value from isDismissDialog.
        showProgressDialog(R.string.waitting)
        mViewModel.uploadPic(imgFile)
    }

    override fun observer() {
        // headpho is set even for an empty URL, but registration only starts when the URL is
        // non-empty.
        mViewModel.getImgurlLiveData().observe(this, Observer { imgurl ->
            imgurl?.run {
                UserManager.headpho = this
                // The branch depends only on access_token. After phoneStart it is empty, so
                // phoneRegister runs. After wxqqStart with a token, thirdRegister runs.
                if (access_token.isEmpty()) {//手机注册
                    if (this.isNotEmpty()) {
                        mViewModel.phoneRegister(UserManager.sex.toInt(), phoneNum, phoneCode, this, UserManager.nickname)
                    }
                } else {
                    if (this.isNotEmpty()) {
                        mViewModel.thirdRegister(type, UserManager.sex.toInt(), this, UserManager.nickname, access_token, openid)
                    }
                }
            }
        })


        //第三方注册成功
        mViewModel.getThirRegisterData().observe(this, Observer { data ->
            dismissProgressDialog()
            // errno 0 saves the returned credentials and then requests the user id. errno -1
            // returns to LoginActivity with the server message. Any other errno only dismisses the
            // dialog.
            data?.run {
                if (this.errno == 0) {
                    UserSession.userId = this.userid
                    UserSession.password = this.pwd
                    mViewModel.getUserId(this@EditInfoActivity)
                } else if (errno == -1) {
                    ActivityHelper.start(this@EditInfoActivity, LoginActivity::class.java)
                    showToast(content)
                    finish()
                }
            }
        })

        mViewModel.getPhoneRegisterSuc().observe(this, Observer {
            dismissProgressDialog()
            // A false value only dismisses the dialog and leaves the current step on screen.
            if (it) {
                mViewModel.getUserId(this@EditInfoActivity)
            }
        })

        //用户被封
        mViewModel.isForbidden().observe(this, Observer {
            // A forbidden user closes the flow without navigating anywhere.
            finish()
        })

        mViewModel.isDismissDialog().observe(this, Observer {
            // true hides the progress dialog, and false shows it again.
            if (it) dismissProgressDialog() else showProgressDialog(R.string.waitting)
        })

        //获取用户ID成功后显示第三个页面
        mViewModel.getGetUserIdSuc().observe(this, Observer {
            showEdit3Frag()
        })
    }

    //头像设置页面
    fun showEdit2Frag() {
        // Moves to step two by showing edit2Fragment and hiding the other two.
        supportFragmentManager.beginTransaction()
            .show(edit2Fragment)
            .hide(edit1Fragment)
            .hide(edit3Fragment).commit()
    }

    /**
     * Reached only through the user-id success observer in this activity.
     */
    fun showEdit3Frag() {
        supportFragmentManager.beginTransaction()
            .show(edit3Fragment)
            .hide(edit1Fragment)
            .hide(edit2Fragment).commit()
    }

    //头像设置fragment回调
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes to edit2Fragment, whatever its request code, so that fragment has to
        // ignore codes it did not start.
        edit2Fragment.onActivityResult(requestCode, resultCode, data)
    }
}
