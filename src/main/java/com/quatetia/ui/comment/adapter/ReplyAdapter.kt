/*
 * Binds one reply per row, loading the avatar image and setting nickname and text; it fills the
 * nested list inside each comment row.
 */
package com.quatetia.ui.comment.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quatetia.commom.utils.GlideUtils
import com.quatetia.ui.home.bean.ReplyListBean
import com.yy.mobao.R

class ReplyAdapter @JvmOverloads constructor(layoutRes: Int = R.layout.debug_item_reply) :
    BaseQuickAdapter<ReplyListBean, BaseViewHolder>(layoutRes) {
    override fun convert(helper: BaseViewHolder, item: ReplyListBean) {
        val itemView = helper.itemView
        // mContext is supplied by the base adapter and feeds the image loader's avatar request.
        GlideUtils.loadImageView(mContext, item.avatar, helper.getView(R.id.ivHead))
        itemView.findViewById<TextView>(R.id.tvNickname).text = item.nickname
        itemView.findViewById<TextView>(R.id.tvContent).text = item.content
    }
}
