/*
 * Binds trend entries to cards with avatar, age and nickname, and tags each card with a random
 * label whose background gets the color at the same index.
 */
package com.quatetia.ui.exclusive.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quatetia.commom.utils.GlideUtils
import com.quatetia.ui.home.bean.TrendDataBean
import com.yy.mobao.R

class Exclusive2Adapter @JvmOverloads constructor(layoutRes: Int = R.layout.debug_item_exclusive2) :
    BaseQuickAdapter<TrendDataBean, BaseViewHolder>(layoutRes) {

    private val labelList = mutableListOf(
        "新人报道", "幸福时刻", "灵魂话使", "治愈失恋"
        , "专属相亲", "烹饪高手", "旅行", "佛系"
        , "恋爱高手", "音乐推荐", "沙雕", "讲故事"
    )

    private val labelColor = mutableListOf(
        "#06F4CF", "#FF6CB5", "#F89918", "#4AED95"
        , "#FF6CB5", "#FFD5C7", "#FFCE00", "#F89918"
        , "#FF6CB5", "#06F4CF"
    )

    override fun convert(helper: BaseViewHolder, item: TrendDataBean) {
        GlideUtils.loadImageView(mContext, item.avatar, helper.getView(R.id.ivBg))
        GlideUtils.loadImageView(mContext, item.avatar, helper.getView(R.id.ivHead))
        val itemView = helper.itemView
        itemView.findViewById<TextView>(R.id.tvAge).text = item.age.toString() + "岁"
        itemView.findViewById<TextView>(R.id.tvNickname).text = item.nickname
        // The index is drawn again on every bind, so a rebound card can change label; the range
        // 0..9 matches the ten colors, so the last two labels are never chosen.
        val index = (0..9).random()
        itemView.findViewById<TextView>(R.id.tvLabel).text = labelList[index]
        var llLabel = itemView.findViewById<LinearLayout>(R.id.llLabel)
        // mutate keeps the recolor from spreading to other views that share this background; the
        // cast throws unless the background is a GradientDrawable.
        var myGrad = llLabel.getBackground().mutate() as GradientDrawable
        myGrad.setColor(Color.parseColor(labelColor[index]));
    }
}
