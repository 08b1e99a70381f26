/*
 * Stores a chat row through LitePal and also serves it to a multi-type list adapter, whose
 * getItemType picks the sent or received layout from type. Each row holds its single message as an
 * embedded MsgDetailDB.
 */
package com.quatetia.ui.message.db

import com.chad.library.adapter.base.entity.MultiItemEntity
import org.litepal.LitePal
import org.litepal.crud.LitePalSupport

/**
 * A chat row: 1 sent, 2 received, the peer (id, avatar, nickname, sex, age) and its message.
 */
class MsgRecordDB(
    private var type: Int = 0,
    var receiverUserid: String = "",
    var headUrl: String = "",
    var nickname: String = "",
    var sex: String = "",
    var age: String = "",
    var msgDetailDBList: MsgDetailDB = MsgDetailDB()
) : LitePalSupport(), MultiItemEntity {

    /**
     * The adapter picks a layout by this value; a row built without a type reports 0.
     */
    override fun getItemType() = type

    companion object {
        /** Opens the chat tables, so that the first chat screen finds them ready. */
        fun init() {
            LitePal.isExist(MsgDetailDB::class.java)
            LitePal.isExist(MsgRecordDB::class.java)
        }
    }
}
