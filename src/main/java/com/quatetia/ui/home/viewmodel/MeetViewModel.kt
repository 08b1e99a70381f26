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
            // Always loads the first page and does not reset page, so a later loadMore keeps
            // counting from the old page.
            mRespository.getTrendListForMeet(INITIAL_PAGE).data.list.run {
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
        // The page goes up before the request and does not go back if it fails, so that page is
        // skipped next time.
        page++
        launch {
            mRespository.getTrendListForMeet(page).data.list.run {
                moreList.postValue(this as MutableList<TrendDataBean>)
            }
        }
    }


}
