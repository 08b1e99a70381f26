/*
 * Loads the followed-user list and the friend list through the repository inside launched
 * coroutines, and posts each result to its own LiveData for the screen to observe. unCollect posts
 * whether the request succeeded.
 */
package com.quatetia.ui.mine.viewmodel

import android.arch.lifecycle.MutableLiveData
import com.quatetia.bean.FollowBean
import com.quatetia.bean.FollowDataBean
import com.quatetia.commom.base.BaseViewModel

class MyAttentionViewModel : BaseViewModel() {
    val attention = MutableLiveData<List<FollowDataBean>>()
    val friend = MutableLiveData<List<FollowDataBean>>()
    val isUnCollectSuccess = MutableLiveData<Boolean>()

    fun getAttention() {
        launch {
            var it = mRespository.getAttentionList("follow_user")
            // The response data is cast to FollowBean, and its list is what gets posted.
            var mList = (it.data as FollowBean).list
            attention.postValue(mList as MutableList<FollowDataBean>)
        }

    }

    fun getFriends() {
        launch {
            var it = mRespository.getFriendTrendList("add_friend")
            var mList = (it.data as FollowBean).list
            friend.postValue(mList as MutableList<FollowDataBean>)
        }

    }

    fun unCollect(userid: String) {
        launch {
            var it = mRespository.uncollect(userid)
            // Posts true only when errno is exactly 0; any other code posts false.
            isUnCollectSuccess.postValue(it.errno == 0)
        }

    }
}
