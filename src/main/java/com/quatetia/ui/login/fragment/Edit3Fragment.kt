/*
 * Last sign-up page: each time it is shown again, it reads the nickname and avatar from
 * UserManager. Its button opens MainActivity and finishes the host activity.
 */
package com.quatetia.ui.login.fragment

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.quatetia.commom.UserManager
import com.quatetia.commom.base.BaseFragment
import com.quatetia.commom.core.ActivityHelper
import com.quatetia.commom.utils.GlideUtils
import com.quatetia.ui.main.MainActivity
import com.yy.mobao.R

/**
 * Sign-up done: shows the new profile and enters the app.
 */
class Edit3Fragment : BaseFragment() {
    companion object {
        fun instance() = Edit3Fragment()
    }

    /**
     * Kept so that onHiddenChanged can reach the views after initView.
     */
    private lateinit var root: View

    override fun getLayoutId() = R.layout.debug_fragment_edit3

    override fun initView(view: View) {
        root = view
        view.findViewById<Button>(R.id.btnEnter).setOnClickListener {
            ActivityHelper.start(view.context, MainActivity::class.java)
            activity?.finish()
        }
    }

    override fun initView() {}

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // onHiddenChanged fires only on hide and show changes, not on the first add, so the values
        // appear when the fragment is shown after being hidden.
        if (!hidden) {
            root.findViewById<TextView>(R.id.tvNickname).text = UserManager.nickname
            GlideUtils.loadImageView(root.context, UserManager.headpho, root.findViewById<ImageView>(R.id.imgAvatar))
        }
    }
}
