/*
 * Holds a paged list of trends and the loading states a list screen observes. getTrend and refresh
 * replace the list with page zero. loadMoreTrendList appends the next page to the current list and
 * reports LOADING, then END when that page comes back empty or COMPLETED otherwise. page is shared
 * between refresh and load-more, so a refresh restarts paging. collect and uncollect set is_follow
 * on the matching item before sending their request.
 */
package com.quatetia.ui.home.viewmodel

import android.arch.lifecycle.MutableLiveData
import com.quatetia.commom.base.BaseViewModel
import com.quatetia.commom.loadmore.LoadMoreStatus
import com.quatetia.ui.home.bean.TrendDataBean
import com.quatetia.ui.home.bean.TrendsBean

class SocialViewModel : BaseViewModel() {

    companion object {
        const val INITIAL_PAGE = 0
    }

    private var page = INITIAL_PAGE

    val trendsListLiveData = MutableLiveData<List<TrendDataBean>>()
    val loadMoreStatus = MutableLiveData<LoadMoreStatus>()
    val refreshStatus = MutableLiveData<Boolean>()

    fun getTrend() {
        launch({
            // Unlike refresh, this leaves page as it is.
            val result = mRespository.getTrendList( 0)
            val data= result.data as TrendsBean
            trendsListLiveData.postValue(data.list as MutableList<TrendDataBean>)
        })
    }

    fun refresh() {
        refreshStatus.postValue(true)
        page = 0
        launch({
            val result = mRespository.getTrendList( 0)
            val data=result.data as TrendsBean
            val list = mutableListOf<TrendDataBean>()
            list.addAll(data.list)
            trendsListLiveData.postValue(list)
            // refreshStatus goes false on both success and error, so the refresh indicator stops
            // either way.
            refreshStatus.postValue(false)
        }, {
            refreshStatus.postValue(false)
        })
    }

    fun loadMoreTrendList() {
        loadMoreStatus.postValue(LoadMoreStatus.LOADING)
        // The page is advanced before the request and rolled back on error, so a failed page
        // is asked for again by the next load.
        page++
        launch({
            val result = mRespository.getTrendList( page)
            val data=result.data as TrendsBean
            // The current list object is appended to in place and posted again; when no list
            // exists yet, a new one is started.
            var list = trendsListLiveData.value as MutableList<TrendDataBean>? ?: mutableListOf<TrendDataBean>()
            list.addAll(data.list)
            trendsListLiveData.postValue(list)
            loadMoreStatus.postValue(if (data.list.isEmpty()) LoadMoreStatus.END else LoadMoreStatus.COMPLETED)
        }, {
            page--
            loadMoreStatus.postValue(LoadMoreStatus.ERROR)
        })
    }

    fun collect(userid: String) {
        launch({
            updateItemCollectState(Pair(userid,1))
            mRespository.collect(userid)
        })
    }
    fun uncollect(userid: String) {
        launch({
            updateItemCollectState(Pair(userid,0))
            mRespository.uncollect(userid)
        })
    }
    fun updateItemCollectState(target: Pair<String, Int>) {
        val currentList = trendsListLiveData.value
        // Only the first item with a matching userid changes, in place and without posting, so
        // observers are not notified; no list or no match does nothing.
        currentList?.firstOrNull { it.userid == target.first }?.is_follow=target.second
    }
}
