/*
 * Loads the friend trend list into friendsListLiveData, posting an empty list when total is 0, and
 * sends like, unlike and whiteToBlack requests. zan and unZan first set is_parse on the matching
 * item already held in friendsListLiveData and only then call the repository, so the item shows
 * the new state before the request ends. whiteToBlack posts true only when errno is 0.
 */
package com.quatetia.ui.home.viewmodel

import android.arch.lifecycle.MutableLiveData
import com.quatetia.bean.FollowDataBean
import com.quatetia.commom.base.BaseViewModel

class FriendsViewModel : BaseViewModel() {
    val friendsListLiveData = MutableLiveData<List<FollowDataBean>>()
    val isWhiteToBlackLiveData = MutableLiveData<Boolean>()

    fun getFriendsTrend() {
        launch {
            mRespository.getFriendTrendList("add_friend").data.run {
                if (total != 0) {
                    friendsListLiveData.postValue(list as MutableList<FollowDataBean>)
                } else {
                    friendsListLiveData.postValue(arrayListOf())
                }
            }
        }
    }

    fun zan(id: String) {
        launch {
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
     * 更新邻居主页点赞数据
     * @param target Pair<id,1:0> 1为赞0为取消赞
     */
    fun updateItemCollectState(target: Pair<String, Int>) {
        // Nothing can be updated until a list has been loaded.
        val temp = friendsListLiveData.value ?: return
        var itemData: FollowDataBean?=null
         for(item in temp){
             if (item.dynamec?.id == target.first) {
                 itemData=item
                 break
             }
         }
            // Changes the item in place without posting a new value; for example, target ("7", 1)
            // sets is_parse to 1 on the first item whose dynamec id is "7".
            itemData?.dynamec?.apply {
                is_parse = target.second
            } ?: return


    }

    fun whiteToBlack(userid: String) {
        launch {
            mRespository.whiteToBlack(userid).run {
                isWhiteToBlackLiveData.postValue(errno == 0)
            }
        }
    }
}
