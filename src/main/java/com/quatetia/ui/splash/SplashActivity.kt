/*
 * Shows the splash layout and initialises the app, then after a 3000 ms delay routes the user.
 * Someone who has not yet agreed to the privacy dialog sees it and always goes to login
 * afterwards. Otherwise a logged-in user goes to the main screen and anyone else goes to login.
 */
package com.quatetia.ui.splash

import com.quatetia.App
import com.quatetia.commom.UserManager
import com.quatetia.commom.base.BaseActivity
import com.quatetia.commom.core.ActivityHelper
import com.quatetia.commom.dialog.HideDialog
import com.quatetia.ui.login.activity.LoginActivity
import com.quatetia.ui.main.MainActivity
import com.yy.mobao.R

class SplashActivity : BaseActivity() {


    override fun getLayoutId(): Int {
        return R.layout.debug_activity_splash
    }


    override fun initView() {
        // the app's libraries (WeChat, logging, utils, LitePal) are set up before the first screen after this one
        App.init()
        isPicIntoStatus()
        postDelayed({
            if (!UserManager.isAgreePrivicyDialog()){
                var dialog=HideDialog(this)
                // The flag only decides whether agreement is recorded, and login opens either way,
                // so a refusal brings the dialog back on the next launch.
                dialog.setListener { boolean ->
                    if (boolean){
                        UserManager.setAgreePrivicyDialog()
                    }
                    ActivityHelper.start(this,LoginActivity::class.java)
                    // Finishing removes the splash from the back stack so Back does not return to
                    // it.
                    finish()
                }
                dialog.show()
            }else{
                if (UserManager.isLogin){
                    ActivityHelper.start(this,MainActivity::class.java)
                }else{
                    ActivityHelper.start(this,LoginActivity::class.java)
                }
                finish()
            }
        },3000)
    }

}
