/*
 * Shows a two-column grid of trend items with pull-to-refresh and paged loading, and opens a
 * user's homepage when an item is tapped. initView() uses the views looked up in initView(view),
 * so it must run after that method. Lists from the view model's LiveData are stored in trendList
 * and shown by the adapter. Load-more and refresh states from the view model drive the adapter
 * footer and the refresh spinner, and the first fetch starts in lazyLoadData.
 */
package com.quatetia.ui.exclusive.fragment

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quatetia.commom.base.BaseVmFragment
import com.quatetia.commom.loadmore.LoadMoreStatus
import com.quatetia.ui.exclusive.adapter.Exclusive1Adapter
import com.quatetia.ui.exclusive.viewmodel.ExclusiveChild1ViewModel
import com.quatetia.ui.home.bean.TrendDataBean
import com.quatetia.ui.main.MainActivity
import com.quatetia.ui.personal.activity.PersonalNewHomepageActivity
import com.yy.mobao.R

class ExclusiveChild1Fragment : BaseVmFragment<ExclusiveChild1ViewModel>() {

    private lateinit var exclusiveAdapter: Exclusive1Adapter
    /**
     * Holds the list last posted by the view model. The click handler indexes it by adapter
     * position, so it must be replaced whenever the adapter receives new data, or a tap could open
     * the wrong user or go out of range.
     */
    private var trendList: MutableList<TrendDataBean> = mutableListOf()
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var rv: RecyclerView

    companion object {
        fun instance() = ExclusiveChild1Fragment()
    }

    override fun viewModelClass(): Class<ExclusiveChild1ViewModel>? = ExclusiveChild1ViewModel::class.java

    override fun initView(view: View) {
        super.initView(view)
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout)
        rv = view.findViewById(R.id.rv)
    }

    override fun initView() {
        swipeRefreshLayout.run {
            setColorSchemeColors(resources.getColor(R.color.main_color))
            setProgressBackgroundColorSchemeResource(R.color.white)
            setOnRefreshListener { mViewModel.refresh() }
        }

        rv.layoutManager = GridLayoutManager(context, 2)
        exclusiveAdapter = Exclusive1Adapter().apply {
            bindToRecyclerView(rv)
            // The adapter calls this when the grid nears its end. The outcome comes back through
            // the loadMoreStatus observer in observe().
            setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
                mViewModel.loadMoreTrendList()
            }, rv)
            setOnItemClickListener { adapter, view, position ->
                context?.let {
                    PersonalNewHomepageActivity.start(it, trendList[position].userid)
                }
            }
        }

        //如果是主activity且显示或隐藏了BottomNavigationView，也跟着Rv的滚动而隐藏
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // A negative dy passes true and a positive dy passes false. Zero is skipped, so a
                // callback with no vertical movement leaves the bar alone.
                if (activity is MainActivity && dy != 0) {
                    (activity as MainActivity).animateBottomNavigationView(dy < 0)
                }
            }
        })
    }

    override fun lazyLoadData() {
        mViewModel.getTrend()
    }

    override fun observe() {
        mViewModel.apply {
            trendsListLiveData.observe(this@ExclusiveChild1Fragment) { dataBeans ->
                trendList = dataBeans as MutableList<TrendDataBean>
                exclusiveAdapter.setNewData(dataBeans)
            }
            // COMPLETED re-arms the footer so the next page can be requested, END marks that no
            // more pages exist, and ERROR shows the failure footer. Any other value is ignored.
            loadMoreStatus.observe(this@ExclusiveChild1Fragment) { loadMoreState ->
                when (loadMoreState) {
                    LoadMoreStatus.COMPLETED -> {
                        //加载完成回调
                        exclusiveAdapter.loadMoreComplete()
                    }
                    LoadMoreStatus.END -> {
                        exclusiveAdapter.loadMoreEnd()
                    }
                    LoadMoreStatus.ERROR -> {
                        exclusiveAdapter.loadMoreFail()
                    }
                    else -> {
                    }
                }
            }
            // Null states are skipped. true or false shows or hides the pull-to-refresh spinner.
            refreshStatus.observe(this@ExclusiveChild1Fragment) { state ->
                state?.let { swipeRefreshLayout.isRefreshing = state }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.debug_fragment_exclusivechild1
}
