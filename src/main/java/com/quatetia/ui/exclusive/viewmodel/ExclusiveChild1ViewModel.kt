/*
 * Holds a paged list of trend items: getTrend and refresh fetch the first page, loadMoreTrendList
 * appends the next one, and each result is posted to trendsListLiveData. The page field is shared
 * by refresh and loading more, while loadMoreStatus and refreshStatus report the progress of those
 * two paths.
 */
package com.quatetia.ui.exclusive.viewmodel

import android.arch.lifecycle.MutableLiveData
import com.quatetia.commom.base.BaseViewModel
import com.quatetia.commom.loadmore.LoadMoreStatus
import com.quatetia.ui.home.bean.TrendDataBean

class ExclusiveChild1ViewModel : BaseViewModel() {

    val trendsListLiveData = MutableLiveData<MutableList<TrendDataBean>>()

    val loadMoreStatus = MutableLiveData<LoadMoreStatus>()

    val refreshStatus = MutableLiveData<Boolean>()

    private var page = INITIAL_PAGE

    fun getTrend() {
        launch({
            val trend = mRespository.getTrendList(INITIAL_PAGE)
            trendsListLiveData.postValue(trend.data.list as MutableList<TrendDataBean>)
        })
    }

    fun loadMoreTrendList() {
        loadMoreStatus.postValue(LoadMoreStatus.LOADING)
        // The page is advanced before the request and is rolled back on error, so a retry asks
        // for the same page again.
        ++page
        launch({
            val trend = mRespository.getTrendList(page)
            // Appends to the list the LiveData already holds, or to a new list if none has been
            // posted yet, so loading page 0 and then page 1 yields both pages in one list.
            val trendList = trendsListLiveData.value
                ?: mutableListOf<TrendDataBean>()
            trendList.addAll(trend.data.list)
            trendsListLiveData.postValue(trendList)
            loadMoreStatus.postValue(if (trend.data.list.isEmpty()) LoadMoreStatus.END else LoadMoreStatus.COMPLETED)
        }, { err ->
            --page
            loadMoreStatus.postValue(LoadMoreStatus.ERROR)
        })
    }

    fun refresh() {
        // refreshStatus goes back to false on both success and failure, and a failed refresh
        // leaves the current list in place.
        refreshStatus.postValue(true)
        page = INITIAL_PAGE
        launch({
            val trend = mRespository.getTrendList(INITIAL_PAGE)
            val trendList = mutableListOf<TrendDataBean>()
            trendList.addAll(trend.data.list)
            trendsListLiveData.postValue(trendList)
            refreshStatus.postValue(false)
        }, { err ->
            refreshStatus.postValue(false)
        })
    }

    companion object {
        const val INITIAL_PAGE = 0
    }
}
