/*
 * Loads the blocked-user list and unblocks a user through the repository, each inside launch, and
 * hands the results to observers through LiveData.
 */
package com.quatetia.ui.mine.viewmodel

import android.arch.lifecycle.MutableLiveData

import com.quatetia.bean.BlackListBean
import com.quatetia.bean.BlackListDataBean
import com.quatetia.commom.base.BaseViewModel

class BlackUserViewModel : BaseViewModel() {
    val blackListLiveData = MutableLiveData<List<BlackListDataBean>>()
    val isCancelSuccess = MutableLiveData<Boolean>()
    fun getBlackList() {
        launch {
            val result = mRespository.getBlackList()
            with((result.data as BlackListBean).list){
                // The list is cast to MutableList before posting, and postValue delivers it to
                // observers on the main thread.
                blackListLiveData.postValue(this as MutableList<BlackListDataBean>)
            }
        }
    }

    fun cancelBlack(userid:String) {
        launch {
            val result = mRespository.blackToWhite(userid)
            // Posts true only when the response errno is 0.
            isCancelSuccess.postValue(result.errno == 0)
        }

    }
}
