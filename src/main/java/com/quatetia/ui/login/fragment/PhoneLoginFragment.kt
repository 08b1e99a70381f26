/*
 * SMS login dialog in two taps. Get-code checks the number, asks SMSSDK for a code and locks the
 * button through a 60-second countdown; the SDK's answer arrives in smsHandler and shows as a
 * toast. Login checks both fields, closes the dialog and passes the number and code to the
 * listener. The handler is registered with each new view and unregistered, with the timer stopped,
 * when the view is destroyed.
 */
package com.quatetia.ui.login.fragment

import android.os.Bundle
import android.os.CountDownTimer
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import cn.smssdk.EventHandler
import cn.smssdk.SMSSDK
import com.blankj.utilcode.util.ToastUtils
import com.yy.mobao.R

/**
 * Phone login: sends an SMS code to the number, then hands the number and the typed code to the
 * register-click listener, which checks them with the server.
 */
class PhoneLoginFragment : DialogFragment() {
    private var registerClickListener: ((mobile: String, code: String) -> Unit)? = null
    private var timer: CountDownTimer? = null

    private val smsHandler = object : EventHandler() {
        override fun afterEvent(event: Int, result: Int, data: Any?) {
            // Only the get-code event is answered; every other SMS event is ignored here.
            if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                ToastUtils.showShort(if (result == SMSSDK.RESULT_COMPLETE) "验证码已发送" else "验证码发送失败")
            }
        }
    }

    fun setRegisterClickListener(l: (mobile: String, code: String) -> Unit) {
        registerClickListener = l
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.debug_fragment_phone_login, container, false)
        val etPhone = view.findViewById<EditText>(R.id.etPhone)
        val etCode = view.findViewById<EditText>(R.id.etCode)
        val tvGetCode = view.findViewById<TextView>(R.id.tvGetCode)
        SMSSDK.registerEventHandler(smsHandler)
        tvGetCode.setOnClickListener {
            val phone = etPhone.text.toString().trim()
            if (phone.isEmpty()) {
                ToastUtils.showShort("请输入手机号")
                return@setOnClickListener
            }
            SMSSDK.getVerificationCode("86", phone)
            // Disabled until onFinish, so another tap cannot start a second request and timer.
            tvGetCode.isEnabled = false
            timer = object : CountDownTimer(60_000, 1_000) {
                override fun onTick(left: Long) {
                    // Shows whole seconds left, truncated: 59,400 ms left shows 59s.
                    tvGetCode.text = "${left / 1000}s"
                }

                override fun onFinish() {
                    tvGetCode.isEnabled = true
                    tvGetCode.text = "获取验证码"
                }
            }.start()
        }
        view.findViewById<Button>(R.id.btnLogin).setOnClickListener {
            val phone = etPhone.text.toString().trim()
            val code = etCode.text.toString().trim()
            if (phone.isEmpty() || code.isEmpty()) {
                ToastUtils.showShort("手机号和验证码不能为空")
            } else {
                // The dialog closes first; checking the code is left to the listener.
                dismiss()
                registerClickListener?.invoke(phone, code)
            }
        }
        view.findViewById<ImageView>(R.id.imgClose).setOnClickListener { dismiss() }
        return view
    }

    override fun onDestroyView() {
        // Stops ticks from writing to the text of a destroyed view.
        timer?.cancel()
        // Pairs with the registration in onCreateView, which runs again for each new view.
        SMSSDK.unregisterEventHandler(smsHandler)
        super.onDestroyView()
    }
}
