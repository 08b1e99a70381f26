/*
 * Binds Message rows for the conversation list. Three fixed nickname values get bundled images
 * instead of the row's avatar, and each row shows its content, nickname and stored time text. Taps
 * on head_pho and llSend are registered as child clicks, so the owner's item-child click listener
 * handles them.
 */
package com.quatetia.ui.message.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quatetia.commom.utils.GlideUtils
import com.quatetia.ui.message.db.Message
import com.yy.mobao.R

class MessageAdapter(layRes: Int = R.layout.debug_item_message) :
    BaseQuickAdapter<Message, BaseViewHolder>(layRes) {

    override fun convert(helper: BaseViewHolder, item: Message) {
        val itemView = helper.itemView
        if (item.nickname == "官方消息") {
            GlideUtils.loadImageView(mContext, R.drawable.app_logo, helper.getView(R.id.head_pho))
        } else if (item.nickname == "我的好友") {
            GlideUtils.loadImageView(mContext, R.mipmap.debug_wodehaoyou, helper.getView(R.id.head_pho))
        } else if (item.nickname == "最近访客") {
            GlideUtils.loadImageView(mContext, R.mipmap.debug_zuijinfangke, helper.getView(R.id.head_pho))
        } else {
            GlideUtils.loadImageView(mContext, item.avatar, helper.getView(R.id.head_pho))
        }
        itemView.findViewById<TextView>(R.id.tvContent).text = item.content
        itemView.findViewById<TextView>(R.id.tvNickname).text = item.nickname
        // time is already formatted text, written by ChatActivity through TimeUtils.getShiFen, so
        // it is shown as is.
        itemView.findViewById<TextView>(R.id.tvTime).text = item.time
        helper.addOnClickListener(R.id.head_pho)
        helper.addOnClickListener(R.id.llSend)
    }
}
