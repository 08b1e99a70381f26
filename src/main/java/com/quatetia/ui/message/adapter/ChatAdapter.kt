/*
 * Renders chat records in two layouts chosen by each record's item type: type 1 uses the sender
 * layout and type 2 the receiver layout. Type 1 rows show the current user's avatar from
 * UserManager and decide whether to show a timestamp by comparing their time with the row above.
 */
package com.quatetia.ui.message.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quatetia.commom.UserManager
import com.quatetia.commom.utils.GlideUtils
import com.quatetia.commom.utils.TimeUtils
import com.quatetia.ui.message.db.MsgRecordDB
import com.yy.mobao.R

class ChatAdapter(data: List<MsgRecordDB>) :
    BaseMultiItemQuickAdapter<MsgRecordDB, BaseViewHolder>(data) {

    init {
        addItemType(2, R.layout.debug_item_msg_receiver)
        addItemType(1, R.layout.debug_item_msg_sender)
    }

    override fun convert(helper: BaseViewHolder, item: MsgRecordDB) {


        when (helper.itemViewType) {

            1 -> {
                GlideUtils.loadImageView(mContext, UserManager.headpho, helper.getView(R.id.item_pic))
                helper.setText(R.id.item_msg, item.msgDetailDBList.content)
                //设置一条消息的时间
                val itemPosition = helper.adapterPosition
                val s = TimeUtils.millis2String(item.msgDetailDBList.time, "h:mm a")
                // The first row always shows its time. Later rows show it only when more than 5
                // minutes passed since the row above; for example, 10:00 then 10:07 gives 7 and
                // shows, while 10:00 then 10:03 gives 3 and hides.
                if (itemPosition == 0) {
                    helper.setText(R.id.item_time, s)
                    helper.setVisible(R.id.item_time, true)
                } else {
                    val itemTime1 = getItem(itemPosition)?.msgDetailDBList?.time
                    val itemTime2 = getItem(itemPosition - 1)?.msgDetailDBList?.time
                    val timeSpan = TimeUtils.getTimeSpan(itemTime1!!, itemTime2!!, TimeUtils.TimeUnit.MIN)
                    if (timeSpan > 5) {
                        helper.setText(R.id.item_time,s)
                        helper.setVisible(R.id.item_time, true)
                    } else {
                        // Hidden explicitly because holders are recycled and could still show a
                        // time set for another row.
                        helper.setVisible(R.id.item_time, false)
                    }
                }
            }

            2 -> {
                // Only records whose receiverUserid equals this value get the app logo; this
                // branch sets no image for any other receiver.
                if (item.receiverUserid == "99999") {
                    GlideUtils.loadImageView(
                        mContext,
                        R.drawable.app_logo,
                        helper.getView(R.id.item_pic)
                    )
                }
                helper.setText(R.id.item_msg, item.msgDetailDBList.content)


            }
        }
    }
}
