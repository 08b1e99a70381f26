/*
 * Configured through its own show(): the message resource and cancel mode are stored, the dialog
 * is added under a fixed tag, and onCreateView puts the stored message into the layout when the
 * view is made.
 */
package com.quatetia.commom.dialog

import android.os.Bundle
import android.support.annotation.StringRes
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.yy.mobao.R

/** A spinning progress with a message. */
class ProgressDialogFragment : DialogFragment() {
    companion object {
        fun newInstance() = ProgressDialogFragment()
    }

    @StringRes
    private var message = 0

    fun show(fm: FragmentManager, @StringRes message: Int, cancelable: Boolean) {
        this.message = message
        isCancelable = cancelable
        show(fm, "ProgressDialogFragment")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.debug_dialog_progress, container, false)
        // Zero is the unset default, so the layout's own text is kept.
        if (message != 0) view.findViewById<TextView>(R.id.tvMessage).setText(message)
        return view
    }
}
