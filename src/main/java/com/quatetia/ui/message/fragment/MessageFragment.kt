/*
 * Shows the stored message list in a RecyclerView and sends taps on an entry's avatar or body to a
 * profile, chat or other screen. The view model loads the list, and observe() copies each emitted
 * list into msgList before handing it to the adapter, so click positions index the same rows the
 * adapter shows. Three fixed user ids mark special entries that open their own screens instead of
 * a user chat, and avatar taps on them do nothing. A REFRESH_MESSAGE bus event reloads the list,
 * and vertical scrolling toggles the bottom navigation when MainActivity hosts the fragment.
 */
package com.quatetia.ui.message.fragment

import android.arch.lifecycle.Observer
import android.support.v7.widget.RecyclerView
import android.view.View
import com.quatetia.commom.base.BaseVmFragment
import com.quatetia.commom.core.ActivityHelper
import com.quatetia.ui.main.MainActivity
import com.quatetia.ui.message.activity.ChatActivity
import com.quatetia.ui.message.activity.LatestVisorActivity
import com.quatetia.ui.message.adapter.MessageAdapter
import com.quatetia.ui.message.db.Message
import com.quatetia.ui.message.viewmodel.MessageViewModel
import com.quatetia.ui.mine.activity.MyAttentionActivity
import com.quatetia.ui.personal.activity.PersonalNewHomepageActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.orhanobut.logger.Logger
import com.yy.mobao.R

class MessageFragment : BaseVmFragment<MessageViewModel>() {


    companion object {
        fun instance(): MessageFragment {
            return MessageFragment()
        }
    }

    private lateinit var rv: RecyclerView
    /**
     * Holds the list last delivered by the view model; click handlers read rows from it by adapter
     * position, so it has to be replaced together with the adapter data.
     */
    private var msgList: MutableList<Message> = mutableListOf()
    private lateinit var messageAdapter: MessageAdapter


    override fun initView(view: View) {
        super.initView(view)
        // The no-argument initView binds the adapter to rv, so this lookup must have run before
        // it.
        rv = view.findViewById(R.id.rv)
    }

    override fun viewModelClass(): Class<MessageViewModel> {
        return MessageViewModel::class.java
    }

    override fun initView() {
        // Starts the load; the result arrives later through msgListLiveData, which observe()
        // watches.
        mViewModel.getMsgList()
        messageAdapter = MessageAdapter()
        messageAdapter.bindToRecyclerView(rv)
        // Each child click reads the tapped row's userid from msgList, then the clicked view
        // decides between the avatar and the body handling.
        messageAdapter.setOnItemChildClickListener { _, view, position ->
            val userId = msgList[position].userid
            when (view.id) {
                R.id.head_pho -> {
                    Logger.d(userId)
                    val special = "99999"
                    val special2 = "88888"
                    val special3 = "77777"
                    // Avatar taps on any of the three special ids are ignored; every other id
                    // opens that user's profile.
                    if (userId != special && userId != special2 && userId != special3) {
                        context?.also {
                            val personId = msgList[position].userid
                            PersonalNewHomepageActivity.start(it, personId)
                        }
                    }
                }
                R.id.llSend -> {
                    // This special id opens a chat with a fixed id, title, avatar string, sex and
                    // age instead of values from the row.
                    if (userId == "99999") {
                        context?.also {
                            val fromUserid = "99999"
                            ChatActivity.start(it, fromUserid, "官方消息", "R.mipmap.guanfangxiaoxi", "1", "18")
                        }
                    } else if (userId == "88888") {
                        context?.also {
                            MyAttentionActivity.start(it, 1)
                        }
                    } else if (userId == "77777") {
                        //最近访客
                        activity?.also {
                            ActivityHelper.start(it, LatestVisorActivity::class.java)
                        }
                    } else {
                        // Ordinary rows pass their own id, nickname, avatar, sex and age to the
                        // chat screen.
                        context?.also {
                            val personId = msgList[position].userid
                            val nickName = msgList[position].nickname
                            val headerImg = msgList[position].avatar
                            val sex = msgList[position].sex
                            val age = msgList[position].age
                            ChatActivity.start(it, personId, nickName, headerImg, sex, age)
                        }
                    }
                }
            }
        }
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The flag is dy < 0. For example, dy = -12 passes true and dy = 8 passes false.
                if (activity is MainActivity) {
                    // A zero dy is ignored so a change that does not move vertically does not
                    // toggle the bottom navigation.
                    if (dy != 0) {
                        (activity as MainActivity).animateBottomNavigationView(dy < 0)
                    }
                }
            }
        })
    }

    override fun observe() {
        mViewModel.msgListLiveData.observe(this, Observer {
            // A null emission keeps the previous msgList, but the adapter is still reset with it.
            if (it != null) {
                msgList = it
            }
            messageAdapter.setNewData(msgList)
        })
        // Any value posted on this key, true or false, reloads the list from the database.
        LiveEventBus.get("REFRESH_MESSAGE", Boolean::class.java).observe(this, Observer {
            mViewModel.getMsgList()
        })
    }

    override fun onRightClick(v: View?) {
        // Empties only the displayed rows and leaves the view model's data as it is.
        messageAdapter.setNewData(emptyList())
    }


    override fun getLayoutId() = R.layout.debug_fragment_message

    override fun isImmer(): Boolean {
        return true
    }

}
