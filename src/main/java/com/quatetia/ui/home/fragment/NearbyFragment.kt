/*
 * Shows a pull-to-refresh, paged list of trend items from NearbyViewModel, filtered by an age
 * range picked in a spinner. The spinner sets flag, and the refresh and load-more listeners read
 * the same flag to choose their view-model call, so these three paths must stay in step. Results
 * come back through LiveData watched in observe(): new lists replace trendList and the adapter
 * data, and status streams drive the load-more footer and the refresh indicator. Follow taps
 * change the clicked item in place and post events on LiveEventBus.
 */
package com.quatetia.ui.home.fragment

import android.arch.lifecycle.Observer
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView

import com.quatetia.commom.base.BaseVmFragment
import com.quatetia.commom.core.ActivityHelper
import com.quatetia.commom.loadmore.LoadMoreStatus
import com.quatetia.ui.home.activity.MeetActivity
import com.quatetia.ui.home.activity.SocialActivity
import com.quatetia.ui.home.adapter.NearbyAdapter
import com.quatetia.ui.home.bean.TrendDataBean
import com.quatetia.ui.home.viewmodel.NearbyViewModel
import com.quatetia.ui.main.MainActivity
import com.quatetia.ui.personal.activity.PersonalNewHomepageActivity
import com.jaredrummler.materialspinner.MaterialSpinner
import com.jeremyliao.liveeventbus.LiveEventBus
import com.yy.mobao.R

class NearbyFragment:BaseVmFragment<NearbyViewModel>() {

    companion object {
        fun instance() = NearbyFragment()
    }

    private lateinit var spAge: MaterialSpinner
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var rv: RecyclerView
    private lateinit var nearbyAdapter: NearbyAdapter
    private lateinit var left_iv: ImageView
    private lateinit var right_iv: ImageView

    /**
     * Replaced by each list the view model emits and given to the adapter; click positions from
     * the adapter are used as indexes into it.
     */
    private var trendList = mutableListOf<TrendDataBean>()
    //1:全部 2.18-30岁 3.30以上
    private var flag = 1

    override fun viewModelClass(): Class<NearbyViewModel> {
        return NearbyViewModel::class.java
    }

    override fun getLayoutId(): Int {
       return R.layout.debug_fragment_nearby
    }

