/*
 * Shows the account cancellation screen. The apply button opens a confirmation dialog, and
 * confirming calls logout on the view model. Any emission on the view model's isLogoutSuc then
 * sets the button to its success state. A message handler can also run a per-second countdown on
 * the same button that ends in a second confirmation.
 */
package com.quatetia.ui.mine.activity

import android.arch.lifecycle.Observer
import android.os.Message
import android.view.View
import com.quatetia.commom.base.BaseVmActivity
import com.quatetia.ui.mine.viewmodel.LogoutViewModel
import com.hjq.bar.OnTitleBarListener
import com.kongzue.dialog.v2.SelectDialog
import com.yy.mobao.R
import kotlinx.android.synthetic.main.debug_activity_logout_account.*

/**
 * 注销账户
 */
class LogoutAccountActivity : BaseVmActivity<LogoutViewModel>(){
    override fun viewModelClass(): Class<LogoutViewModel>? = LogoutViewModel::class.java


    override fun getLayoutId(): Int = R.layout.debug_activity_logout_account


    override fun isImmer(): Boolean = true


    override fun initView() {
        tb.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View) {
                finish()
            }

            override fun onTitleClick(v: View) {
            }

            override fun onRightClick(v: View) {
            }
        })
        tvApplyLogout.setOnClickListener {
            // The lambda passed here calls logout without reading its dialog or which arguments.
            SelectDialog.show(this@LogoutAccountActivity,
                    "提示",
                    "是否注销账号",
                    { dialog, which ->
                        mViewModel.logout()
                    })
        }

    }

    override fun observer() {
        mViewModel.let {
            // Every emission, whatever its value, sets the success text, re-enables the button and
            // gives it the save-button background.
            it.isLogoutSuc.observe(this@LogoutAccountActivity, Observer {
                tvApplyLogout.text = "注销成功"
                tvApplyLogout.isEnabled = true
                tvApplyLogout.setBackgroundResource(R.drawable.debug_shape_btn_save)
            })
        }
    }

    var second = 10

    // Counts down once per second; asks for confirmation when it reaches zero
    private val handler = object : android.os.Handler(){
        override fun handleMessage(msg: Message) {
            // second starts at 10, so the first message shows "9s" and reposts itself one second
            // later. The tenth message brings it to 0, shows the warning dialog and posts nothing
            // more, which ends the loop. The message's what value of 1 is never read here.
            second--
            if (second == 0){
                SelectDialog.show(this@LogoutAccountActivity,
                        "警告",
                        "是否确定注销账号",
                        { dialog, which ->
                            mViewModel.logout()
                        })
            }else{
                tvApplyLogout.text = "申请注销 ${second}s"
                sendEmptyMessageDelayed(1,1000)
            }
        }
    }
}
