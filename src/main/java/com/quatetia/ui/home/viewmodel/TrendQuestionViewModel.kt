/*
 * Keeps a paged list of trend items in LiveData. getTrend and refresh load the first page and
 * replace the list, and loadMoreTrendList appends the next page using the shared page counter. zan
 * and unZan change an item's like flag in memory and then call the repository. whiteToBlack
 * reports whether the repository call returned errno 0.
 */
package com.quatetia.ui.home.viewmodel

import android.arch.lifecycle.MutableLiveData
import com.quatetia.commom.base.BaseViewModel
import com.quatetia.commom.loadmore.LoadMoreStatus
import com.quatetia.ui.home.bean.TrendDataBean
import com.quatetia.ui.home.bean.TrendsBean

class TrendQuestionViewModel : BaseViewModel(){


    companion object {
        /**
         * refresh and getTrend reset page to this value, so the next loadMoreTrendList requests
         * page 1.
         */
        const val INITIAL_PAGE = 0
    }

    /**
     * Goes to LOADING before each load-more request, then to END, COMPLETED or ERROR.
     */
    val loadMoreStatus = MutableLiveData<LoadMoreStatus>()

    // 首页动态列表
    val trendsListLiveData = MutableLiveData<MutableList<TrendDataBean>>()


    /**
     * 当前页码
     */
    private var page = INITIAL_PAGE

    /**
     * 刷新状态
     */
    val refreshStatus = MutableLiveData<Boolean>()


    /**
     *移除黑名单
     */
    val isWhiteToBlackLiveData = MutableLiveData<Boolean>()


    /**
     * 加载更多
     */
    fun loadMoreTrendList() {
        loadMoreStatus.postValue(LoadMoreStatus.LOADING)
        // Page is incremented before the request and rolled back on error, so a failed load
        // retries that page on the next attempt.
        page++


        launch({
            val trendListResult =
                mRespository.getTrendList(page)


            // 这里 data 为null 的时候会报错
            val newData = trendsListLiveData.value ?: mutableListOf()
            // Appends to the list object already held in LiveData, so 20 loaded items plus a page
            // of 20 gives 40.
            newData.addAll((trendListResult.data!! as TrendsBean).list)

            trendsListLiveData.postValue(newData)
            // An empty page reports END, which signals that no further pages remain.
            loadMoreStatus.postValue(if (trendListResult.data.list.isEmpty()) LoadMoreStatus.END else LoadMoreStatus.COMPLETED)
        }, {
            page--
            loadMoreStatus.postValue(LoadMoreStatus.ERROR)
        })
    }

    /**
     * 刷新动态列表
     */
    fun refresh() {
        refreshStatus.postValue(true)
        page = INITIAL_PAGE
        launch({
            val articleListResult =
                mRespository.getTrendList(INITIAL_PAGE)



            // Posts a new list, which drops any pages added by load-more.
            trendsListLiveData.postValue(
                mutableListOf<TrendDataBean>().apply {
                    addAll((articleListResult.data as TrendsBean).list)
                }
            )
            refreshStatus.postValue(false)
        }, {
            // On failure the loading indicator is cleared and the current list stays unchanged.
            refreshStatus.postValue(false)
        })


    }


    // 取消黑名单
    fun whiteToBlack(userid:String)
    {
        launch({
            var result = mRespository.whiteToBlack(userid)
            // Posts true only when errno is 0.
            isWhiteToBlackLiveData.postValue(if (result.errno!=0) false else true)
        })

    }



    /**
     * 获取动态列表
     */
    fun getTrend(  ) {
        page = INITIAL_PAGE
        launch({
            var movieListResult =
                mRespository.getTrendList( 0)

            // Posts the returned list itself, where refresh copies it into a new list.
            val result = movieListResult.data!!.list as MutableList<TrendDataBean>
            trendsListLiveData.postValue(
                result
            )
        })
    }


    //点赞
    fun zan(id: String)
    {
        launch({

            // The local like flag is set before the request, and this code does not reset it if
            // the request fails.
            updateItemCollectState(id to 1)
            mRespository.zan(id)
        })
    }

    //取消赞
    fun unZan(id: String) {
        launch({
            updateItemCollectState(id to 0)
            mRespository.unZan(id)
        })
    }


    /**
     * 更新item点赞状态
     * @param target Pair<String, Int>
     */
    fun updateItemCollectState(target: Pair<String, Int>) {
        (trendsListLiveData.value?.find { it.id == target.first })?.apply {
            // Mutates the item in place with no postValue, so observers are not notified of this
            // change.
            is_parse = target.second
        }
    }
}
