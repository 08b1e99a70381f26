/*
 * Fetches trends page by page from the repository and publishes them as LiveData. getTrend and
 * refresh both load the first page, and refresh also resets the page counter and sets
 * refreshStatus to true and then false around the request. loadMoreTrendList appends the next page
 * and reports LOADING, then END on an empty page, COMPLETED, or ERROR.
 */
package com.quatetia.ui.exclusive.viewmodel

import android.arch.lifecycle.MutableLiveData
import com.quatetia.commom.base.BaseViewModel
import com.quatetia.commom.loadmore.LoadMoreStatus
import com.quatetia.ui.home.bean.TrendDataBean

class ExclusiveChild2ViewModel:BaseViewModel(){

  val trendsListLiveData = MutableLiveData<MutableList<TrendDataBean>>()

  val loadMoreStatus = MutableLiveData<LoadMoreStatus>()

  val refreshStatus = MutableLiveData<Boolean>()

  companion object {
    const val INITIAL_PAGE = 0
  }

  // page requested by the next load-more call
  private var page = INITIAL_PAGE

  fun getTrend() {
    launch({
      val bean = mRespository.getTrendList(INITIAL_PAGE)
      trendsListLiveData.postValue(bean.data.list as MutableList<TrendDataBean>)
    })
  }

  fun loadMoreTrendList() {
    loadMoreStatus.postValue(LoadMoreStatus.LOADING)
    // The page is advanced before the request and is rolled back on error, so a failed load
    // retries that page on the next try.
    page += 1

    launch({
      val bean = mRespository.getTrendList(page)
      // Items are added to the list object the LiveData already holds; with no value yet, an empty
      // list is used.
      var list = trendsListLiveData.value ?: ArrayList()
      list.addAll(bean.data.list)
      trendsListLiveData.postValue(list)
      loadMoreStatus.postValue(if (bean.data.list.isEmpty()) LoadMoreStatus.END else LoadMoreStatus.COMPLETED)
    }, {
      page -= 1
      loadMoreStatus.postValue(LoadMoreStatus.ERROR)
    })
  }

  fun refresh() {
    refreshStatus.postValue(true)
    page = INITIAL_PAGE
    launch({
      val bean = mRespository.getTrendList(INITIAL_PAGE)
      // A fresh list is built so a refresh replaces earlier pages instead of appending to them.
      trendsListLiveData.postValue(ArrayList<TrendDataBean>().apply {
        addAll(bean.data.list)
      })
      refreshStatus.postValue(false)
    }, {
      refreshStatus.postValue(false)
    })
  }
}
