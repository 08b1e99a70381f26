/*
 * Shows another user's profile page. initView reads the user id from the launch intent, requests
 * the profile and trends from the view model, and wires the trend list, report, message and
 * add-friend buttons. observer() reacts to the view model's LiveData: it fills the header, shows
 * either the trends or an empty-state background, and switches to the message button once the user
 * is a friend. Profile fields cached from the user data are later passed to the chat screen.
 */
package com.quatetia.ui.personal.activity

import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.quatetia.commom.base.BaseVmActivity
import com.quatetia.commom.bus.Bus
import com.quatetia.commom.dialog.JubaoDialog
import com.quatetia.commom.utils.GlideUtils
import com.quatetia.ui.comment.activity.CommentDetailActivity
import com.quatetia.ui.home.bean.TrendDataBean
import com.quatetia.ui.message.activity.ChatActivity
import com.quatetia.ui.personal.adapter.PersonalTrendsAdapter
import com.quatetia.ui.personal.viewmodel.PersonalHomepageViewModel
import com.yy.mobao.R
import kotlinx.android.synthetic.main.debug_activity_personal_home_page.*

class PersonalHomepageActivity : BaseVmActivity<PersonalHomepageViewModel>() {
    private lateinit var trendsAdapter: PersonalTrendsAdapter
    // Given to the adapter at construction, then reassigned together with setNewData so that click
    // positions index the trends on screen.
    private var trendList = mutableListOf<TrendDataBean>()
    // These four fields stay empty until userDataLiveData delivers; a message click before then
    // forwards empty strings to ChatActivity.
    private var nickname: String = ""
    private var sex: String = ""
    private var age: String = ""
    private var headUrl: String = ""
    override fun getLayoutId(): Int {
        return R.layout.debug_activity_personal_home_page
    }

    override fun isImmer(): Boolean {
        return true
    }

    override fun viewModelClass(): Class<PersonalHomepageViewModel> {
        return PersonalHomepageViewModel::class.java
    }

    override fun initView() {
        tb.setOnTitleBarListener(this)
        // A missing extra becomes an empty id, and that id is still sent to both requests.
        val userId = intent.getStringExtra("userId") ?: ""
        mViewModel.getUserData(userId)
        mViewModel.getTrend(userId)
        rv.layoutManager = LinearLayoutManager(this)
        trendsAdapter = PersonalTrendsAdapter(trendList).apply {
            bindToRecyclerView(rv)
            // Child clicks are routed by view id; ids other than llComment and llZan do nothing.
            setOnItemChildClickListener { adapter, view, position ->
                if (view.id == R.id.llComment) {
                    CommentDetailActivity.start(this@PersonalHomepageActivity, trendList[position].id)
                } else if (view.id == R.id.llZan) {
                    // The like view's selected state flips at once, without waiting for the
                    // request; is_parse 0 sends zan, and any other value sends unZan.
                    view.isSelected = !view.isSelected
                    if (trendList[position].is_parse == 0) {
                        mViewModel.zan(trendList[position].id)
                    } else {
                        mViewModel.unZan(trendList[position].id)
                    }

                }
            }
        }
        imgJubao.setOnClickListener { JubaoDialog(this).show() }
        imgSendMsg.setOnClickListener { ChatActivity.start(this,userId, nickname, headUrl, sex, age) }
        imgAddFriends.setOnClickListener { mViewModel.addFriends(userId) }
    }

    override fun observer() {
        mViewModel.userDataLiveData.observe(this, Observer {
            it?.let {
                nickname = it.nickname
                sex = it.sex
                age = it.age
                headUrl = it.avatar
                // Only the friend case changes the buttons here; for non-friends the layout's
                // starting visibility stays.
                if (it.is_friend) {
                    imgSendMsg.visibility = View.VISIBLE
                    imgAddFriends.visibility = View.GONE
                }
                GlideUtils.loadImageView(this, it.avatar, imgHeadBg)
                tvNickname.text = it.nickname
                tvAge.text = it.age
                // Sex "1" shows the man badge; any other value, including empty, shows the girl
                // badge.
                if (it.sex == "1") {
                    flSex.setBackgroundResource(R.mipmap.debug_man)
                } else {
                    flSex.setBackgroundResource(R.mipmap.debug_girl)
                }
                tvLocation.text = "${it.province}·${it.city}"
                tvUserId.text = "ID : ${it.userid}"
            }
        })
        mViewModel.trendListLiveData.observe(this, Observer {
            it?.let {
                // An empty list hides the scroll content, shows the placeholder image and hides
                // the add-friend button.
                if (it.isNotEmpty()) {
                    trendList = it as MutableList<TrendDataBean>

                    trendsAdapter.setNewData(it)
                } else {
                    nestedScrollView.visibility = View.GONE
                    imgBg.visibility = View.VISIBLE
                    imgBg.setImageResource(R.mipmap.debug_lahei_bg)
                    imgAddFriends.visibility=View.GONE

                }
            }
        })
        // Runs on every emission whatever its value: it swaps the add-friend button for the
        // message button and posts REFRESH_FRIEND on the bus.
        mViewModel.isAddFriendsSuccess.observe(this, Observer {
            imgSendMsg.visibility = View.VISIBLE
            imgAddFriends.visibility = View.GONE
            Bus.post("REFRESH_FRIEND",true)
        })
    }


    override fun onLeftClick(v: View) {
        finish()
    }

    companion object {
        // Set by start()
        private var userId = ""

        /**
         * Puts the id in the userId extra that initView reads, and also stores it in the companion
         * field.
         */
        fun start(context: Context, userId: String) {
            val intent = Intent(context, PersonalHomepageActivity::class.java)
            intent.putExtra("userId", userId)
            this.userId = userId
            context.startActivity(intent)
        }
    }
}
