/*
 * Binds each comment row to its avatar, nickname and text, and fills a nested list in that row
 * with the comment's replies.
 */
package com.quatetia.ui.comment.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quatetia.commom.utils.GlideUtils
import com.quatetia.ui.home.bean.CommentData
import com.yy.mobao.R

class CommentAdapter @JvmOverloads constructor(layoutRes: Int = R.layout.debug_item_comment) :
    BaseQuickAdapter<CommentData, BaseViewHolder>(layoutRes) {
    override fun convert(helper: BaseViewHolder, item: CommentData) {
        val itemView = helper.itemView
        GlideUtils.loadImageView(mContext, item.content.avatar, helper.getView(R.id.ivHead))
        itemView.findViewById<TextView>(R.id.tvNickname).text = item.content.nickname
        itemView.findViewById<TextView>(R.id.tvContent).text = item.content.content
        // A new reply adapter is built and attached on every bind, so a recycled row drops the
        // previous comment's replies; setNewData then swaps in this item's list.
        val adapter = ReplyAdapter()
        adapter.bindToRecyclerView(helper.getView(R.id.rvReply))
        adapter.setNewData(item.reply_list)
    }
}
