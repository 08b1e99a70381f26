/*
 * Renders one responder row inside a SVGirlMainAdapter post. It fills the head image, time,
 * content and nickname from a HelloListBean and adds a gift image only when isGift is true.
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
import com.yy.mobao.douyin.entity.SvGirlList

class SVGirlMainItemAdapter : BaseQuickAdapter<SvGirlList.DataBean.ListBean.HelloListBean, BaseViewHolder> {



    constructor(data: MutableList<SvGirlList.DataBean.ListBean.HelloListBean>?) : super(data)

    constructor(layoutResId: Int) : super(layoutResId)

    constructor(layoutResId: Int, data: MutableList<SvGirlList.DataBean.ListBean.HelloListBean>?) : super(layoutResId, data)

    /**
     * Rows are recycled, so iv_praise visibility is set in both branches. When isGift is false, no
     * load is started and any earlier image stays in the view, only hidden. A null helper or item
     * throws at the first !!.
     */
    override fun convert(helper: BaseViewHolder?, item: SvGirlList.DataBean.ListBean.HelloListBean?) {
        val civ_head: CircleImageView = helper!!.getView<CircleImageView>(R.id.civ_head)
        GlideUtils.loadImageView(civ_head.context,item!!.headpho,civ_head)
        val tv_date: TextView = helper.getView<TextView>(R.id.tv_date)
        tv_date.text = item!!.time
        val tv_content: TextView = helper.getView<TextView>(R.id.tv_content)
        tv_content.text = item!!.content
        val tv_nickname: TextView = helper.getView<TextView>(R.id.tv_nickname)
        tv_nickname.text = item!!.nickname
        var iv_praise:ImageView =  helper.getView<ImageView>(R.id.iv_praise)
        if (item.isGift){
            iv_praise.visibility = View.VISIBLE
            GlideUtils.loadImageView(iv_praise.context,item.gift_img,iv_praise)
        }else{
            iv_praise.visibility = View.GONE
        }

    }
}
