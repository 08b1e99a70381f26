/*
 * Shows trends as a swipeable card stack. A right swipe collects the card's user, and clearing the
 * stack asks the view model for more cards. initView binds the adapter and requests trends. Each
 * full list that arrives in observer then builds a new swipe callback, touch helper and card
 * layout manager, while items from moreList are appended to the same list. The left and right
 * buttons replay a swipe on the adapter's holder, and destroying the screen posts true on the
 * REFRESH_FRIEND bus.
 */
package com.quatetia.ui.home.activity

import android.arch.lifecycle.Observer
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.view.View
import com.quatetia.commom.base.BaseVmActivity
import com.quatetia.commom.bus.Bus
import com.quatetia.ui.home.adapter.MeetAdapter
import com.quatetia.ui.home.bean.TrendDataBean
import com.quatetia.ui.home.viewmodel.MeetViewModel
import com.quatetia.widget.cardswipelayout.CardConfig
import com.quatetia.widget.cardswipelayout.CardItemTouchHelperCallback
import com.quatetia.widget.cardswipelayout.CardLayoutManager
import com.quatetia.widget.cardswipelayout.OnSwipeListener
import com.yy.mobao.R
import kotlinx.android.synthetic.main.debug_activity_meet.*

class MeetActivity : BaseVmActivity<MeetViewModel>() {

  lateinit var meetAdapter: MeetAdapter

  override fun getLayoutId(): Int {
    return R.layout.debug_activity_meet
  }

  override fun viewModelClass(): Class<MeetViewModel> {
    return MeetViewModel::class.java
  }

  override fun onLeftClick(v: View) {
    finish()
  }

  // One list is shared by the swipe callback and the adapter; items from moreList are added to it
  // in place.
  var trendDataList: MutableList<TrendDataBean> = ArrayList()

  lateinit var cardCallback: CardItemTouchHelperCallback<TrendDataBean>

  override fun initView() {
    isPicIntoStatus()
    tb.setOnTitleBarListener(this)
    meetAdapter = MeetAdapter()
    meetAdapter.bindToRecyclerView(recycler)

    // The result reaches the screen through trendsListLiveData and is handled in observer.
    mViewModel.getTrend()
  }

  override fun observer() {
    // rebuild the card stack whenever a new list arrives
    mViewModel.trendsListLiveData.observe(this, Observer {
      if (it != null) {
        // A null emission keeps the previous list, and the card stack is still rebuilt from it.
        trendDataList = it as MutableList<TrendDataBean>
      }
      cardCallback = CardItemTouchHelperCallback(meetAdapter, trendDataList)
      cardCallback.setOnSwipedListener(object : OnSwipeListener<TrendDataBean> {
        override fun onSwipedClear() {
          /**
           * 监听滑动完后是否需要加载更多的数据
           */

          mViewModel.loadMore()
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder?, trendDataBean: TrendDataBean, direction: Int) {
          // A right swipe and the right button below both collect the user.
          if (direction == CardConfig.SWIPED_RIGHT) {
            mViewModel.collect(trendDataBean.userid)
          }
        }

        override fun onSwiping(viewHolder: RecyclerView.ViewHolder?, ratio: Float, direction: Int) {
        }

      })
      val touchHelper = ItemTouchHelper(cardCallback)
      // Every full list replaces the layout manager and attaches a new touch helper built on the
      // new callback.
      recycler.layoutManager = CardLayoutManager(recycler, touchHelper)

      touchHelper.attachToRecyclerView(recycler)
      meetAdapter.setNewData(trendDataList)
    })

    mViewModel.moreList.observe(this, Observer {
      if (it != null) {
        it.forEach {
          trendDataList.add(it)
        }
      }
      // The shared list was changed in place, so the whole adapter is told to redraw instead of
      // being given new data.
      recycler.adapter?.notifyDataSetChanged()
    })

    imgLeft.setOnClickListener {
      // Simulates a swipe on the adapter's current holder; does nothing until the list observer
      // has run and cardCallback is initialised.
      if (::cardCallback.isInitialized) {
        cardCallback.onSwiped(meetAdapter.holder, ItemTouchHelper.LEFT)
      }
    }
    imgRight.setOnClickListener {
      if (::cardCallback.isInitialized) {
        cardCallback.onSwiped(meetAdapter.holder, 1)
      }
    }

  }


  override fun onDestroy() {
    Bus.get("REFRESH_FRIEND", Boolean::class.java).post(true)
    super.onDestroy()
  }
}
