/*
 * Shows a topic's trend list with paged loading, and lets the user open comments or a profile,
 * like or unlike, report, or block a poster. initView binds a TrendsAdapter to the recycler and
 * asks the view model for the first page. observer copies the view model's LiveData into trendList
 * and the adapter's load-more footer. trendList is the list the click handlers index by adapter
 * position, so it is set before the adapter gets the same data.
 */
package com.quatetia.ui.home.activity

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.quatetia.commom.base.BaseVmActivity
import com.quatetia.commom.dialog.JubaoDialog
import com.quatetia.commom.loadmore.LoadMoreStatus
import com.quatetia.ui.comment.activity.CommentDetailActivity
import com.quatetia.ui.home.adapter.TrendsAdapter
import com.quatetia.ui.home.bean.TrendDataBean
import com.quatetia.ui.home.viewmodel.TopicsDetailViewModel
import com.quatetia.ui.personal.activity.PersonalNewHomepageActivity
import com.hjq.bar.TitleBar
import com.yy.mobao.R
import android.arch.lifecycle.Observer
import java.util.ArrayList

class TopicsDetailActivity : BaseVmActivity<TopicsDetailViewModel>() {

    /**
     * Replaced, never appended to, each time the view model posts a list; a null post keeps the
     * previous one.
     */
    private var trendList: List<TrendDataBean> = ArrayList()
    private lateinit var trendsAdapter: TrendsAdapter

    companion object {
        /**
         * Kept in the companion; each instance reloads it from its own "id" extra when its view is
         * set up.
         */
        private var topicId = ""
        /**
         * Stores the id in the companion as well as in the extra, so the most recently started
         * topic is used when an instance's intent has no "id".
         */
        fun start(context: Context, id: String) {
            topicId = id
            context.startActivity(Intent(context, TopicsDetailActivity::class.java).apply {
                putExtra("id", id)
            })
        }
    }

    override fun viewModelClass() = TopicsDetailViewModel::class.java
    override fun getLayoutId(): Int = R.layout.debug_activity_topics_detail
    override fun isImmer(): Boolean = true
    override fun initView() {
        findViewById<TitleBar>(R.id.tb).setOnTitleBarListener(this)
        topicId = intent.getStringExtra("id") ?: topicId
        // Loads trends for the intent's id; an empty string is sent if the activity is opened
        // without start().
        mViewModel.getTrend(topicId)
        trendsAdapter = TrendsAdapter()
        trendsAdapter.bindToRecyclerView(findViewById<RecyclerView>(R.id.recycler))
        trendsAdapter.setOnLoadMoreListener({
            mViewModel.loadMoreTrendList()
        }, findViewById<RecyclerView>(R.id.recycler))
        trendsAdapter.jubaoCallback = {
            JubaoDialog(this).show()
        }
        // The position indexes trendList, so it relies on trendList matching the adapter's rows.
        trendsAdapter.laheiCallback = {
            mViewModel.whiteToBlack(trendList[it].userid)
        }
        trendsAdapter.setOnItemChildClickListener { _, view, i ->
            when (view.id) {
                R.id.llComment -> CommentDetailActivity.start(this, trendList[i].id)
                R.id.imgUser -> PersonalNewHomepageActivity.start(this, trendList[i].userid)
                R.id.rlZan -> {
                    // The selection flips right away. The request is chosen from is_parse: 0 sends
                    // zan, any other value sends unZan.
                    view.isSelected = !view.isSelected
                    if (trendList[i].is_parse == 0) {
                        mViewModel.zan(trendList[i].id)

                    } else {
                        mViewModel.unZan(trendList[i].id)
                    }
                }
            }

        }
    }

    override fun observer() {
        mViewModel.trendsListLiveData.observe(this, Observer {
            // A null post still re-sets the old list on the adapter.
            if (it != null) trendList = it
            trendsAdapter.setNewData(trendList)
        })
        mViewModel.loadMoreStatus.observe(this, Observer {
            // COMPLETED, ERROR and END map to the adapter's footer calls; any other status leaves
            // the footer unchanged.
            when (it) {
                LoadMoreStatus.COMPLETED -> trendsAdapter.loadMoreComplete()
                LoadMoreStatus.ERROR -> trendsAdapter.loadMoreFail()
                LoadMoreStatus.END -> trendsAdapter.loadMoreEnd()
                else -> {

                }
            }
        })
        mViewModel.isWhiteToBlackLiveData.observe(this, Observer {
            // Only true shows the toast and reloads the first page for the current topicId; false
            // does nothing.
            if (it!!) {
                ToastUtils.showShort("拉黑成功")
                mViewModel.getTrend(topicId)
            }
        })

    }

    /**
     * The title bar's left button closes the screen.
     */
    override fun onLeftClick(v: View) {
        finish()
    }

}
