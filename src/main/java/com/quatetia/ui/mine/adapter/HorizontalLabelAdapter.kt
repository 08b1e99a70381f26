/*
 * Shows each label's tag prefixed with # in the tv text view, so tag music appears as #music.
 */
package com.quatetia.ui.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quatetia.bean.LabelDataBean
import com.yy.mobao.R

class HorizontalLabelAdapter(layoutRes: Int = R.layout.debug_item_horizontal_label) :
    BaseQuickAdapter<LabelDataBean, BaseViewHolder>(layoutRes) {
    override fun convert(helper: BaseViewHolder, item: LabelDataBean) {
        helper.setText(R.id.tv, "#"+item.tag)
    }

}
