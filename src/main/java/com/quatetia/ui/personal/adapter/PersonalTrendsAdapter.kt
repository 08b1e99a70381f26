/*
 * Binds trend posts to one of two row layouts chosen by item type, filling avatar, nickname, age
 * badge, text, like state and a shared location label. For image posts it also builds a nested
 * horizontal list of the post's source images. Taps on the comment and like areas are registered
 * as child clicks, so the host handles them through the adapter's child-click callback.
 */
package com.quatetia.ui.personal.adapter

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quatetia.commom.utils.GlideUtils
import com.quatetia.ui.home.adapter.LittleImgAdapter
import com.quatetia.ui.home.bean.TrendDataBean
import com.yy.mobao.R

class PersonalTrendsAdapter(dataList: MutableList<TrendDataBean>): BaseMultiItemQuickAdapter<TrendDataBean,BaseViewHolder>(dataList) {
    init {
        // 1: post with images, 2: text-only post
        addItemType(1,R.layout.debug_item_publish)
        addItemType(2,R.layout.debug_item_publish_text)

    }
    /**
     * Every row shows this text when it is bound, so a new value only appears on rows bound
     * afterwards unless the adapter is refreshed.
     */
    public var localString: String = ""
    override fun convert(helper: BaseViewHolder, item: TrendDataBean) {
        GlideUtils.loadImageView(mContext,item.avatar,helper.getView<ImageView>(R.id.imgHead))
        val itemView: View = helper.itemView
        itemView.findViewById<TextView>(R.id.tvNickname).text = item.nickname
        itemView.findViewById<TextView>(R.id.tvAge).text = item.age
        itemView.findViewById<TextView>(R.id.tvSign).text = item.content
        // The like icon is selected only when is_parse is exactly 1; any other value shows it
        // unselected.
        itemView.findViewById<ImageView>(R.id.imgZan).isSelected = item.is_parse == 1

        helper.addOnClickListener(R.id.llComment)
        helper.addOnClickListener(R.id.llZan)
        val localView = helper.getView<TextView>(R.id.localView)
        localView.text = localString
        // Only "1" picks the man badge; any other value, including an empty string, picks the girl
        // badge.
        if (item.sex == "1") {
            helper.setBackgroundRes(R.id.tvAge, R.mipmap.debug_man)
        } else {
            helper.setBackgroundRes(R.id.tvAge, R.mipmap.debug_girl)
        }

        // Only rows of type 1 have the nested list; on each bind a new layout manager and adapter
        // are created, replacing those on the recycled view.
        if (helper.itemViewType == 1) {
            val manager = LinearLayoutManager(mContext)
            manager.orientation = LinearLayoutManager.HORIZONTAL
            val recyclerView = helper.getView<RecyclerView>(R.id.rvLittelImg)
            recyclerView.layoutManager = manager
            recyclerView.adapter = LittleImgAdapter().apply {
                setNewData(item.source_list)
            }

        }

    }
}
