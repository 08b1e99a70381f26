/*
 * Fetches the trends published by one user id in a launched coroutine and posts the list from the
 * TrendsBean response to trendListLiveData.
 */
package com.quatetia.ui.mine.viewmodel

import android.arch.lifecycle.MutableLiveData
import com.quatetia.commom.base.BaseViewModel
import com.quatetia.ui.home.bean.TrendDataBean
import com.quatetia.ui.home.bean.TrendsBean

class MyPublishViewModel:BaseViewModel() {
    val trendListLiveData = MutableLiveData<List<TrendDataBean>>()

    fun getMyPublish(user_id:String){
        launch {
            var it =mRespository.getUserTrend(user_id)
            trendListLiveData.postValue((it.data as TrendsBean).list)
        }
    }

}
