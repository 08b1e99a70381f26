/*
 * Calls the repository's logout inside launch, shows the response content as a toast, then signals
 * completion.
 */
package com.quatetia.ui.mine.viewmodel

import android.arch.lifecycle.MutableLiveData

import com.blankj.utilcode.util.ToastUtils
import com.quatetia.commom.base.BaseViewModel

class LogoutViewModel : BaseViewModel() {
    val isLogoutSuc = MutableLiveData<Boolean>()

    fun logout() {
        launch {
            with(mRespository.logout()) {
                ToastUtils.showShort(content)
                // Posts true whatever the response contains.
                isLogoutSuc.postValue(true)
            }
        }
    }
}
