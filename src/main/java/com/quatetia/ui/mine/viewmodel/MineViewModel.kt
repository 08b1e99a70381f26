/*
 * Fetches the followed-user and friend lists from the repository and posts only the size of each
 * returned list.
 */
package com.quatetia.ui.mine.viewmodel

import android.arch.lifecycle.MutableLiveData

import com.quatetia.bean.FollowBean
import com.quatetia.commom.base.BaseViewModel

class MineViewModel : BaseViewModel() {
    val attentionNum = MutableLiveData<Int>()
    val friendNum = MutableLiveData<Int>()
    fun getAttention(){
        launch {
            with(mRespository.getAttentionList("follow_user")){
                with(data as FollowBean){
                    // Posts the number of entries returned; for example, a list of 3 gives 3.
                    attentionNum.postValue(list.size)
                }
            }
        }
    }
    fun getFriends(){
        launch {
            with(mRespository.getFriendTrendList("add_friend")){
                with(data as FollowBean){
                    friendNum.postValue(list.size)
                }
            }
        }
    }
}
