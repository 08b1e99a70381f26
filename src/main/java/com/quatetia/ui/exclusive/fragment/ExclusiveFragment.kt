/*
 * Hosts a two-tab pager: two child fragments sit in a ViewPager, and a MagicIndicator above it
 * shows a clickable title for each tab with a line marker under the current one. initView(view)
 * looks up both views, and the no-arg initView then builds the adapter and navigator, so the views
 * must be found before it runs or the lateinit fields throw. The titles list feeds both the pager
 * adapter and the navigator's count and labels, so tabs and pages are paired by index.
 */
package com.quatetia.ui.exclusive.fragment

import android.content.Context
import android.graphics.Color
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import com.quatetia.commom.base.BaseFragmentPagerAdapter
import com.quatetia.commom.base.BaseVmFragment
import com.quatetia.ui.exclusive.viewmodel.ExclusiveViewModel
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

class ExclusiveFragment : BaseVmFragment<ExclusiveViewModel>() {

    private lateinit var fragments: List<Fragment>
    private lateinit var commonNavigator: CommonNavigator

    private lateinit var viewPager: ViewPager
    private lateinit var indicator: MagicIndicator

    override fun viewModelClass() = ExclusiveViewModel::class.java

    override fun getLayoutId(): Int = R.layout.debug_fragment_exclusive

    override fun initView(view: View) {
        super.initView(view)
        viewPager = view.findViewById(R.id.viewPager)
        indicator = view.findViewById(R.id.indicator)
    }

    override fun initView() {

        val titles = listOf("专属", "交友")
        fragments = listOf(
                ExclusiveChild1Fragment.instance(),
                ExclusiveChild2Fragment.instance()
        )

        viewPager.adapter = BaseFragmentPagerAdapter(childFragmentManager, fragments, titles)
        // With a limit equal to the page count (2 here), every other page stays within range, so
        // neither child is torn down when the user switches tabs.
        viewPager.offscreenPageLimit = fragments.size
        commonNavigator = CommonNavigator(context).also {
            it.scrollPivotX = 0.8f
            it.adapter = object : CommonNavigatorAdapter() {
                override fun getCount(): Int {
                    // This counts titles, not fragments, so the two lists must stay the same
                    // length or a title would point at a missing page.
                    return titles.size
                }

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    val colorTransitionPagerTitleView = CustomPagerTitleView(commonNavigator.context).also {
                        it.text = titles[index]
                        // Tapping a title moves the pager, and the indicator then follows through
                        // the binding made at the end of initView.
                        it.setOnClickListener {
                            viewPager.currentItem = index
                        }
                    }
                    return colorTransitionPagerTitleView
                }

                override fun getIndicator(context: Context): IPagerIndicator {
                    return LinePagerIndicator(context).also {
                        // In this mode the line is drawn at lineWidth (10dp here) instead of
                        // stretching to the title's width.
                        it.mode = LinePagerIndicator.MODE_EXACTLY

                        it.roundRadius = 21f
                        it.lineHeight = UIUtil.dip2px(context, 4.0).toFloat()
                        it.lineWidth = UIUtil.dip2px(context, 10.0).toFloat()
                        it.startInterpolator = AccelerateInterpolator()
                        it.endInterpolator = DecelerateInterpolator(2.0f)

                        it.setColors(Color.parseColor("#BF60F3"))
                    }
                }
            }
        }
        indicator.navigator = commonNavigator
        // Relays the pager's scroll and selection events to the indicator so that swipes move the
        // marker as well.
        ViewPagerHelper.bind(indicator, viewPager)
    }

    override fun isImmer() = true

    companion object {
        fun instance() = ExclusiveFragment()
    }

}
