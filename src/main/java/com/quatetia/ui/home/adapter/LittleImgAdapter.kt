/*
 * Loads each string of a followed user's post image list into a small thumbnail view through
 * GlideUtils. Rows have no click handling of their own.
 */
package com.quatetia.ui.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quatetia.commom.utils.GlideUtils
import com.yy.mobao.R

/**
 * @Description FriendsTrendAdapter的小图 Adapter
 */
class LittleImgAdapter(
    layoutResId: Int = R.layout.debug_item_little_img
) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: String) {
        GlideUtils.loadImageView(mContext, item, helper.getView(R.id.imgLinlemodeLittleTag))
    }

}
