/*
 * Sends comments and replies for a trend and fetches a trend by id, publishing each outcome
 * through LiveData that a screen observes.
 */
package com.quatetia.ui.comment.viewmodel

import android.arch.lifecycle.MutableLiveData

import com.quatetia.commom.base.BaseViewModel
import com.quatetia.ui.home.bean.TrendDataBean

class CommentDetailViewModel : BaseViewModel() {

    /**
     * The pair is (was a reply, succeeded): a plain comment answered with errno 0 posts false to
     * true, and a failed reply posts true to false.
     */
    val isCommentSuccess = MutableLiveData<Pair<Boolean, Boolean>>()//第一个参数区别是否回复

    fun comment(dynamic_id: String, content: String) {
        launch {
            mRespository.comment(dynamic_id, content).apply {
                if (errno == 0) {
                    isCommentSuccess.postValue(false to true)
                } else {
                    isCommentSuccess.postValue(false to false)
                }
            }
        }
    }

    fun commentWithReply(dynamic_id: String, content: String, reply_id: String) {
        launch {
            mRespository.commentWithReply(dynamic_id, content, reply_id).apply {
                if (errno == 0) {
                    isCommentSuccess.postValue(true to true)
                } else {
                    isCommentSuccess.postValue(true to false)
                }
            }
        }
    }

    /**
     * Pairs the caller's isReply flag with the fetched trend, so the observer knows which flow
     * asked for it.
     */
    val trendListLiveData = MutableLiveData<Pair<Boolean, TrendDataBean>>()
    fun getTrendById(id: String, isReply: Boolean) {
        launch {
            mRespository.getTrendById(id).apply {
                trendListLiveData.postValue(isReply to data)
            }
        }
    }
}