    /**
     * The no-argument initView reads these lateinit fields, so it must run after this one or it
     * throws UninitializedPropertyAccessException.
     */
    override fun initView(view: View) {
        super.initView(view)
        spAge = view.findViewById(R.id.spAge)
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout)
        rv = view.findViewById(R.id.rv)
        left_iv = view.findViewById(R.id.left_iv)
        right_iv = view.findViewById(R.id.right_iv)
    }

    override fun initView() {


        // Loads the unfiltered first page at once, which matches flag's starting value of 1.
        mViewModel.getTrend()

        spAge.setItems("全部","18-30岁","30以上")
        spAge.setOnItemSelectedListener(object : MaterialSpinner.OnItemSelectedListener<Any> {
            override fun onItemSelected(
                view: MaterialSpinner?,
                position: Int,
                id: Long,
                item: Any?
            ) {

                // Matches on the item's text, so these strings must equal the ones passed to
                // setItems exactly; for example, picking "30以上" sets flag to 3 and requests
                // "31,40". A text with no match changes nothing.
                when(item.toString()){
                    "全部"->{
                        flag = 1
                        mViewModel.refresh()
                    }

                    "18-30岁"->{
                        flag = 2
                        mViewModel.refreshByAge("18,30")
                    }

                    "30以上"->{
                        flag = 3
                        mViewModel.refreshByAge("31,40")
                    }

                }

            }

        })

        swipeRefreshLayout.apply {

            setColorSchemeColors(resources.getColor(R.color.main_color))
            setProgressBackgroundColorSchemeResource(R.color.white)
            setOnRefreshListener {
                // Refreshing keeps the current filter; with flag 2, pulling down calls
                // refreshByAge("18,30") rather than the unfiltered refresh.
                when(flag){
                    1->mViewModel.refresh()
                    2->mViewModel.refreshByAge("18,30")
                    3->mViewModel.refreshByAge("31,40")
                }
            }
        }

        rv.layoutManager = LinearLayoutManager(context)

        nearbyAdapter = NearbyAdapter().apply {

            bindToRecyclerView(rv)
            // Asks for the next page of the same query that flag selects, so paging continues the
            // filtered list rather than mixing in other ages.
            setOnLoadMoreListener({
                when(flag){
                    1->{
                        mViewModel.loadMoreTrendList()
                    }
                    2->{
                        mViewModel.loadMoreByAge("18,30")
                    }
                    3->{
                        mViewModel.loadMoreByAge("31,40")
                    }
                }
            },rv)
            setOnItemChildClickListener { _, view, position ->

                when(view.id){

                    R.id.imgCollect->{
                        view.apply {
                            // The icon flips at once, before any request result arrives.
                            isSelected =!isSelected
                        }

                        // The follow state is read from the list item, while the checkbox was
                        // already toggled above. is_follow is updated here, so a second tap
                        // before new data arrives sends the opposite request.
                        if (trendList[position].is_follow ==0){
                            // Changing the item in place keeps the next tap on this row in step
                            // with the icon, so it sends the opposite request.
                            trendList[position].is_follow = 1
                            mViewModel.collect(trendList.get(position).userid)
                        }else{
                            trendList[position].is_follow = 0
                            mViewModel.uncollect(trendList.get(position).userid)
                        }
                        //刷新好友界面
                        LiveEventBus.get("REFRESH_FRIEND_ATTENTION", Boolean::class.java).post(false)
                    }
                    R.id.imgHead->{
                        context?.apply {
                            PersonalNewHomepageActivity.start(this,trendList.get(position).userid)
                        }
                    }
                }
            }
        }

        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only a MainActivity host gets the bottom navigation animation; any other host
                // ignores scrolling.
                if (activity is MainActivity) {
                    // A scroll event with no vertical change is skipped. The argument is true while
                    // the list scrolls back up.
                    if (dy != 0) {
                        (activity as MainActivity).animateBottomNavigationView(dy<0)
                    }
                }
            }
        })

        left_iv.setOnClickListener {

            activity?.apply {
                ActivityHelper.start(this,SocialActivity::class.java)
            }
        }

        right_iv.setOnClickListener {

            activity?.apply {
                ActivityHelper.start(this,MeetActivity::class.java)
            }
        }
    }

    override fun observe() {
        mViewModel.apply {

            // Every emission replaces both trendList and the adapter data, so positions in later
            // click callbacks refer to the newest list.
            trendsListLiveData.observe(this@NearbyFragment, Observer {

                run {
                    trendList = it as MutableList<TrendDataBean>
                    nearbyAdapter.setNewData(trendList)
                }
            })

            loadMoreStatus.observe(this@NearbyFragment, Observer {
                it?.let {
                    when(it) {
                        // Maps each load-more result to the adapter footer state; any other status
                        // leaves the footer as it is.
                        LoadMoreStatus.COMPLETED -> nearbyAdapter.loadMoreComplete()
                        LoadMoreStatus.ERROR -> nearbyAdapter.loadMoreFail()
                        LoadMoreStatus.END -> nearbyAdapter.loadMoreEnd()
                        else -> {}
                    }
                }

            })

            refreshStatus.observe(this@NearbyFragment, Observer {

                it?.run {

                    // The refresh indicator follows refreshStatus directly, and null values are
                    // skipped, so the spinner stops only when false arrives.
                    swipeRefreshLayout.isRefreshing = this
                }
            })

            collectStatus.observe(this@NearbyFragment, Observer {

                // Posts true on REFRESH_FRIEND for every collectStatus emission, whatever its
                // value, so both successful and failed follow changes trigger it.
                LiveEventBus.get("REFRESH_FRIEND", Boolean::class.java).post(true)
            })
        }
    }

}
