/*
 * Loads each string of a nearby user's image list into a thumbnail view through GlideUtils,
 * filling the horizontal strip inside NearbyAdapter's cards. Rows have no click handling.
 */
package com.quatetia.ui.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quatetia.commom.utils.GlideUtils
import com.yy.mobao.R

/**
 * @Description Home -> 活动 -> 同城附近 Adapter 的小图 Adapter
 */
class NearbyLittleImgAdapter(
    layoutResId: Int = R.layout.debug_item_nearby_little_img
) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: String) {
        GlideUtils.loadImageView(mContext, item, helper.getView(R.id.imgLinlemodeLittleTag))
    }

}
