/*
 * Presents trend items in a two-column grid with pull-to-refresh and page-by-page loading, and a
 * tap opens the poster's homepage. The view fields are set in initView(view), and initView()
 * depends on them, so the two must run in that order. The view model's list LiveData feeds both
 * trendList and the adapter. Its load-more and refresh states update the adapter footer and the
 * spinner, and lazyLoadData triggers the first request.
 */
package com.quatetia.ui.exclusive.fragment

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quatetia.commom.base.BaseVmFragment
import com.quatetia.commom.loadmore.LoadMoreStatus
import com.quatetia.ui.exclusive.adapter.Exclusive2Adapter
import com.quatetia.ui.exclusive.viewmodel.ExclusiveChild2ViewModel
import com.quatetia.ui.home.bean.TrendDataBean
import com.quatetia.ui.main.MainActivity
import com.quatetia.ui.personal.activity.PersonalNewHomepageActivity
import com.yy.mobao.R

class ExclusiveChild2Fragment : BaseVmFragment<ExclusiveChild2ViewModel>() {

    private lateinit var exclusiveAdapter: Exclusive2Adapter
    /**
     * Copy of the last list received from the view model, indexed by adapter position in the click
     * handler. It must be reassigned each time the adapter gets new data, or positions can point
     * at the wrong user or past the end.
     */
    private var trendList: MutableList<TrendDataBean> = mutableListOf()
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var rv: RecyclerView

    companion object {
        fun instance() = ExclusiveChild2Fragment()
    }

    override fun viewModelClass(): Class<ExclusiveChild2ViewModel>? = ExclusiveChild2ViewModel::class.java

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
        exclusiveAdapter = Exclusive2Adapter().apply {
            bindToRecyclerView(rv)
            // Fires as the grid scrolls near its last item. The result arrives through the
            // loadMoreStatus observer.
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
                // Scrolling with negative dy passes true and positive dy passes false. dy of zero
                // is ignored, so callbacks without vertical motion do not toggle the bar.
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
            trendsListLiveData.observe(this@ExclusiveChild2Fragment) { dataBeans ->
                trendList = dataBeans as MutableList<TrendDataBean>
                exclusiveAdapter.setNewData(dataBeans)
            }
            // COMPLETED lets another page load, END shows that the list is exhausted, and ERROR
            // shows the load-failure footer. Other states do nothing.
            loadMoreStatus.observe(this@ExclusiveChild2Fragment) { loadMoreState ->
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
            // Ignores null. Otherwise it sets the spinner to the posted state, which ends the
            // refresh animation when false arrives.
            refreshStatus.observe(this@ExclusiveChild2Fragment) { state ->
                state?.let { swipeRefreshLayout.isRefreshing = state }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.debug_fragment_exclusivechild2
}
