/*
 * Renders each string as a button's text and registers that button as a child-click target, so
 * taps reach the adapter's item-child click listener with the row position.
 */
package com.quatetia.ui.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yy.mobao.R
import kotlinx.android.synthetic.main.debug_item_label.view.*

class LabelAdapter(layoutRes: Int = R.layout.debug_item_label) :
    BaseQuickAdapter<String, BaseViewHolder>(layoutRes) {
    override fun convert(helper: BaseViewHolder, item: String) {
        val button = helper.itemView.button
        button.text = item
        helper.addOnClickListener(R.id.button)
    }
}
