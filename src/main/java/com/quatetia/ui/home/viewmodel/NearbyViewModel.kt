/*
 * Keeps a paged list of trend rows in one LiveData, filled either page by page or filtered by an
 * age range, with a separate page counter for each path. Refresh calls reset their counter and
 * publish a new list, while load-more calls advance the counter and append to the list already
 * held. refreshStatus and loadMoreStatus report progress to observers. Collect and uncollect set
 * is_follow on the matching row before calling the repository.
 */
package com.quatetia.ui.home.viewmodel

import android.arch.lifecycle.MutableLiveData
import com.quatetia.commom.base.BaseViewModel
import com.quatetia.commom.loadmore.LoadMoreStatus
import com.quatetia.ui.home.bean.TrendDataBean

/**
 * 动态实体列表
 *
 */
class NearbyViewModel : BaseViewModel() {

    companion object {
        const val INITIAL_PAGE = 0
    }

    /**
     * Counter for the unfiltered paging in loadMoreTrendList and refresh.
     */
    private var page: Int = INITIAL_PAGE
    /**
     * Counter for the age-filtered paging; both paths write to the same trendsListLiveData.
     */
    private var pageByAge: Int = INITIAL_PAGE

    val trendsListLiveData = MutableLiveData<MutableList<TrendDataBean>>()

    /**
     * 加载状态
     */
    val loadMoreStatus = MutableLiveData<LoadMoreStatus>()

    /**
     * 刷新状态
     */
    val refreshStatus = MutableLiveData<Boolean>()

    /**
     * Replaces the list with the first page but neither resets page nor posts any status.
     */
    fun getTrend(){
        launch {
            val result = mRespository.getTrendList(INITIAL_PAGE)
            val trendBeans = result.data?.list as MutableList<TrendDataBean>
            trendsListLiveData.postValue(trendBeans)
        }
    }

    /***
     * 加载更多
     */
    fun loadMoreTrendList() {
        loadMoreStatus.postValue(LoadMoreStatus.LOADING)
        page++
        launch({
            val result = mRespository.getTrendList(page)
            // The page counter is advanced before the request and stepped back if the load fails.
            // Rows are appended to the current list
            // object, not a copy.
            val models: MutableList<TrendDataBean> = trendsListLiveData.value ?: mutableListOf()
            models.addAll(result.data.list)
            trendsListLiveData.postValue(models)

            // An empty page posts END, for example page 3 returning 0 rows; any rows give
            // COMPLETED.
            loadMoreStatus.postValue(if (result.data.list.isEmpty()) LoadMoreStatus.END else LoadMoreStatus.COMPLETED)
        }, {
            page--
            loadMoreStatus.postValue(LoadMoreStatus.ERROR)
        })
    }

    /**
     * 刷新
     */
    fun refresh() {
        refreshStatus.postValue(true)
        page = INITIAL_PAGE
        launch({
            val result = mRespository.getTrendList(INITIAL_PAGE)
            // A fresh ArrayList is posted, so rows appended by earlier load-more calls are
            // dropped.
            trendsListLiveData.postValue(ArrayList<TrendDataBean>().apply { addAll(result.data.list) })
            refreshStatus.postValue(false)
        }, {
            refreshStatus.postValue(false)
        })
    }

    /***
     * 收藏
     */
    val collectStatus = MutableLiveData<Boolean>()

    fun collect(userid: String) {
        launch {
            // The row flag is set to 1 before the request, and collectStatus is posted only after
            // the repository call returns.
            updateItemCollectState(userid to 1)
            mRespository.collect(userid)
            collectStatus.postValue(true)
        }
    }

    fun uncollect(userid: String) {
        launch {
            updateItemCollectState(userid to 0)
            mRespository.uncollect(userid)
            collectStatus.postValue(false)
        }
    }

    /**
     * Changes only the first row with a matching userid, in place on the held list, without
     * posting a new value.
     */
    fun updateItemCollectState(target: Pair<String, Int>) {
        trendsListLiveData.value?.apply {
            find { it.userid == target.first }?.is_follow = target.second
        }
    }

    /***
     * 根据年龄加载更多
     */
    fun loadMoreByAge(ageRange: String){
        loadMoreStatus.postValue(LoadMoreStatus.LOADING)
        // Follows the same advance-then-step-back-on-error scheme as loadMoreTrendList.
        pageByAge++
        launch({
            val result = mRespository.getTrendListByAge(pageByAge, ageRange)
            val models: MutableList<TrendDataBean> = trendsListLiveData.value ?: mutableListOf()
            models.addAll(result.data.list)
            trendsListLiveData.postValue(models)
            loadMoreStatus.postValue(if (result.data.list.isEmpty()) LoadMoreStatus.END else LoadMoreStatus.COMPLETED)
        }, {
            pageByAge--
            loadMoreStatus.postValue(LoadMoreStatus.ERROR)
        })
    }

    /**
     * 根据年龄刷新
     */
    fun refreshByAge(ageRange: String){
        refreshStatus.postValue(true)
        // Resets only pageByAge, leaving the unfiltered page counter as it was.
        pageByAge = INITIAL_PAGE
        launch({
            val result = mRespository.getTrendListByAge(INITIAL_PAGE, ageRange)
            trendsListLiveData.postValue(ArrayList<TrendDataBean>().apply { addAll(result.data.list) })
            refreshStatus.postValue(false)
        }, {
            refreshStatus.postValue(false)
        })
    }

}
