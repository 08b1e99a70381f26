/*
 * Base fragment that inflates the layout a subclass names and runs the subclass's setup hooks in a
 * fixed order once the view exists. It can also style the status bar and show one reusable
 * progress dialog. Subclasses must supply getLayoutId and initView() and may override the status
 * bar hooks. The title bar callbacks do nothing unless overridden.
 */
package com.quatetia.commom.base

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quatetia.commom.dialog.ProgressDialogFragment
import com.gyf.immersionbar.ImmersionBar
import com.hjq.bar.OnTitleBarListener
import com.yy.mobao.R

/**
 *    @desc   : Fragment基类
 */

abstract class BaseFragment: Fragment(),OnTitleBarListener{

    private lateinit var progressDialogFragment: ProgressDialogFragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Passing false leaves the view unattached to container, because the fragment manager
        // attaches it itself.
        return inflater.inflate(getLayoutId(), container, false)
    }

    abstract fun getLayoutId(): Int

    abstract fun initView()

    open fun initView(view: View) {}

    open fun initData() {}

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // In the support library lifecycle this runs after onViewCreated, so status bar styling
        // follows the subclass's view setup.
        if (isImmer()) {
            initImmer()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The hooks run in this order: initView(view), initView(), then initData, so data loading
        // can rely on views already being set up.
        initView(view)
        initView()
        initData()
    }

    fun showProgressDialog(message: Int) {
        // The dialog is created on first use and the same instance is reused on later calls.
        if (!this::progressDialogFragment.isInitialized) {
            progressDialogFragment = ProgressDialogFragment.newInstance()
        }

        // Skipping when it is already added prevents adding the same fragment a second time, which
        // would throw.
        if (!progressDialogFragment.isAdded) {
            progressDialogFragment.show(childFragmentManager, message, false)
        }
    }

    fun dismissProgressDialog(){
        // Checking isInitialized first avoids reading the lateinit field before any show, which
        // would throw. dismissAllowingStateLoss also works after the host state has been saved.
        if (this::progressDialogFragment.isInitialized && progressDialogFragment.isVisible) {
            progressDialogFragment.dismissAllowingStateLoss()
        }
    }

    override fun onLeftClick(v: View?) {
    }
    override fun onTitleClick(v: View?) {
    }
    override fun onRightClick(v: View?) {
    }


    /**
     * 是否做沉浸式
     *
     * @return
     */
    protected open fun isImmer(): Boolean {
        return false
    }

    /**
     * 决定状态栏颜色
     *
     * @return
     */
    protected open fun setStatusBarColor(): Int {
        return R.color.white
    }

    /**
     * 状态栏是否使用黑色字体
     *
     * @return
     */
    protected open fun isDark(): Boolean {
        return true
    }


    private fun initImmer() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(isDark())
            .statusBarColor(setStatusBarColor())
            .fitsSystemWindows(true)
            .init()
    }

}
