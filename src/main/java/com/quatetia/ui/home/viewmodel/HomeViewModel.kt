/*
 * Fetches the user info for UserSession.userId inside launch and posts the result to
 * userInfoLiveData for its observers.
 */
package com.quatetia.ui.home.viewmodel

import android.arch.lifecycle.MutableLiveData
import com.quatetia.bean.UserInfoBean
import com.quatetia.commom.UserSession
import com.quatetia.commom.base.BaseViewModel

class HomeViewModel : BaseViewModel() {
    val userInfoLiveData = MutableLiveData<UserInfoBean>()

    fun getUserInfo() {
        launch {
            mRespository.getUserInfo(UserSession.userId).run {
                userInfoLiveData.postValue(this)
            }

        }
    }
}
