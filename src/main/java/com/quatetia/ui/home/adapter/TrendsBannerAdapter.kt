/*
 * Binds BannerBean entries into banner rows. The row's image view gets picRes loaded through
 * GlideUtils, and its text view gets content; there is no click handling or shared state.
 */
package com.quatetia.ui.home.adapter

import android.annotation.SuppressLint

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quatetia.commom.utils.GlideUtils
import com.quatetia.ui.home.bean.BannerBean
import com.yy.mobao.R

@SuppressLint("SetTextI18n")
class TrendsBannerAdapter @JvmOverloads constructor(layoutRes: Int = R.layout.debug_item_trends_banner)
    : BaseQuickAdapter<BannerBean, BaseViewHolder>(layoutRes) {

    override fun convert(helper: BaseViewHolder, item: BannerBean) {
        GlideUtils.loadImageView(mContext, item.picRes, helper.getView(R.id.imageView))
        helper.setText(R.id.textView, item.content)
    }
}
