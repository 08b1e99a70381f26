/*
 * Shows trends in a two-column staggered grid with pull-to-refresh and paged loading, all driven
 * by SocialViewModel. initView triggers the first fetch and wires the swipe, load-more and click
 * callbacks to view-model calls. observer feeds the emitted list, load-more status and refresh
 * flag back into the adapter and the swipe layout. trendList keeps the latest emitted list so that
 * click positions can be mapped to a trend's user.
 */
package com.quatetia.ui.home.activity

import android.arch.lifecycle.Observer
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.quatetia.commom.base.BaseVmActivity
import com.quatetia.commom.loadmore.LoadMoreStatus
import com.quatetia.ui.home.adapter.SocialAdapter
import com.quatetia.ui.home.bean.TrendDataBean
import com.quatetia.ui.home.viewmodel.SocialViewModel
import com.quatetia.ui.personal.activity.PersonalNewHomepageActivity
import com.yy.mobao.R
import kotlinx.android.synthetic.main.debug_activity_social.*

class SocialActivity : BaseVmActivity<SocialViewModel>() {

    // Replaced on every list emission; adapter positions index into it, so it must stay the same
    // list the adapter shows.
    private var trendList = mutableListOf<TrendDataBean>()

    private lateinit var socialAdapter: SocialAdapter

    override fun getLayoutId(): Int = R.layout.debug_activity_social

    override fun viewModelClass(): Class<SocialViewModel> = SocialViewModel::class.java

    override fun initView() {

        tb.setOnTitleBarListener(this)

        // Initial load; later pages come from loadMoreTrendList and a full reload from refresh.
        mViewModel.getTrend()

        swipeRefreshLayout.setColorSchemeColors(resources.getColor(R.color.main_color))
        // 设置圆圈的背景颜色
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.white)
        // 设置下拉的监听
        swipeRefreshLayout.setOnRefreshListener {
            mViewModel.refresh()
        }

        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        rv.layoutManager = layoutManager

        socialAdapter = SocialAdapter()
        socialAdapter.bindToRecyclerView(rv)
        socialAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            mViewModel.loadMoreTrendList()
        }, rv)

        socialAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            PersonalNewHomepageActivity.start(this, trendList[position].userid)
        }

        socialAdapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.imgCollect -> {
                    // The selection toggles on screen at once. The request is chosen from
                    // is_follow: 0 calls collect, and any other value calls uncollect.
                    view.isSelected = !view.isSelected
                    if (trendList[position].is_follow == 0) {
                        // 没关注
                        mViewModel.collect(trendList[position].userid)
                    } else {
                        mViewModel.uncollect(trendList[position].userid)
                    }
                }
            }
        }
    }

    override fun observer() {
        mViewModel.run {

            trendsListLiveData.observe(this@SocialActivity, Observer { list ->
                trendList = list as MutableList<TrendDataBean>
                socialAdapter.setNewData(list)
            })

            loadMoreStatus.observe(this@SocialActivity, Observer { status ->
                status?.let {
                    when (status) {
                        LoadMoreStatus.COMPLETED -> socialAdapter.loadMoreComplete()
                        LoadMoreStatus.ERROR -> socialAdapter.loadMoreFail()
                        LoadMoreStatus.END -> socialAdapter.loadMoreEnd()
                    }
                }
            })

            refreshStatus.observe(this@SocialActivity, Observer { flag ->
                flag?.let {
                    // The view model's flag drives the spinner, so it also stops the indicator
                    // started by the pull gesture.
                    swipeRefreshLayout.isRefreshing = flag
                }
            })

        }
    }


    override fun onLeftClick(v: View) {
        finish()
    }

    override fun isImmer(): Boolean = true

    override fun setStatusBarColor(): Int {
        return R.color.colos_FD8AB0
    }

}
