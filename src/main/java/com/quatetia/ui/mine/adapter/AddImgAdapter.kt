/*
 * Binds picked images in a list where the literal item "add_pic" draws the add-picture placeholder
 * icon and any other string is passed to GlideUtils as the image to load.
 */
package com.quatetia.ui.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quatetia.commom.utils.GlideUtils
import com.yy.mobao.R
import kotlinx.android.synthetic.main.debug_item_add_img.view.*

class AddImgAdapter(layoutRes: Int = R.layout.debug_item_add_img) :
    BaseQuickAdapter<String, BaseViewHolder>(layoutRes) {
    override fun convert(helper: BaseViewHolder, item: String) {
        val itemView=helper.itemView
        if (item=="add_pic"){
            GlideUtils.loadImageView(mContext,R.mipmap.debug_imgadd,itemView.imgView)
        }else{
            GlideUtils.loadImageView(mContext, item, itemView.imgView)
        }
    }

}
