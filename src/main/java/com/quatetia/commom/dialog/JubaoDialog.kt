/*
 * Report dialog built from a layout of four reason rows and a cancel row. Every reason row shares
 * one click action that closes the dialog and shows a short confirmation toast, while cancel
 * closes it without a toast.
 */
package com.quatetia.commom.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.yy.mobao.R

/** Report (举报): the user picks a reason; the report is taken and confirmed. */
class JubaoDialog(context: Context) : Dialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.debug_dialog_jubao)
        listOf(R.id.tvReason1, R.id.tvReason2, R.id.tvReason3, R.id.tvReason4).forEach { id ->
            findViewById<TextView>(id).setOnClickListener {
                dismiss()
                ToastUtils.showShort("举报成功，我们会尽快处理")
            }
        }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener { dismiss() }
    }
}
