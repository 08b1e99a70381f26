/*
 * Shows the images picked for a new post. An entry equal to "add_pic" marks the tile that shows
 * the built-in add icon instead of a loaded image.
 */
package com.quatetia.ui.home.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quatetia.commom.utils.GlideUtils
import com.yy.mobao.R

/**
 * @Description 发送 ——> 发送动态 Adapter
 */
class SendTrendAdapter(
    layoutResId: Int = R.layout.debug_item_send_trend
) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId) {

    var chooseListener : (()->Unit)? = null

    override fun convert(helper: BaseViewHolder, item: String) {
        if (item == "add_pic") {
            GlideUtils.loadImageView(mContext, R.mipmap.debug_icon_trend, helper.getView(R.id.imgLinlemodeLittleTag))
        } else {
            GlideUtils.loadImageView(mContext, item, helper.getView(R.id.imgLinlemodeLittleTag))
        }

        // The listener is replaced on every bind, so a recycled tile calls chooseListener only
        // when it now holds "add_pic". Taps on picked images do nothing.
        helper.getView<ImageView>(R.id.imgLinlemodeLittleTag).setOnClickListener {
            if (item == "add_pic") chooseListener?.invoke()
        }
    }

}
