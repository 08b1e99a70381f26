/*
 * Shows the signed-in user's nickname, ID and avatar, the follow and friend counts, and a list of
 * rows that open the user's other screens. initView keeps the root view and wires each row's click
 * from a map of view id to launcher. observe binds the view model's two counts to their text
 * views. onResume refreshes the profile from UserManager and UserSession and asks the view model
 * to reload both counts, so the numbers are fetched again each time the tab comes back.
 */
package com.quatetia.ui.mine.fragment

import android.arch.lifecycle.Observer
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.quatetia.commom.UserManager
import com.quatetia.commom.UserSession
import com.quatetia.commom.base.BaseVmFragment
import com.quatetia.commom.core.ActivityHelper
import com.quatetia.commom.utils.GlideUtils
import com.quatetia.ui.home.activity.TopicsActivity
import com.quatetia.ui.mine.activity.BlackUserActivity
import com.quatetia.ui.mine.activity.EditDataActivity
import com.quatetia.ui.mine.activity.FeedbackActivity
import com.quatetia.ui.mine.activity.LogoutAccountActivity
import com.quatetia.ui.mine.activity.MyAttentionActivity
import com.quatetia.ui.mine.activity.MyPublishActivity
import com.quatetia.ui.mine.activity.WebActivity
import com.quatetia.ui.mine.viewmodel.MineViewModel
import com.yy.mobao.R

/**
 * The mine tab: the user, the follow and friend counts, and the entries to the user's screens.
 */
class MineFragment : BaseVmFragment<MineViewModel>() {
    companion object {
        fun instance() = MineFragment()
    }

    /**
     * Set in initView and read by observe and onResume, so both depend on initView having run
     * first; reading it earlier throws, since it is lateinit.
     */
    private lateinit var root: View

    override fun getLayoutId() = R.layout.debug_fragment_mine

    override fun viewModelClass() = MineViewModel::class.java

    override fun initView(view: View) {
        root = view
        // Every id here must exist in the layout, or findViewById returns null and
        // setOnClickListener throws. The three MyAttentionActivity rows share one screen and
        // differ only in the list type they pass.
        val entries = mapOf<Int, () -> Unit>(
            R.id.llEditData to { ActivityHelper.start(view.context, EditDataActivity::class.java) },
            R.id.llMyPublish to { ActivityHelper.start(view.context, MyPublishActivity::class.java) },
            R.id.llAttention to { MyAttentionActivity.start(view.context, MyAttentionActivity.TYPE_ATTENTION) },
            R.id.llFriends to { MyAttentionActivity.start(view.context, MyAttentionActivity.TYPE_FRIENDS) },
            R.id.llFans to { MyAttentionActivity.start(view.context, MyAttentionActivity.TYPE_FANS) },
            R.id.llTopics to { ActivityHelper.start(view.context, TopicsActivity::class.java) },
            R.id.llBlackUser to { ActivityHelper.start(view.context, BlackUserActivity::class.java) },
            R.id.llFeedback to { ActivityHelper.start(view.context, FeedbackActivity::class.java) },
            R.id.llAgreement to { WebActivity.start(view.context, "服务协议") },
            R.id.llPrivacy to { WebActivity.start(view.context, "隐私政策") },
            R.id.llLogoutAccount to { ActivityHelper.start(view.context, LogoutAccountActivity::class.java) }
        )
        // One listener per row; each lambda uses the context of the view handed to initView.
        entries.forEach { (id, open) -> view.findViewById<View>(id).setOnClickListener { open() } }
    }

    override fun initView() {}

    override fun observe() {
        // Each update writes the number's string form, so 12 shows as "12"; the fragment is the
        // lifecycle owner, so updates stop once it is destroyed.
        mViewModel.attentionNum.observe(this, Observer { root.findViewById<TextView>(R.id.tvAttentionNum).text = it.toString() })
        mViewModel.friendNum.observe(this, Observer { root.findViewById<TextView>(R.id.tvFriendNum).text = it.toString() })
    }

    override fun onResume() {
        super.onResume()
        root.findViewById<TextView>(R.id.tvNickname).text = UserManager.nickname
        // The prefix uses a full-width colon, so user 1001 shows as ID：1001.
        root.findViewById<TextView>(R.id.tvUserId).text = "ID：" + UserSession.userId
        GlideUtils.loadImageView(root.context, UserManager.headpho, root.findViewById<ImageView>(R.id.imgHead))
        // Reloaded on every resume, so counts changed on another screen appear when the user
        // returns; the results arrive through the observers set in observe.
        mViewModel.getAttention()
        mViewModel.getFriends()
    }
}
