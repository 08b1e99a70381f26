/*
 * Binds each Accosted.DataBean.ListBean to one list row in a BaseQuickAdapter. convert copies the
 * item's head photo, time, content, nickname and main image into the row's views, loading images
 * through GlideUtils, and shows or hides a gift image depending on gift_img.
 */
package com.yy.mobao.douyin.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mm.framework.widget.CircleImageView
import com.yy.mobao.R
import com.yy.mobao.common.utils.GlideUtils
import com.yy.mobao.douyin.entity.Accosted

class AccostedAdapter: BaseQuickAdapter<Accosted.DataBean.ListBean, BaseViewHolder> {


    constructor(data: MutableList<Accosted.DataBean.ListBean>?) : super(data)

    constructor(layoutResId: Int) : super(layoutResId)

    constructor(layoutResId: Int, data: MutableList<Accosted.DataBean.ListBean>?) : super(layoutResId, data)

    /**
     * BaseQuickAdapter calls this for every visible row, often on a recycled holder, so each view
     * it touches is written again on every call. It assumes helper and item are non-null; a null
     * value throws at the !! on the first access.
     */
    override fun convert(helper: BaseViewHolder?, item: Accosted.DataBean.ListBean?) {
        val civ_head: CircleImageView = helper!!.getView<CircleImageView>(R.id.civ_head)
        GlideUtils.loadImageView(civ_head.context,item!!.headpho,civ_head)
        val tv_date: TextView = helper.getView<TextView>(R.id.tv_date)
        tv_date.text = item!!.time
        val tv_content: TextView = helper.getView<TextView>(R.id.tv_content)
        tv_content.text = item!!.content
        val tv_nickname: TextView = helper.getView<TextView>(R.id.tv_nickname)
        tv_nickname.text = item!!.nickname
        var iv_img:ImageView =  helper.getView<ImageView>(R.id.iv_img)
        GlideUtils.loadImageView(iv_img.context,item.img_url,iv_img)
        // The gift image is shown only when gift_img is non-empty and set to GONE otherwise, so
        // a recycled row does not keep a previous item's gift image.
        if (item.gift_img.length > 0){
            var iv_praise:ImageView =  helper.getView<ImageView>(R.id.iv_praise)
            iv_praise.visibility = View.VISIBLE
            GlideUtils.loadImageView(iv_praise.context,item.gift_img,iv_praise)
        } else {
            helper.getView<ImageView>(R.id.iv_praise).visibility = View.GONE
        }
    }
}
