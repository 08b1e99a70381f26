/*
 * Consent dialog that only its two buttons can close; each one dismisses the dialog and then
 * reports the choice to the listener, if one was set.
 */
package com.quatetia.commom.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.yy.mobao.R

/**
 * The privacy consent shown at first start: the listener hears true when the user agrees, false when
 * not.
 */
class HideDialog(context: Context) : Dialog(context) {
    private var listener: ((Boolean) -> Unit)? = null

    fun setListener(l: (Boolean) -> Unit) {
        listener = l
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.debug_dialog_hide)
        // The back key and outside taps are ignored, so the user has to choose.
        setCancelable(false)
        findViewById<TextView>(R.id.tvOk).setOnClickListener { answer(true) }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener { answer(false) }
    }

    private fun answer(agree: Boolean) {
        dismiss()
        listener?.invoke(agree)
    }
}
