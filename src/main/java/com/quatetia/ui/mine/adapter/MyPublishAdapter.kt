/*
 * Lists trend entries in two layouts chosen by each entry's item type. Every row shows avatar,
 * nickname, age, content and sex badge, and has the ll view hidden. Rows of type 1 also fill a
 * horizontal nested list of small images from the entry's source_list. An item type with no
 * registered layout has no layout to inflate.
 */
package com.quatetia.ui.mine.adapter

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quatetia.commom.utils.GlideUtils
import com.quatetia.ui.home.adapter.LittleImgAdapter
import com.quatetia.ui.home.bean.TrendDataBean
import com.yy.mobao.R
import kotlinx.android.synthetic.main.debug_item_publish.view.*

class MyPublishAdapter(dataList: MutableList<TrendDataBean>) :
    BaseMultiItemQuickAdapter<TrendDataBean, BaseViewHolder>(dataList) {
    // Type 1 is for entries with images and type 2 for text only. The adapter picks the layout
    // from each entry's own item type.
    init {
        // 1: entry with images, 2: text only
        addItemType(1, R.layout.debug_item_publish)
        addItemType(2, R.layout.debug_item_publish_text)
    }

    var laheiCallback: ((Int) -> Unit)? = null
    var jubaoCallback: ((Int) -> Unit)? = null
    override fun convert(helper: BaseViewHolder, item: TrendDataBean) {

        GlideUtils.loadImageView(mContext, item.avatar, helper.getView(R.id.imgAvator))
        // Hidden on every bind, so a recycled row never shows it whatever its type.
        helper.getView<LinearLayout>(R.id.ll).visibility=View.GONE
        val itemView = helper.itemView
        itemView.tvNickname.text = item.nickname
        itemView.tvAge.text = item.age
        itemView.tvSign.text = item.content
        if (item.sex == "1") {
            helper.setBackgroundRes(R.id.flSex, R.mipmap.debug_man)
        } else {
            helper.setBackgroundRes(R.id.flSex, R.mipmap.debug_girl)
        }

        // Type 2 rows have no nested list and skip this block.
        when (helper.itemViewType) {
            1 -> {
                // A new layout manager and LittleImgAdapter are created on every bind, so a
                // recycled row drops the previous entry's images and shows only this item's
                // source_list.
                val linearLayoutManager = LinearLayoutManager(mContext)
                linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
                val rv = helper.getView<RecyclerView>(R.id.rvLittelImg)
                rv.layoutManager = linearLayoutManager
                val littleImgAdapter = LittleImgAdapter()
                littleImgAdapter.setNewData(item.source_list)
                rv.adapter = littleImgAdapter
            }
        }
    }
}
