/*
 * Binds TrendDataBean items into trend list rows. Each row gets an avatar loaded through
 * GlideUtils, nickname, age, text, the like state, a sex icon and a nested horizontal list of
 * small images built from source_list. The comment area, avatar and like area are registered as
 * child clicks, so BaseQuickAdapter's child-click listener on the owning screen handles them. The
 * more button opens a MorePopup whose two actions pass the item's data index, with header rows
 * subtracted, to jubaoCallback or laheiCallback, which the owner sets beforehand.
 */
package com.quatetia.ui.home.adapter

import android.annotation.SuppressLint
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quatetia.commom.utils.GlideUtils
import com.quatetia.ui.home.bean.TrendDataBean
import com.quatetia.widget.MorePopup
import com.yy.mobao.R
import kotlinx.android.synthetic.main.debug_item_trends.view.*

@SuppressLint("SetTextI18n")
class TrendsAdapter @JvmOverloads constructor(layoutRes: Int = R.layout.debug_item_trends) : BaseQuickAdapter<TrendDataBean, BaseViewHolder>(layoutRes) {

    // Called from the popup's jubaoListener with the data-list index; if it is left null, that
    // action does nothing.
    var jubaoCallback: ((Int) -> Unit)? = null

    // Called from the popup's laheiListener with the same index; if it is left null, that action
    // does nothing.
    var laheiCallback: ((Int) -> Unit)? = null

    override fun convert(helper: BaseViewHolder, item: TrendDataBean) {
        GlideUtils.loadImageView(mContext, item.avatar, helper.getView(R.id.imgUser))
        helper.itemView.tvNickname.text = item.nickname
        helper.itemView.tvAge.text = item.age
        helper.itemView.tvSign.text = item.content
        // The like icon is selected only when is_parse equals exactly 1.
        helper.itemView.imgZan.isSelected = item.is_parse == 1
        helper.addOnClickListener(R.id.llComment)
        helper.addOnClickListener(R.id.imgUser)
        helper.addOnClickListener(R.id.rlZan)

        // "More" menu: report or block the author of this item
        helper.getView<ImageView>(R.id.imgMore).setOnClickListener {
            // A new popup is built on every tap, and the position is read at tap time. For
            // example, with one header, the row at adapter position 3 reports index 2.
            MorePopup(mContext).apply {
                init()
                jubaoListener = {
                    jubaoCallback?.invoke(helper.adapterPosition - headerLayoutCount)
                }
                laheiListener = {
                    laheiCallback?.invoke(helper.adapterPosition - headerLayoutCount)
                }
                showPopupWindow(helper.itemView.imgMore)
            }
        }

        // Only the string "1" picks the man icon; any other value, including empty, gets the girl
        // icon.
        if (item.sex == "1") {
            helper.setBackgroundRes(R.id.imgSex, R.mipmap.debug_man)
        } else {
            helper.setBackgroundRes(R.id.imgSex, R.mipmap.debug_girl)
        }

        // A fresh layout manager and LittleImgAdapter are set on every bind, so a recycled row
        // shows only this item's source_list.
        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        val rvLittelImg = helper.getView<RecyclerView>(R.id.rvLittelImg)
        rvLittelImg.apply {
            this.layoutManager = linearLayoutManager
            val littleImgAdapter = LittleImgAdapter()
            littleImgAdapter.setNewData(item.source_list)
            adapter = littleImgAdapter
        }

    }
}
