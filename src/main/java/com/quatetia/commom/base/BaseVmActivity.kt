/*
 * Adds a view model to BaseActivity, taken from ViewModelProviders so the same instance survives
 * configuration changes.
 */
package com.quatetia.commom.base

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle

/**
 * Activity with a view model: mViewModel exists before initView(); observer() runs after it.
 */
abstract class BaseVmActivity<VM : BaseViewModel> : BaseActivity() {
    lateinit var mViewModel: VM

    abstract fun viewModelClass(): Class<VM>?

    open fun observer() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come before super.onCreate, because that call runs initView(), which may use
        // mViewModel.
        mViewModel = ViewModelProviders.of(this).get(viewModelClass()!!)
        super.onCreate(savedInstanceState)
        observer()
    }
}
