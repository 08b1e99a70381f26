package com.quatetia.ui.home.viewmodel

import android.arch.lifecycle.MutableLiveData
import com.quatetia.commom.base.BaseViewModel
import com.quatetia.ui.home.bean.TrendDataBean

class MeetViewModel : BaseViewModel() {

    companion object {
        const val INITIAL_PAGE = 0
    }

    val trendsListLiveData = MutableLiveData<List<TrendDataBean>>()
    val moreList = MutableLiveData<List<TrendDataBean>>()
    private var page = INITIAL_PAGE
    fun getTrend() {

        launch {
            // Always loads the first page and resets page, so a later loadMore continues
            // from the first page.
            mRespository.getTrendListForMeet(INITIAL_PAGE).data.list.run {
                page = INITIAL_PAGE
                trendsListLiveData.postValue(this as MutableList<TrendDataBean>)
            }
        }
    }

    /**
     * 首页邻居收藏接口
     * @param userid 别人的userid
     */
    fun collect(userid: String) {
        launch {
            mRespository.collect(userid)
        }
    }

    /**
     * 上拉加载
     */
    fun loadMore() {
        // The page goes up only after the request succeeds, so a failed page is requested
        // again next time.
        launch {
            mRespository.getTrendListForMeet(page + 1).data.list.run {
                page++
                moreList.postValue(this as MutableList<TrendDataBean>)
            }
        }
    }


}
