/*
 * Lists the posts of the user in UserSession.userId. initView binds an adapter and asks the view
 * model to load. The observer then either fills the adapter or swaps the list for the fl empty
 * view.
 */
package com.quatetia.ui.mine.activity

import android.arch.lifecycle.Observer
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.quatetia.commom.UserSession
import com.quatetia.commom.base.BaseVmActivity
import com.quatetia.ui.home.bean.TrendDataBean
import com.quatetia.ui.mine.adapter.MyPublishAdapter
import com.quatetia.ui.mine.viewmodel.MyPublishViewModel
import com.yy.mobao.R
import kotlinx.android.synthetic.main.debug_activity_my_publish.*

/**
 * 我的发布
 */
class MyPublishActivity : BaseVmActivity<MyPublishViewModel>() {
    override fun viewModelClass(): Class<MyPublishViewModel>? = MyPublishViewModel::class.java


    override fun getLayoutId(): Int = R.layout.debug_activity_my_publish


    override fun isImmer(): Boolean = true


    private lateinit var adapter: MyPublishAdapter

    private var trendList: List<TrendDataBean> = ArrayList<TrendDataBean>()


    override fun initView() {
        tb.setOnTitleBarListener(this)
        rv.layoutManager = LinearLayoutManager(this)
        // The cast succeeds because trendList starts as an ArrayList. The adapter begins with this
        // empty list until data arrives.
        adapter = MyPublishAdapter(trendList as MutableList<TrendDataBean>)
        adapter.bindToRecyclerView(rv)
        mViewModel.getMyPublish(UserSession.userId)
    }

    override fun observer() {
        mViewModel.trendListLiveData.observe(this, Observer {
            it?.let { it ->
                if (it.isEmpty()){
                    rv.visibility = View.GONE
                    fl.visibility = View.VISIBLE
                }else{
                    adapter.setNewData(it)
                    fl.visibility = View.GONE
                }
            }
        })
    }

    override fun onLeftClick(v: View) {
        finish()
    }
}
