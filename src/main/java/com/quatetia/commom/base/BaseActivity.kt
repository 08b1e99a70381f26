/*
 * Shared lifecycle for screens. The content view is set first so initView() can find views, and
 * EventBus registration comes before initView() so subscribers are already live there. onDestroy
 * reverses the setup by dropping pending delayed callbacks and unregistering. Both steps call
 * isRegisterEventbus() separately, so an override must return the same value each time. The class
 * also offers delayed main-thread tasks and one reusable progress dialog.
 */
package com.quatetia.commom.base

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.annotation.ColorRes
import android.support.annotation.StringRes
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.WindowManager
import com.gyf.immersionbar.ImmersionBar
import com.hjq.bar.OnTitleBarListener
import com.quatetia.commom.dialog.ProgressDialogFragment
import com.yy.mobao.R
import org.greenrobot.eventbus.EventBus

/**
 * Activity base: sets the layout of getLayoutId(), the status bar (isImmer), EventBus registration
 * (isRegisterEventbus), then initView(). Title bars report their clicks here; the left one closes.
 */
abstract class BaseActivity : AppCompatActivity(), OnTitleBarListener {
    /**
     * Main-thread handler behind postDelayed(); clearing it in onDestroy keeps delayed blocks from
     * running after the activity is gone.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var progressDialogFragment: ProgressDialogFragment? = null

    abstract fun getLayoutId(): Int

    abstract fun initView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        if (isImmer()) {
            ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .statusBarColor(setStatusBarColor())
                .fitsSystemWindows(true)
                .init()
        }
        if (isRegisterEventbus()) {
            EventBus.getDefault().register(this)
        }
        initView()
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        if (isRegisterEventbus()) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    /** 是否做沉浸式 */
    open fun isImmer(): Boolean = false

    /** 状态栏颜色 (a colour resource) */
    @ColorRes
    open fun setStatusBarColor(): Int = R.color.white

    open fun isRegisterEventbus(): Boolean = false

    /** Lets the content run under a transparent status bar. */
    fun isPicIntoStatus() {
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }

    fun postDelayed(r: () -> Unit, delayMillis: Long) {
        handler.postDelayed(r, delayMillis)
    }

    fun showProgressDialog(@StringRes message: Int) {
        // The dialog is made on first use and reused for every later call.
        val dialog = progressDialogFragment ?: ProgressDialogFragment.newInstance().also { progressDialogFragment = it }
        // Showing an instance that is already added would fail, so a second call while it is up
        // does nothing.
        if (!dialog.isAdded) {
            dialog.show(supportFragmentManager, message, false)
        }
    }

    fun dismissProgressDialog() {
        progressDialogFragment?.let {
            // Allowing state loss lets the dismiss go through even after the activity has saved
            // its state.
            if (it.isAdded) it.dismissAllowingStateLoss()
        }
    }

    override fun onLeftClick(v: View) {
        finish()
    }

    override fun onTitleClick(v: View) {
    }

    override fun onRightClick(v: View) {
    }
}
