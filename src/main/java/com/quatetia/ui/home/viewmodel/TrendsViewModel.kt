/*
 * Keeps a paged list of trends and its status flags in LiveData, fetched through the repository
 * that BaseViewModel provides. getTrend and refresh load page 0 and replace the list.
 * loadMoreTrendList advances the shared page counter and appends the next page, posting LOADING
 * and then END, COMPLETED or ERROR. Like and unlike calls set an item's is_parse in the held list
 * before sending the request. whiteToBlack reports its result through a Boolean LiveData.
 */
package com.quatetia.ui.home.viewmodel

import android.arch.lifecycle.MutableLiveData
import com.quatetia.commom.base.BaseViewModel
import com.quatetia.commom.loadmore.LoadMoreStatus
import com.quatetia.ui.home.bean.TrendDataBean

class TrendsViewModel : BaseViewModel() {
    /**
     * Holds the last page requested. getTrend and refresh reset it to INITIAL_PAGE, so the first
     * load-more after them asks for page 1.
     */
    private var page = INITIAL_PAGE
    val trendsListLiveData: MutableLiveData<MutableList<TrendDataBean>> = MutableLiveData()
    val refreshStatus: MutableLiveData<Boolean> = MutableLiveData()
    val loadMoreStatus: MutableLiveData<LoadMoreStatus> = MutableLiveData()
    val isBlackToWhiteLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val isWhiteToBlackLiveData: MutableLiveData<Boolean> = MutableLiveData()

    fun getTrend() {
        page = INITIAL_PAGE
        launch {
            val res = mRespository.getTrendList(INITIAL_PAGE)
            val resultBean = res.data
            trendsListLiveData.postValue(resultBean.list as MutableList<TrendDataBean>)
        }
    }

    fun refresh() {
        refreshStatus.postValue(true)
        page = INITIAL_PAGE

        launch({
            val res = mRespository.getTrendList(INITIAL_PAGE)
            val resultBean = res.data
            // A new list replaces the one held, so refreshing drops the pages that earlier
            // load-more calls appended.
            val mutableList = mutableListOf<TrendDataBean>()

            mutableList.addAll(resultBean.list)
            trendsListLiveData.postValue(mutableList)
            refreshStatus.postValue(false)
        }, {
            refreshStatus.postValue(false)
        })
    }


    fun loadMoreTrendList() {
        loadMoreStatus.postValue(LoadMoreStatus.LOADING)
        // Page is advanced before the request and is rolled back on error, so a failed load
        // retries that page on the next attempt.
        page++
        launch({
            val res = mRespository.getTrendList(page)
            val resultBean = res.data

            // Appends to the list already held by the LiveData
            val mutableList = trendsListLiveData.value
                ?: mutableListOf<TrendDataBean>()
            mutableList.addAll(resultBean.list)
            trendsListLiveData.postValue(mutableList)
            // A page with no items marks the end. For example, if page 3 comes back empty, END is
            // posted; otherwise COMPLETED is posted.
            loadMoreStatus.postValue(if (resultBean.list.isEmpty()) LoadMoreStatus.END else LoadMoreStatus.COMPLETED)
        }, {
            page--
            loadMoreStatus.postValue(LoadMoreStatus.ERROR)
        })


    }

    fun whiteToBlack(userid: String) {
        launch {
            val res = mRespository.whiteToBlack(userid)
            isWhiteToBlackLiveData.postValue(res.errno == 0)
        }
    }


    /**
     * 点赞
     */
    fun zan(id: String) {
        launch {
            // The held item is marked as liked before the request is sent.
            updateItemCollectState(Pair(id, 1))
            mRespository.zan(id)
        }
    }

    fun unZan(id: String) {
        launch {
            updateItemCollectState(Pair(id, 0))
            mRespository.unZan(id)
        }
    }

    /**
     * 更新view的点赞状态
     * id ----> view的id
     * is_parse ----->  点赞情况 0,1
     */
    fun updateItemCollectState(target: Pair<String, Int>) {
        trendsListLiveData.value?.let {
            // Only the first item whose id matches is changed, in place and without posting a new
            // value. A null list or no match changes nothing.
            val findItem = it.find { item ->
                item.id == target.first
            }
            findItem?.is_parse = target.second
        }
    }


    companion object {
        const val INITIAL_PAGE = 0
    }
}
