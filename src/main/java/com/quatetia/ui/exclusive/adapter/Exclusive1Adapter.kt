/*
 * Binds each trend entry to a card that shows the poster's avatar twice, once as background and
 * once as head image, along with age and nickname.
 */
package com.quatetia.ui.exclusive.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quatetia.commom.utils.GlideUtils
import com.quatetia.ui.home.bean.TrendDataBean
import com.yy.mobao.R

class Exclusive1Adapter @JvmOverloads constructor(layoutRes: Int = R.layout.debug_item_exclusive1) :
    BaseQuickAdapter<TrendDataBean, BaseViewHolder>(layoutRes) {
    override fun convert(helper: BaseViewHolder, item: TrendDataBean) {
        GlideUtils.loadImageView(mContext, item.avatar, helper.getView(R.id.ivBg))
        GlideUtils.loadImageView(mContext, item.avatar, helper.getView(R.id.ivHead))
        val itemView = helper.itemView
        // A unit suffix is appended to the age, so an age of 23 reads as 23岁; the number itself is
        // not checked or formatted.
        itemView.findViewById<TextView>(R.id.tvAge).text = item.age.toString() + "岁"
        itemView.findViewById<TextView>(R.id.tvNickname).text = item.nickname
    }
}
