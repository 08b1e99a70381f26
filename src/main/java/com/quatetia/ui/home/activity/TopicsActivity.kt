/*
 * Shows three topic entries, each opening TopicsDetailActivity with its own fixed id.
 */
package com.quatetia.ui.home.activity

import android.view.View

import com.quatetia.commom.base.BaseVmActivity
import com.quatetia.ui.home.viewmodel.TopicsViewModel
import com.yy.mobao.R
import kotlinx.android.synthetic.main.debug_activity_topics.*

class TopicsActivity : BaseVmActivity<TopicsViewModel>() {


    override fun getLayoutId(): Int = R.layout.debug_activity_topics

    override fun viewModelClass(): Class<TopicsViewModel> = TopicsViewModel::class.java

    override fun initView() {
        tb.setOnTitleBarListener(this)

        // The ids are passed as strings: tv1 opens "4", tv2 opens "5" and tv3 opens "7".
        tv1.setOnClickListener {
            TopicsDetailActivity.start(this, "4")
        }

        tv2.setOnClickListener {
            TopicsDetailActivity.start(this, "5")
        }

        tv3.setOnClickListener {
            TopicsDetailActivity.start(this, "7")
        }
    }

    override fun onLeftClick(v: View) {
        finish()
    }

    override fun isImmer(): Boolean = true

    override fun setStatusBarColor(): Int {
        return R.color.colos_C69CFF
    }
}
