/*
 * Loads a user's profile and trend list into LiveData, sends friend requests, and sets like state.
 * Each call runs inside launch from BaseViewModel and publishes its result with postValue. Like
 * and unlike change the cached trend list in place before calling the repository, so no new list
 * is emitted for them.
 */
package com.quatetia.ui.personal.viewmodel

import android.arch.lifecycle.MutableLiveData
import com.quatetia.bean.UserData
import com.quatetia.bean.UserInfoMJBBean
import com.quatetia.commom.base.BaseViewModel
import com.quatetia.ui.home.bean.TrendDataBean
import com.quatetia.ui.home.bean.TrendsBean

class PersonalHomepageViewModel: BaseViewModel() {
    val userDataLiveData = MutableLiveData<UserData>()
    val trendListLiveData = MutableLiveData<MutableList<TrendDataBean>>()
    // 加好友状态
    val isAddFriendsSuccess = MutableLiveData<Boolean>()

    /**
     *  获取用户数据信息
     */
    fun getUserData(userId: String){
        launch {
            val result = mRespository.getUserInfoMJB(userId)
            // The cast expects result.data to be a UserInfoMJBBean; any other type throws
            // ClassCastException.
            val userData = (result.data as UserInfoMJBBean).user_info
            userDataLiveData.postValue(userData)
        }
    }

    /**
     * 获取动态信息
     */
    fun getTrend(userId: String){
        launch {
            val result = mRespository.getTrendDetail(userId)
            val trendList = (result.data as TrendsBean).list
            trendListLiveData.postValue(trendList as MutableList<TrendDataBean>)
        }
    }

    /**
     * 加好友
     */
    fun addFriends(userId: String){
        launch {
            val result = mRespository.addFriend(userId)
            // Only errno 0 counts as success; every other code posts false.
            isAddFriendsSuccess.postValue(result.errno == 0)
        }
    }

    /**
     * 点赞、取消 点赞
     */
    fun zan(id: String){
        launch {
            updateItemCollectState(Pair(id,1))
            mRespository.zan(id)
        }
    }

    fun unZan(id: String){
        launch {
            updateItemCollectState(Pair(id,0))
            mRespository.unZan(id)
        }
    }

    /**
     * Sets is_parse on the first trend whose id matches, e.g. Pair("42",1) marks trend "42" liked.
     * Nothing happens if the list is not loaded yet or no id matches. The value is not re-posted,
     * so observers are not notified.
     */
    fun updateItemCollectState(target: Pair<String,Int>){
        val trendList = trendListLiveData.value ?: return
        val trends = trendList.firstOrNull { it.id == target.first }
        trends?.is_parse = target.second
    }
}
