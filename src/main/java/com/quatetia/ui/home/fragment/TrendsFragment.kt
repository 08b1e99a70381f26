/*
 * Shows a feed of posts below a horizontal strip of three fixed banners. It supports
 * pull-to-refresh, paged loading, likes and blocking, and it opens the comment, profile, question
 * and posting screens. The no-argument initView reads the lateinit views that the View-taking
 * overload assigns, so that overload must run first. lazyLoadData asks the view model for posts.
 * observe copies each emitted list into trendList and hands it to the adapter, so the positions in
 * child clicks index the same list the adapter shows.
 */
package com.quatetia.ui.home.fragment

import android.arch.lifecycle.Observer
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.blankj.utilcode.util.ToastUtils
import com.quatetia.commom.base.BaseVmFragment
import com.quatetia.commom.core.ActivityHelper
import com.quatetia.commom.dialog.JubaoDialog
import com.quatetia.commom.loadmore.LoadMoreStatus
import com.quatetia.ui.comment.activity.CommentDetailActivity
import com.quatetia.ui.home.activity.SendTrendActivity
import com.quatetia.ui.home.activity.TrendQuestionActivity
import com.quatetia.ui.home.adapter.TrendsAdapter
import com.quatetia.ui.home.adapter.TrendsBannerAdapter
import com.quatetia.ui.home.bean.BannerBean
import com.quatetia.ui.home.bean.TrendDataBean
import com.quatetia.ui.home.viewmodel.TrendsViewModel
import com.quatetia.ui.main.MainActivity
import com.quatetia.ui.personal.activity.PersonalNewHomepageActivity
import com.github.clans.fab.FloatingActionButton
import com.yy.mobao.R

class TrendsFragment : BaseVmFragment<TrendsViewModel>() {

    override fun viewModelClass(): Class<TrendsViewModel> {
        return TrendsViewModel::class.java
    }

    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var rvBanner: RecyclerView
    private lateinit var rvTrends: RecyclerView

    private lateinit var fab: FloatingActionButton

    /**
     * Assigns every lateinit view. Reading any of them before this runs throws
     * UninitializedPropertyAccessException.
     */
    override fun initView(view: View) {
        super.initView(view)
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout)
        rvBanner = view.findViewById(R.id.rvBanner)
        rvTrends = view.findViewById(R.id.rvTrends)
        fab = view.findViewById(R.id.fab)
    }

    override fun getLayoutId(): Int {
        return R.layout.debug_fragment_trends
    }


    override fun initView() {
        swipeRefreshLayout.setColorSchemeColors(swipeRefreshLayout.resources.getColor(R.color.main_color))
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.white)
        // The listener only asks for a refresh. The spinner is switched off later through
        // refreshStatus in observe.
        swipeRefreshLayout.setOnRefreshListener {
            mViewModel.refresh()
        }

        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        rvBanner.layoutManager = manager
        val adapter = TrendsBannerAdapter()
        adapter.setNewData(bannerList)
        // Positions 0, 1 and 2 open the question screen with types 1, 2 and 3. Any other position
        // does nothing, so a banner added to bannerList would need a branch here.
        adapter.setOnItemClickListener { _, _, position ->
            when (position) {
                0 -> context?.let { TrendQuestionActivity.start(it, 1) }
                1 -> context?.let { TrendQuestionActivity.start(it, 2) }
                2 -> context?.let { TrendQuestionActivity.start(it, 3) }
            }
        }
        rvBanner.adapter = adapter

        rvTrends.layoutManager = LinearLayoutManager(context)
        val trendAdapter = TrendsAdapter()
        // Kept in a field so that observe can push new lists and load-more states into it.
        this.trendsAdapter = trendAdapter
        trendAdapter.bindToRecyclerView(rvTrends)
        // Reaching the list end requests the next page. The result comes back through
        // trendsListLiveData and loadMoreStatus.
        trendAdapter.setOnLoadMoreListener({
            mViewModel.loadMoreTrendList()
        }, rvTrends)

        // 举报
        trendAdapter.jubaoCallback = {
            activity?.let { JubaoDialog(it).show() }
        }

        // 拉黑
        trendAdapter.laheiCallback = {
            mViewModel.whiteToBlack(trendList[it].userid)
        }


        // The position indexes trendList, which observe keeps equal to the adapter's data.
        trendAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.llComment) {
                context?.let { CommentDetailActivity.start(it, trendList[position].id) }
            } else if (view.id == R.id.imgUser) {
                context?.let { PersonalNewHomepageActivity.start(it, trendList[position].userid) }
            } else if (view.id == R.id.rlZan) {
                // The icon flips before any request is made. is_parse picks the call: 0 sends zan,
                // and any other value, such as 1, sends unZan.
                view.isSelected = !view.isSelected
                if (trendList[position].is_parse == 0) {
                    mViewModel.zan(trendList[position].id)
                } else {
                    mViewModel.unZan(trendList[position].id)

                }

            }
        }
        rvTrends.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val mainActivity = activity
                if (mainActivity is MainActivity) {
                    // A scroll with no vertical change is skipped. The call gets true only when
                    // the list scrolled back up (dy < 0).
                    if (dy != 0) {
                        mainActivity.animateBottomNavigationView(dy < 0)
                    }
                }
            }
        })

        fab.setOnClickListener {
            activity?.let { ActivityHelper.start(it, SendTrendActivity::class.java) }
        }
    }

    override fun lazyLoadData() {
        mViewModel.getTrend()
    }

    override fun observe() {
        mViewModel.trendsListLiveData.observe(this, Observer {
            // A null emission keeps the previous list, but that list is still set on the adapter
            // again.
            it?.let { trendList = it }
            trendsAdapter.setNewData(trendList)
        })
        mViewModel.refreshStatus.observe(this, Observer {
            // true shows the refresh spinner and false hides it.
            it?.let { swipeRefreshLayout.isRefreshing = it }
        })
        mViewModel.loadMoreStatus.observe(this, Observer {
            it?.let {
                // Each load-more state maps to one adapter footer call: COMPLETED lets paging
                // continue, ERROR shows a failure and END stops further load-more requests.
                when (it) {
                    LoadMoreStatus.COMPLETED -> trendsAdapter.loadMoreComplete()
                    LoadMoreStatus.ERROR -> trendsAdapter.loadMoreFail()
                    LoadMoreStatus.END -> trendsAdapter.loadMoreEnd()
                }
            }
        })

        // Only a true result acts. It shows a toast and calls getTrend again to reload the feed.
        mViewModel.isWhiteToBlackLiveData.observe(this, Observer {
            if (it!!) {
                ToastUtils.showShort("拉黑成功")
                mViewModel.getTrend()
            }
        })
    }

    /**
     * Holds the last emitted list. It starts empty until the first emission arrives.
     */
    private var trendList: List<TrendDataBean> = ArrayList()
    private lateinit var trendsAdapter: TrendsAdapter

    /**
     * The order of these entries sets the positions that the banner click handler matches with 0,
     * 1 and 2.
     */
    val bannerList: MutableList<BannerBean> = mutableListOf<BannerBean>(
        BannerBean("#每日一问", R.mipmap.debug_trend3),
        BannerBean("#幸福时刻", R.mipmap.debug_trend2),
        BannerBean("#新人报道", R.mipmap.debug_trend1)
    )


    companion object {
        fun instance(): TrendsFragment {
            return TrendsFragment()
        }
    }

}
