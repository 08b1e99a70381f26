/*
 * Popup with two text options, each running its optional callback and then dismissing the popup.
 * init must run after the content view exists and before the popup is shown, or neither click is
 * wired. The callbacks are read at click time, so they can be set at any point before that.
 */
package com.quatetia.widget

import android.content.Context
import android.view.View
import android.widget.TextView
import com.yy.mobao.R
import razerdp.basepopup.BasePopupWindow

class MorePopup(context: Context) : BasePopupWindow(context) {

    var laheiListener: (() -> Unit)? = null
    var jubaoListener: (() -> Unit)? = null

    private lateinit var tvLahei: TextView
    private lateinit var tvJubao: TextView

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.debug_layout_popwindow)
    }

    fun init() {
        tvJubao = contentView.findViewById(R.id.tvJubao)
        tvLahei = contentView.findViewById(R.id.tvLahei)
        tvJubao.setOnClickListener {
            jubaoListener?.invoke()
            dismiss()
        }
        tvLahei.setOnClickListener {
            laheiListener?.invoke()
            dismiss()
        }
    }
}
