/*
 * Shows one of three screens chosen by a type code: friends, followed users, or fans, and the fans
 * screen only gets the empty-state view. start passes the code both as an intent extra and in a
 * companion field that acts as the fallback. initView picks the branch, builds that branch's
 * adapter and asks the view model to load. observer then swaps in the loaded list, which the click
 * handlers index by position, or shows llStatus when the list is empty. A successful unfollow
 * reloads the current list, and closing the screen posts a refresh event.
 */
package com.quatetia.ui.mine.activity

import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.quatetia.bean.FollowDataBean
import com.quatetia.commom.base.BaseVmActivity
import com.quatetia.ui.message.activity.ChatActivity
import com.quatetia.ui.mine.adapter.MyAttentionAdapter
import com.quatetia.ui.mine.adapter.MyFriendsAdapter
import com.quatetia.ui.mine.viewmodel.MyAttentionViewModel
import com.quatetia.ui.personal.activity.PersonalNewHomepageActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.yy.mobao.R
import kotlinx.android.synthetic.main.debug_activity_my_attenetion.*

class MyAttentionActivity : BaseVmActivity<MyAttentionViewModel>() {

    companion object{
        const val TYPE_FRIENDS = 1
        const val TYPE_ATTENTION = 2
        const val TYPE_FANS = 3
        /**
         * initView reads the intent extra and uses this shared field only when the extra is
         * missing.
         */
        private var mType: Int = 0

        fun start(context: Context, type: Int){
            val intent = Intent(context, MyAttentionActivity::class.java)
            intent.putExtra("type", type)
            // The field is shared by every instance, so a later start call overwrites it for any
            // screen that is still open.
            mType = type
            context.startActivity(intent)
        }

    }

    private lateinit var attentionAdapter: MyAttentionAdapter

    private lateinit var friendsAdapter: MyFriendsAdapter

    // This list is kept in step with the adapter's data, so an item position from a click maps
    // straight to the same bean here.
    private var attentionList:List<FollowDataBean> = ArrayList<FollowDataBean>()

    private var friendList:List<FollowDataBean> = ArrayList<FollowDataBean>()

    override fun viewModelClass(): Class<MyAttentionViewModel>? = MyAttentionViewModel::class.java


    override fun getLayoutId(): Int = R.layout.debug_activity_my_attenetion


    override fun isImmer(): Boolean = true


    override fun initView() {
        tb.setOnTitleBarListener(this)
        // A type outside 1 to 3 matches no branch, so no title or adapter is set up and nothing is
        // loaded.
        when (intent.getIntExtra("type", mType)){
            TYPE_FRIENDS -> {
                tb.setTitle("我的好友")
                rv.layoutManager = LinearLayoutManager(this)
                friendsAdapter = MyFriendsAdapter()
                friendsAdapter.bindToRecyclerView(rv)
                friendsAdapter.setOnItemChildClickListener { adapter, view, position ->
                    if (view.id == R.id.imgAvator) {
                        PersonalNewHomepageActivity.start(this@MyAttentionActivity, friendList[position].userid)
                    }else if (view.id == R.id.btnBlackList){
                        ChatActivity.start(this@MyAttentionActivity,friendList[position].userid,
                                friendList[position].nickname,
                                friendList[position].avatar,
                                friendList[position].sex,
                                friendList[position].age
                        )
                    }
                }
                mViewModel.getFriends()
            }
            TYPE_ATTENTION -> {
                tb.setTitle("我的关注")
                rv.layoutManager = LinearLayoutManager(this)
                attentionAdapter = MyAttentionAdapter()
                attentionAdapter.bindToRecyclerView(rv)
                attentionAdapter.setOnItemChildClickListener { adapter, view, position ->
                    if (view.id == R.id.imgAvator) {
                        PersonalNewHomepageActivity.start(this@MyAttentionActivity, attentionList[position].userid)
                    }else if (view.id == R.id.tvCancel){
                        // This only asks the view model to unfollow. The list is reloaded once
                        // isUnCollectSuccess fires in observer.
                        mViewModel.unCollect(attentionList[position].userid)
                    }
                }
                mViewModel.getAttention()
            }
            TYPE_FANS -> {
                tb.setTitle("我的粉丝")
                llStatus.visibility = View.VISIBLE
                rv.visibility = View.GONE
            }
        }
    }

    override fun observer() {
        mViewModel.run {
            attention.observe(this@MyAttentionActivity, Observer {
                // A null value is skipped. attentionAdapter exists only after the followed-users
                // branch of initView runs, and that branch is also the only place here that calls
                // getAttention.
                it?.let { list ->
                    if (list.isNotEmpty()){
                        attentionList = list
                        attentionAdapter.setNewData(attentionList)
                    }else{
                        llStatus.visibility = View.VISIBLE
                        rv.visibility = View.GONE
                    }
                }
            })

            friend.observe(this@MyAttentionActivity, Observer {
                it?.let { list ->
                    if (list.isNotEmpty()){
                        friendList = list
                        friendsAdapter.setNewData(friendList)
                    }else{
                        llStatus.visibility = View.VISIBLE
                        rv.visibility = View.GONE
                    }
                }
            })

            isUnCollectSuccess.observe(this@MyAttentionActivity, Observer {
                // This reads the type the same way initView does, so it reloads whichever list is
                // on screen. The fans case has nothing to reload.
                when(intent.getIntExtra("type", mType)){
                    TYPE_FRIENDS -> {
                        mViewModel.getFriends()
                    }
                    TYPE_ATTENTION -> {
                        mViewModel.getAttention()
                    }
                    TYPE_FANS -> {

                    }
                }
            })
        }
    }

    override fun onLeftClick(v: View) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Posts false under the REFRESH_FRIEND_ATTENTION key, so any subscriber to that key can
        // react once this screen closes.
        LiveEventBus.get("REFRESH_FRIEND_ATTENTION", Boolean::class.java)
                .post(false)
    }
}
