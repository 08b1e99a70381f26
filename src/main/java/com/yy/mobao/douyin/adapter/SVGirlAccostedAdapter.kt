/*
 * Shows a list of plain strings by writing each item into the row's TextView with id tv. A null
 * item leaves that text empty.
 */
package com.yy.mobao.douyin.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yy.mobao.R

class SVGirlAccostedAdapter: BaseQuickAdapter<String, BaseViewHolder> {


    constructor(data: MutableList<String>?) : super(data)

    constructor(layoutResId: Int) : super(layoutResId)

    constructor(layoutResId: Int, data: MutableList<String>?) : super(layoutResId, data)

    override fun convert(helper: BaseViewHolder?, item: String?) {
        val iv: TextView = helper!!.getView(R.id.tv)
        iv.text = item
    }
}
