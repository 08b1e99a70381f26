/*
 * Binds one blocked-user row: avatar, nickname, age and a sex badge. It registers the avatar and
 * the cancel view as child-click targets, so the host screen handles them through the adapter's
 * item-child click listener.
 */
package com.quatetia.ui.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quatetia.bean.BlackListDataBean
import com.quatetia.commom.utils.GlideUtils
import com.yy.mobao.R
import kotlinx.android.synthetic.main.debug_item_black_user.view.*

class BlackUserAdapter(layRes: Int = R.layout.debug_item_black_user) :
    BaseQuickAdapter<BlackListDataBean, BaseViewHolder>(layRes) {
    override fun convert(helper: BaseViewHolder, item: BlackListDataBean) {
        GlideUtils.loadImageView(mContext, item.avatar, helper.getView(R.id.imgAvator))
        val itemView = helper.itemView
        itemView.tvNickname.text = item.nickname
        itemView.tvAge.text = item.age
        // Only the exact string "1" selects the man badge; any other value, including null or
        // empty, gets the girl badge.
        if (item.sex == "1") {
            itemView.flSex.setBackgroundResource(R.mipmap.debug_man)
        } else {
            itemView.flSex.setBackgroundResource(R.mipmap.debug_girl)
        }
        helper.addOnClickListener(R.id.imgAvator)
            .addOnClickListener(R.id.tvCancel)
    }
}
