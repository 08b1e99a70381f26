/*
 * Hosts the main screen: four fragments sit in one container and a bottom navigation bar switches
 * between them by hiding the visible one and showing or adding the chosen one. On creation it
 * copies stored credentials into the session and seeds the local message tables once. It then
 * builds the id-to-fragment map, which the select and reselect listeners and showFragment all
 * read. Other code can call animateBottomNavigationView to slide the bar away or back, and a
 * second back press within two seconds closes the screen.
 */
package com.quatetia.ui.main

import android.os.Bundle
import android.support.design.internal.BottomNavigationMenuView
import android.support.design.widget.BottomNavigationView
import android.support.v4.app.Fragment
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.ViewPropertyAnimator
import cn.smssdk.R
import com.quatetia.commom.UserSession
import com.quatetia.commom.base.BaseActivity
import com.quatetia.commom.utils.BottomNavigationViewHelper
import com.quatetia.commom.utils.TimeUtils
import com.quatetia.ui.exclusive.fragment.ExclusiveFragment
import com.quatetia.ui.home.fragment.HomeFragment
import com.quatetia.ui.message.db.Message
import com.quatetia.ui.message.db.MsgDetailDB
import com.quatetia.ui.message.db.MsgRecordDB
import com.quatetia.ui.message.fragment.MessageFragment
import com.quatetia.ui.mine.fragment.MineFragment
import com.quatetia.widget.ScrollToTop
import com.yy.mobao.common.constants.AppConstants
import kotlinx.android.synthetic.main.debug_activity_main.*
import org.litepal.LitePal
import org.litepal.extension.findAll
import org.litepal.extension.isExist
import java.util.Date

class MainActivity : BaseActivity() {
    /**
     * True while the bar is meant to be on screen, so repeated requests for the same state do
     * nothing.
     */
    private var currentBottomNavagtionState = true
    /**
     * Holds the running slide animation so a new request can cancel it first.
     */
    private var bottomNavigationViewAnimtor: ViewPropertyAnimator? = null
    /**
     * Menu item id to fragment. It is set in onCreate before any listener or showFragment can read
     * it.
     */
    private lateinit var fragments: Map<Int, Fragment>
    /**
     * Time of the last back press that did not close the screen.
     */
    private var previousTimeMillis: Long = 0


    /**
     * Reuses a fragment of exactly this class that the manager already holds, such as one restored
     * after recreation, so no second copy is added. Any class other than the four known ones
     * throws IllegalAccessException.
     */
    private fun createFragment(clazz: Class<out Fragment>): Fragment {
        val fragmentManager = supportFragmentManager
        var fragment: Fragment? = fragmentManager.fragments.find {
            it.javaClass == clazz
        }
        if (fragment == null) {
            fragment = when (clazz) {
                HomeFragment::class.java -> HomeFragment.instance()
                ExclusiveFragment::class.java -> ExclusiveFragment.instance()
                MessageFragment::class.java -> MessageFragment.instance()
                MineFragment::class.java -> MineFragment.instance()
                else -> throw IllegalAccessException("argument ${clazz.simpleName} is illegal")
            }
        }
        return fragment
    }


    override fun getLayoutId(): Int {
        return com.yy.mobao.R.layout.debug_activity_main
    }

    override fun initView() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MsgRecordDB.init()
        //创建本地账号 (from the com.yy.mobao session, when that flow logged in)
        if (AppConstants.SELF_ID.isNotEmpty()) {
            UserSession.password = AppConstants.SELF_PASSWORD
            UserSession.userId = AppConstants.SELF_ID
        }
        // Seeds three conversation rows only when the Message table is empty, so this runs once
        // per fresh database.
        if (LitePal.findAll<Message>().isEmpty()) {
            Message("99999", "官方消息", TimeUtils.getShiFen(Date()), "今日通知").save()
            Message("88888", "我的好友", TimeUtils.getShiFen(Date()), "").save()
            Message("77777", "最近访客", TimeUtils.getShiFen(Date()), "").save()
        }
        // The welcome record is added only if no record with receiverUserid "99999" exists yet, so
        // later launches add no duplicates.
        if (!LitePal.isExist<MsgRecordDB>("receiverUserid = ?", "99999")) {
            val msgdetail = MsgDetailDB(
                TimeUtils.getNowTimeMills(),
                "欢迎来到陌宝交友聊天大家庭，我们会尽力为您提供恋爱服务，同时希望您能尽量遵守我们的平台的守则，请勿发送骚扰对方言论，否则将会受到处罚。若对方提出下载其他应用或加微信/ qq好友，很可能是非法软件引流，请谨防受骗"
            )
            val msgRecord = MsgRecordDB(
                2, "99999", "R.mipmap.guanfangxiaoxi",
                "官方消息", "1", "18", msgdetail
            )
            msgdetail.save()
            msgRecord.save()
        }
        fragments = mapOf(
            R.id.home to createFragment(HomeFragment::class.java),
            com.yy.mobao.R.id.xingpan to createFragment(ExclusiveFragment::class.java),
            com.yy.mobao.R.id.discovery to createFragment(MessageFragment::class.java),
            com.yy.mobao.R.id.mine to createFragment(MineFragment::class.java)
        )
        adjustNavigationIcoSize(bottomNav)

