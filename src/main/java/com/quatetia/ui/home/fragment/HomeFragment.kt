/*
 * Hosts three child pages in a ViewPager under a MagicIndicator tab strip. The overload taking a
 * view finds the indicator and the pager, and initView() then requests user info. It builds the
 * titles and fragments, which are paired by index, and sets the pager adapter. Next it builds a
 * CommonNavigator that draws one title per entry plus a rounded line indicator. ViewPagerHelper
 * then links the strip to the pager so swipes and tab taps stay in sync. observe() hands each user
 * info result to UserInfoObserver, which copies it into UserManager.
 */
package com.quatetia.ui.home.fragment

import android.content.Context
import android.graphics.Color
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import com.quatetia.commom.base.BaseFragmentPagerAdapter
import com.quatetia.commom.base.BaseVmFragment
import com.quatetia.ui.home.viewmodel.HomeViewModel
import com.quatetia.widget.CustomPagerTitleView
import com.yy.mobao.R
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class HomeFragment : BaseVmFragment<HomeViewModel>() {

    private lateinit var fragments: List<Fragment>
    private lateinit var indicator: MagicIndicator
    lateinit var viewPager: ViewPager
    private var currentOffset = 0

    companion object {
        fun instance(): HomeFragment = HomeFragment()
    }

    override fun viewModelClass() = HomeViewModel::class.java

    override fun getLayoutId(): Int {
        return R.layout.debug_fragment_home
    }

    override fun initView(view: View) {
        super.initView(view)
        indicator = view.findViewById(R.id.indicator)
        viewPager = view.findViewById(R.id.viewPager)
    }

    override fun initView() {
        mViewModel.getUserInfo()
        // Title i belongs to fragments[i]. The navigator counts tabs from this list while the
        // pager counts fragments, so both lists need the same length and order.
        val list = listOf("附近", "动态", "好友")
        fragments = listOf(NearbyFragment.instance(), TrendsFragment.instance(), FriendsFragment.instance())
        viewPager.apply {
            adapter = BaseFragmentPagerAdapter(childFragmentManager, fragments, list)
            // With three pages a limit of 3 keeps every other page attached from any position, so
            // no child fragment is destroyed while swiping.
            offscreenPageLimit = fragments.size
        }

        indicator.run {
            val commonNavigator = CommonNavigator(this@HomeFragment.context).apply {
                // Sets the fraction of the strip's width where the selected title is placed when
                // the strip scrolls.
                scrollPivotX = 0.8f
                adapter = object : CommonNavigatorAdapter() {
                    override fun getCount(): Int {
                        return list.size
                    }

                    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                        return CustomPagerTitleView(context).apply {
                            text = list[index]
                            setOnClickListener {
                                // Only the pager is changed here; the indicator follows through
                                // the ViewPagerHelper binding.
                                viewPager.currentItem = index
                            }
                        }
                    }

                    override fun getIndicator(context: Context?): IPagerIndicator {
                        return LinePagerIndicator(context).apply {
                            // In this mode the line is drawn at the fixed lineWidth instead of the
                            // title's width.
                            mode = LinePagerIndicator.MODE_EXACTLY
                            roundRadius = 21f
                            // Converts dp to pixels for the current screen; for example, 4 dp at
                            // density 3 gives 12 px.
                            lineHeight = UIUtil.dip2px(context, 4.0).toFloat() /*线条的宽高度*/
                            lineWidth = UIUtil.dip2px(context, 10.0).toFloat()
                            // The leading and trailing edges of the line move at different rates
                            // during a swipe, so the line stretches and then settles on the new
                            // tab.
                            startInterpolator = AccelerateInterpolator()
                            endInterpolator = DecelerateInterpolator(2.0f)
                            setColors(Color.parseColor("#BF60F3"))/*线条的颜色*/

                        }
                    }

                }
            }
            this.navigator = commonNavigator
        }

        // Forwards the pager's scroll and selection callbacks so the line follows the finger
        // position.
        ViewPagerHelper.bind(indicator, viewPager)
    }

    override fun observe() {
        mViewModel.run {
            // The same singleton observer is registered, tied to this fragment's lifecycle.
            userInfoLiveData.observe(this@HomeFragment, UserInfoObserver)
        }
    }
}
