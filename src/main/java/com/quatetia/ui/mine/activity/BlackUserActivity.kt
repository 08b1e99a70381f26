/*
 * Shows the blocked-user list and lets the user unblock someone or open their profile. initView
 * binds the adapter and requests the list. observer() puts non-empty results into the adapter and
 * switches between the list and an empty-state image. A cancel click sends the row's userid to
 * cancelBlack, and a true result reloads the list, so the unblocked user drops out.
 */
package com.quatetia.ui.mine.activity

import android.arch.lifecycle.Observer
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import com.quatetia.bean.BlackListDataBean
import com.quatetia.commom.base.BaseVmActivity
import com.quatetia.ui.mine.adapter.BlackUserAdapter
import com.quatetia.ui.mine.viewmodel.BlackUserViewModel
import com.quatetia.ui.personal.activity.PersonalNewHomepageActivity
import com.hjq.bar.TitleBar
import com.yy.mobao.R

class BlackUserActivity : BaseVmActivity<BlackUserViewModel>() {
    override fun viewModelClass(): Class<BlackUserViewModel> {
        return BlackUserViewModel::class.java
    }

    /**
     * Replaced on each non-empty emission; click positions index this list, so it must match what
     * the adapter shows.
     */
    private var userList: MutableList<BlackListDataBean> = mutableListOf()
    private lateinit var blackUserAdapter: BlackUserAdapter

    override fun initView() {
        findViewById<TitleBar>(R.id.tb).setOnTitleBarListener(this)
        blackUserAdapter = BlackUserAdapter()
        blackUserAdapter.bindToRecyclerView(findViewById(R.id.rv))
        blackUserAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.tvCancel -> {
                    mViewModel.cancelBlack(userList[position].userid)
                }
                R.id.imgAvator -> {
                    PersonalNewHomepageActivity.start(this, userList[position].userid)
                }
            }
        }
        mViewModel.getBlackList()
    }

    override fun observer() {
        mViewModel.blackListLiveData.observe(this, Observer {
            if (it != null) {
                // An empty result only swaps the visible views, so userList and the adapter keep
                // their previous rows.
                if (it.isNotEmpty()) {
                    userList = it as MutableList<BlackListDataBean>
                    blackUserAdapter.setNewData(userList)
                    findViewById<ImageView>(R.id.imgView).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.rv).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.imgView).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.rv).visibility = View.GONE
                }
            }
        })
        mViewModel.isCancelSuccess.observe(this, Observer {
            // Only a true result triggers the reload; false leaves the list unchanged.
            if (it!!) {
                mViewModel.getBlackList()
            }
        })
    }

    override fun onLeftClick(v: View) {
        finish()
    }

    override fun getLayoutId() = R.layout.debug_activity_black_user

    override fun isImmer(): Boolean {
        return true
    }
}
