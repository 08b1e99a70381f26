/*
 * Loads every stored Message row with LitePal and keeps the first three rows at the top in their
 * stored order. It sorts the remaining rows newest-first by time and posts the combined list.
 */
package com.quatetia.ui.message.viewmodel

import android.arch.lifecycle.MutableLiveData
import com.quatetia.commom.base.BaseViewModel
import com.quatetia.ui.message.db.Message
import com.orhanobut.logger.Logger
import org.litepal.LitePal

class MessageViewModel : BaseViewModel() {

    val msgListLiveData = MutableLiveData<MutableList<Message>>()

    fun getMsgList() {
        var msgList = LitePal.findAll(Message::class.java)
        Logger.d(msgList.toString())

        // The first three entries stay pinned at the top in their stored order
        val handleList = mutableListOf<Message>().apply {
            add(msgList[0])
            add(msgList[1])
            add(msgList[2])
        }
        msgList.apply {
            removeAt(0)
            removeAt(0)
            removeAt(0)
        }
        // For example, remaining times 5, 9 and 2 become 9, 5 and 2 after the pinned rows.
        msgList = msgList.sortedByDescending { it.time }.toMutableList()
        handleList.addAll(3, msgList)
        Logger.d(handleList.toString())

        msgListLiveData.postValue(handleList)
    }
}
