/*
 * Shows one user's profile page with a list of that user's trend posts. initView takes the user id
 * from the launching intent, asks the view model for the profile and the trends, and wires the
 * list and the buttons. observer then fills the header and the list as the view model's live data
 * delivers results. Profile values are cached in fields so the chat button can pass them on, and
 * the location text is handed to the adapter whenever trends arrive. A successful friend request
 * swaps the add button for the message button and broadcasts a refresh event.
 */
package com.quatetia.ui.personal.activity

import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.bumptech.glide.Glide
import com.quatetia.commom.base.BaseVmActivity
import com.quatetia.commom.dialog.JubaoDialog
import com.quatetia.commom.utils.DimenUtil
import com.quatetia.commom.utils.GlideUtils
import com.quatetia.ui.comment.activity.CommentDetailActivity
import com.quatetia.ui.home.bean.TrendDataBean
import com.quatetia.ui.message.activity.ChatActivity
import com.quatetia.ui.personal.adapter.PersonalTrendsAdapter
import com.quatetia.ui.personal.viewmodel.PersonalHomepageViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.yy.mobao.R

import kotlinx.android.synthetic.main.debug_activity_personal_new_home_page.*

class PersonalNewHomepageActivity : BaseVmActivity<PersonalHomepageViewModel>() {
    // The click handler indexes this list by adapter position. The trend observer replaces it with
    // the same list it gives to setNewData, so positions keep pointing at the shown items.
    private var trendList: MutableList<TrendDataBean> = ArrayList()
    private lateinit var trendsAdapter: PersonalTrendsAdapter

    // These five values are filled only by the user data observer. Until that data arrives, they
    // keep their initial values, which the chat button then passes on.
    private var nickname = ""
    private var sex = ""
    private var age = ""
    private var headUrl = ""
    private var localString = ""

    companion object {
        private var userId = ""
        fun start(context: Context, userId: String) {
            val intent = Intent(context, PersonalNewHomepageActivity::class.java)
            intent.putExtra("userId", userId)
            // userId is also kept in the companion as the last value passed to start; initView
            // reads the intent extra so each instance keeps its own user.
            this.userId = userId
            context.startActivity(intent)
        }
    }

    override fun viewModelClass(): Class<PersonalHomepageViewModel> {
        return PersonalHomepageViewModel::class.java
    }

    override fun initView() {
        val userId = intent.getStringExtra("userId") ?: ""
        // Both requests go out before the list is built. Their results come back only through the
        // live data observed in observer().
        mViewModel.getUserData(userId);
        mViewModel.getTrend(userId)

        recycler_view.layoutManager = LinearLayoutManager(this)
        trendsAdapter =
                PersonalTrendsAdapter(trendList).apply {
                    bindToRecyclerView(recycler_view)
                    setOnItemChildClickListener { adapter, view, position ->
                        if (view.id == R.id.llComment) {
                            CommentDetailActivity.start(this@PersonalNewHomepageActivity, trendList[position].id)
                        } else if (view.id == R.id.llZan) {
                            //切换点赞状态
                            view.isSelected = !view.isSelected
                            // The request direction comes from the bean's is_parse value, which
                            // the view model's zan/unZan flip along with the view's selected state.
                            if (trendList[position].is_parse == 0) {
                                mViewModel.zan(trendList[position].id)
                            } else {
                                mViewModel.unZan(trendList[position].id)
                            }
                        }
                    }
                }
        recycler_view.addItemDecoration(MyItem())
        imgSendMsg.setOnClickListener {
            ChatActivity.start(
                    this,
                    userId,
                    nickname,
                    headUrl,
                    sex,
                    age
            )
        }
        imgAddFriends.setOnClickListener {
            mViewModel.addFriends(userId)
        }
        left_back_iv.setOnClickListener {
            finish()
        }
        right_more_iv.setOnClickListener {
            JubaoDialog(this).show()
        }
    }

    override fun observer() {
        mViewModel.userDataLiveData.observe(this, Observer { userData ->
            userData?.let {
                nickname = it.nickname
                sex = it.sex
                age = it.age
                headUrl = it.avatar
                // Only the friend case changes the buttons. When is_friend is false, the layout's
                // own visibility stays as it is.
                if (it.is_friend) {
                    imgSendMsg.visibility = View.VISIBLE
                    imgAddFriends.visibility = View.INVISIBLE
                }
                Glide.with(this).load(it.avatar).into(user_head_iv)
                GlideUtils.loadImageView(this, userData.avatar, big_head)
                nick_name.text = it.nickname
                tvAge.text = it.age
                // Only the exact string "1" selects the man background. Any other value, including
                // an empty one, gets the other background.
                if (it.sex == "1") {
                    flSex.setBackgroundResource(R.mipmap.debug_man)
                } else {
                    flSex.setBackgroundResource(R.mipmap.debug_girl)
                }
                // With province "A" and city "B" this gives "A·B". The trend observer reads it, so
                // trends that arrive before the profile get the earlier value.
                localString = it.province + "·" + it.city
                tvLocation.text = localString
                user_id.text = "ID : ${it.userid}"
            }
        })

        mViewModel.trendListLiveData.observe(this, Observer { lists ->
            lists?.let { list ->
                if (list.isEmpty()) {
                    recycler_view.setBackgroundResource(R.mipmap.debug_new_la_hei_icon)
                    trendList.clear()
                    trendsAdapter.localString = localString
                    trendsAdapter.notifyDataSetChanged()
                } else {
                    trendList = list as MutableList<TrendDataBean>
                    trendsAdapter.localString = localString
                    trendsAdapter.setNewData(list)
                }

            }

        })

        //添加好友成功
        mViewModel.isAddFriendsSuccess.observe(this, Observer {
            imgSendMsg.visibility = View.VISIBLE
            imgAddFriends.visibility = View.INVISIBLE
            // Posts true under the REFRESH_FRIEND key, so any other screen observing that key on
            // the bus is told the friend list changed.
            LiveEventBus.get("REFRESH_FRIEND", Boolean::class.javaObjectType).post(true)
        })
    }

    override fun getLayoutId() = R.layout.debug_activity_personal_new_home_page

    override fun isImmer(): Boolean = true

    // Adds 120dp of bottom space under the last item only, and none under any other item.
    class MyItem : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            val adapterCount = parent.adapter?.itemCount
            //获取当前ItemView的position
            val currentPosition = parent.getChildAdapterPosition(view) + 1
            if (adapterCount != null && currentPosition == adapterCount) {
                outRect.bottom = DimenUtil.dp2px(parent!!.context, 120f)
            } else {
                outRect.bottom = DimenUtil.dp2px(parent!!.context, 0f)
            }
        }
    }

    // Finishes the screen, the same as the back arrow set up in initView.
    override fun onLeftClick(v: View) {
        finish()
    }
}
