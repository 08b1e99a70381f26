/*
 * Same view-model setup as the activity version, plus a one-time lazy load gated on both resume
 * state and visibility. A fragment that is created but not yet shown does not load.
 */
package com.quatetia.commom.base

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.view.View

/**
 * Fragment with a view model: mViewModel exists before initView(); observe() runs after it, and
 * lazyLoadData() the first time the fragment is shown to the user.
 */
abstract class BaseVmFragment<VM : BaseViewModel> : BaseFragment() {
    lateinit var mViewModel: VM
    /**
     * Set before lazyLoadData() runs, so the load fires at most once per fragment instance.
     */
    private var loaded = false

    abstract fun viewModelClass(): Class<VM>?

    open fun observe() {}

    open fun lazyLoadData() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mViewModel = ViewModelProviders.of(this).get(viewModelClass()!!)
        super.onViewCreated(view, savedInstanceState)
        observe()
    }

    override fun onResume() {
        super.onResume()
        // Covers a fragment that is already visible when it resumes; setUserVisibleHint covers one
        // made visible while already resumed.
        if (!loaded && userVisibleHint && !isHidden) {
            loaded = true
            lazyLoadData()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && isResumed && !loaded) {
            loaded = true
            lazyLoadData()
        }
    }
}
