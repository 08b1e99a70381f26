/*
 * Shows the friends feed in a RecyclerView and swaps to a placeholder image when the feed comes
 * back empty. The overload taking a view looks up the two views, and the no-argument initView()
 * then binds the adapter to the recycler and wires its callbacks. lazyLoadData() requests the
 * feed, and observe() routes each result into both the adapter and trendList. The item callbacks
 * look up entries by adapter position in trendList. A successful whiteToBlack result and any event
 * on the REFRESH_FRIEND bus key both request the feed again.
 */
package com.quatetia.ui.home.fragment

import android.arch.lifecycle.Observer
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quatetia.bean.FollowDataBean
import com.quatetia.commom.base.BaseVmFragment
import com.quatetia.commom.dialog.JubaoDialog
import com.quatetia.ui.comment.activity.CommentDetailActivity
import com.quatetia.ui.home.adapter.FriendsTrendAdapter
import com.quatetia.ui.home.viewmodel.FriendsViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.orhanobut.logger.Logger
import com.yy.mobao.R

class FriendsFragment : BaseVmFragment<FriendsViewModel>() {

    /**
     * Holds the last non-empty feed. Click callbacks read entries by position from it, so it has
     * to match the data the adapter shows.
     */
    private var trendList: List<FollowDataBean> = mutableListOf()

    /**
     * Assigned only at the end of initView(), so observe() callbacks must not fire before then.
     */
    private lateinit var friendsTrendAdapter: FriendsTrendAdapter
    private lateinit var recycler: RecyclerView
    private lateinit var imgView: ImageView


    companion object {
        fun instance(): FriendsFragment = FriendsFragment()
    }

    override fun viewModelClass() = FriendsViewModel::class.java

    override fun getLayoutId(): Int {
        return R.layout.debug_fragment_friends
    }

    override fun initView(view: View) {
        super.initView(view)
        recycler = view.findViewById(R.id.recycler)
        imgView = view.findViewById(R.id.imgView)
    }

    /**
     * Expects recycler to be assigned already, because the adapter binds to it on the next lines.
     */
    override fun initView() {

        val adapter = FriendsTrendAdapter()
        adapter.apply {
            bindToRecyclerView(recycler)
            jubaoCallback = {
                activity?.let {
                    JubaoDialog(it).show()
                }
            }

            // The callback gets an adapter position, and that position is mapped to the entry's
            // userid in trendList.
            laheiCallback = { pos ->
                mViewModel.whiteToBlack(trendList[pos].userid)
            }

            onItemChildClickListener =
                BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
                    if (view.id == R.id.llComment) {
                        // Assumes dynamec is non-null for every entry, and opens the comment
                        // detail screen for that post's id.
                        context?.let { CommentDetailActivity.start(it, trendList[position].dynamec!!.id) }
                    } else if (view.id == R.id.imgZan) {
                        // The selected state flips locally before any request returns. The request
                        // is chosen from the old is_parse value: for example, an entry with
                        // is_parse 0 calls zan(id), and any other value calls unZan(id).
                        view.isSelected = !view.isSelected
                        if (trendList[position].dynamec!!.is_parse == 0) {
                            mViewModel.zan(trendList[position].dynamec!!.id)
                        } else {
                            mViewModel.unZan(trendList[position].dynamec!!.id)
                        }
                    }
                }
        }

        friendsTrendAdapter = adapter
    }

    override fun lazyLoadData() {
        mViewModel.getFriendsTrend()
    }

    override fun observe() {

        mViewModel.run {

            friendsListLiveData.observe(this@FriendsFragment, Observer {
                it?.apply {


                    // An empty result leaves trendList and the adapter data as they were and only
                    // hides the recycler.
                    if (it.isNotEmpty()) {
                        trendList = it
                        friendsTrendAdapter.setNewData(it)
                        imgView.visibility = View.GONE
                        recycler.visibility = View.VISIBLE
                        Logger.d("qwewqe")
                    } else {
                        imgView.visibility = View.VISIBLE
                        recycler.visibility = View.GONE
                        Logger.d("ewqeqwewqe")
                    }

                }
            })

            isWhiteToBlackLiveData.observe(this@FriendsFragment, Observer {
                // Only a true result shows the toast and reloads the feed, so the blocked user's
                // entries disappear.
                if (it!!) {
                    ToastUtils.showShort("拉黑成功")
                    mViewModel.getFriendsTrend()
                }
            })

        }

        // The posted Boolean is ignored, so any event on this key reloads the feed.
        LiveEventBus.get("REFRESH_FRIEND", Boolean::class.javaObjectType)
            .observe(this, Observer {
                mViewModel.getFriendsTrend()
            })
    }
}
