/*
 * Shows the debug_activity_latest_vistor layout, calls isPicIntoStatus during setup, and closes
 * when imgBack is tapped.
 */
package com.quatetia.ui.message.activity

import com.quatetia.commom.base.BaseActivity
import com.yy.mobao.R
import kotlinx.android.synthetic.main.debug_activity_latest_vistor.*

class LatestVisorActivity : BaseActivity() {

  override fun initView() {
    isPicIntoStatus()
    imgBack.setOnClickListener { finish() }
  }

  override fun getLayoutId(): Int {
    return R.layout.debug_activity_latest_vistor
  }
}
