/*
 * Pager indicator title that jumps between two fixed styles: 20sp black when selected and 13sp
 * grey when deselected.
 */
package com.quatetia.widget

import android.content.Context
import android.graphics.Color
import com.yy.mobao.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class CustomPagerTitleView(context: Context) : ColorTransitionPagerTitleView(context) {

    override fun onDeselected(index: Int, totalCount: Int) {
        textSize = 13f
        setTextColor(Color.parseColor("#666666"))
    }

    override fun onSelected(index: Int, totalCount: Int) {
        textSize = 20f
        setTextColor(resources.getColor(R.color.black))
    }

    /**
     * Empty leave and enter overrides drop the parent's colour fade while scrolling, so the style
     * changes in one step.
     */
    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {}

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {}
}
