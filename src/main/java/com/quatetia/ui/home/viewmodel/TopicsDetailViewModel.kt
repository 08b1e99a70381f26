/*
 * Holds the state of a topic's trend feed: the current page, the selected tag, and LiveData fields
 * that the screen observes. getTrend records the tag and loads the first page. loadMoreTrendList
 * and refresh then request by that tag, or the untagged list if none was set. Requests run through
 * the inherited launch, whose second lambda handles failures, and results are posted to the
 * LiveData fields. zan and unZan set an item's is_parse flag locally before sending the request.
 */
package com.quatetia.ui.home.viewmodel

import android.arch.lifecycle.MutableLiveData
import com.quatetia.commom.base.BaseViewModel
import com.quatetia.commom.loadmore.LoadMoreStatus
import com.quatetia.ui.home.bean.TrendDataBean

class TopicsDetailViewModel : BaseViewModel() {
    companion object{
        const val INITIAL_PAGE = 0
    }

    /**
     * Zero-based index of the last loaded page; refresh resets it and loadMoreTrendList advances
     * it.
     */
    private var page = INITIAL_PAGE
    /**
     * Null until getTrend runs; while null, paging and refresh fall back to the untagged trend
     * list.
     */
    private var currentTagId: String? = null
    val trendsListLiveData = MutableLiveData<MutableList<TrendDataBean>>()
    val loadMoreStatus = MutableLiveData<LoadMoreStatus>()
    val refreshStatus = MutableLiveData<Boolean>()
    val isBlackToWhiteLiveData = MutableLiveData<Boolean>()
    val isWhiteToBlackLiveData = MutableLiveData<Boolean>()

    fun getTrend(tagId:String) {
        currentTagId = tagId
        launch {       //输入标签id
            val data = mRespository.getTrendListByTag(INITIAL_PAGE, tagId).data.list
            trendsListLiveData.postValue(data as MutableList<TrendDataBean>)
        }
    }


    /**
     * Adds the next page to the current list in place and posts that list. An empty page sets END,
     * so page 3 returning no items stops further loading; otherwise the status is COMPLETED.
     */
    fun loadMoreTrendList() {
        loadMoreStatus.postValue(LoadMoreStatus.LOADING)
        // The page advances before the request and goes back on error, so a failed load is retried
        // at the same page.
        page++
        launch(block = {
            val tag = currentTagId
            val data = if (tag != null) mRespository.getTrendListByTag(page, tag).data.list
                else mRespository.getTrendList(page).data.list
            val list  = trendsListLiveData.value ?: mutableListOf()
            list.addAll(data)
            trendsListLiveData.postValue(list)
            loadMoreStatus.postValue(if (data.isEmpty()) LoadMoreStatus.END else LoadMoreStatus.COMPLETED)
        },
            error = {
                page--
                loadMoreStatus.postValue(LoadMoreStatus.ERROR)
            })
    }

    fun refresh() {
        refreshStatus.postValue(true)
        page = INITIAL_PAGE
        launch({
            val tag = currentTagId
            val data = if (tag != null) mRespository.getTrendListByTag(INITIAL_PAGE, tag).data.list
                else mRespository.getTrendList(INITIAL_PAGE).data.list
            // A new ArrayList replaces the old list, so pages added earlier are dropped and
            // observers receive a different instance.
            ArrayList<TrendDataBean>().apply {
                addAll(data)
                trendsListLiveData.postValue(this)
            }
            refreshStatus.postValue(false)
        }, {
            // On failure only the refresh flag is cleared, and the shown list stays as it was.
            refreshStatus.postValue(false)
        })
    }

    fun whiteToBlack(userid: String) {
        launch {
            val result = mRespository.whiteToBlack(userid)
            // Posts true only when errno is 0.
            isWhiteToBlackLiveData.postValue(result.errno==0)
        }
    }

    fun zan(id: String) {
        launch {
            // is_parse becomes 1 before the request is sent, and nothing here restores it if the
            // call fails.
            updateItemCollectState(id to 1)
            mRespository.zan(id)
        }
    }

    fun unZan(id: String) {
        launch {
            updateItemCollectState(id to 0)
            mRespository.unZan(id)
        }

    }

    /**
     * Sets is_parse in place on the first item whose id matches. It posts nothing, so observers
     * are not notified. A missing id or a null list leaves everything unchanged.
     */
    fun updateItemCollectState(target: Pair<String, Int>) {
        trendsListLiveData.value?.firstOrNull {
            it.id == target.first
        }?.apply {
            this.is_parse = target.second
        }
    }
}