        // A null tint list keeps the icons in their own colours instead of the bar's tint.
        bottomNav.itemIconTintList = null
        BottomNavigationViewHelper.removeShiftMode(bottomNav)
        bottomNav.setOnNavigationItemSelectedListener {
            showFragment(it.itemId)
            true
        }
        // Tapping the current item again scrolls its fragment to the top, but only if that
        // fragment implements ScrollToTop.
        bottomNav.setOnNavigationItemReselectedListener {
            (fragments[it.itemId] as? ScrollToTop)?.scrollToTop()
        }
        // Only a first start selects home. After a restore, the fragment manager keeps the
        // fragments that were shown before.
        if (savedInstanceState == null) {
            bottomNav.selectedItemId = R.id.home
            showFragment(R.id.home)
        }
    }

    override fun isImmer(): Boolean {
        return true
    }


    /**
     * Hides whichever mapped fragment is visible and shows the target in the same transaction,
     * adding it to the container on first use. An id not in the map only hides the current
     * fragment.
     */
    private fun showFragment(menuItemId: Int) {
        //显示选中的
        var currentFragment: Fragment? = null
        val manager = supportFragmentManager
        for (fragment in manager.fragments) {
            if ((fragments.values).contains(fragment) && fragment.isVisible) {
                currentFragment = fragment
                break
            }
        }

        val desFragment = fragments[menuItemId]
        manager.beginTransaction().apply {
            if (currentFragment != null && currentFragment.isVisible) {
                hide(currentFragment)
            }
            desFragment?.also {
                if (desFragment.isAdded) {
                    show(it)
                } else {
                    add(com.yy.mobao.R.id.fragment_container, it)
                }
            }
            commit()
        }


    }

    /**
     * Hiding moves the bar down by its measured height in 175 ms, and showing moves it back to 0
     * in 225 ms. A second call with the same flag returns at once.
     */
    fun animateBottomNavigationView(show: Boolean) {
        if (currentBottomNavagtionState == show) {
            return
        }

        bottomNavigationViewAnimtor?.run {
            this@run.cancel()
            bottomNav.clearAnimation()
        }
        currentBottomNavagtionState = show
        val toY = if (show) 0F else bottomNav.measuredHeight.toFloat()
        val duration = if (show) 225L else 175L
        // The update listener drops the reference on the first animation frame, so a later cancel
        // only reaches an animation that has not started.
        bottomNavigationViewAnimtor = bottomNav.animate()
            .translationY(toY)
            .setDuration(duration)
            .setUpdateListener { bottomNavigationViewAnimtor = null }
    }

    override fun onBackPressed() {
        val currentTimeMillis = System.currentTimeMillis()

        // For example, a press at 10 000 ms is stored, and a press at 11 500 ms is 1 500 ms later,
        // under 2 000, so it closes the screen. A press at 12 500 ms would only restart the
        // window.
        if (currentTimeMillis - previousTimeMillis < 2000) {
            super.onBackPressed()
        } else {
            previousTimeMillis = currentTimeMillis
        }
    }

    /**
     * Sets every item icon to 25 dp square; at a density of 3 that is 75 px. It expects the bar's
     * first child to be its menu view.
     */
    private fun adjustNavigationIcoSize(navigation: BottomNavigationView) {
        val menuView = navigation.getChildAt(0) as BottomNavigationMenuView
        (0 until menuView.childCount).forEach {
            val iconView = menuView.getChildAt(it).findViewById<View>(R.id.icon)
            var layoutParams = iconView.layoutParams
            val displayMetrics: DisplayMetrics = resources.displayMetrics
            val width = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 25F, displayMetrics
            ).toInt()
            val height = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 25F, displayMetrics
            ).toInt()
            layoutParams!!.height = height
            layoutParams.width = width
            iconView.layoutParams = layoutParams
        }
    }

}
