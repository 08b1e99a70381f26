/*
 * Binds each followed user's entry: avatar, nickname, age, post text, like state and gender badge,
 * plus a horizontal strip of the post's images shown through LittleImgAdapter. Taps on the like
 * area, avatar, nickname and like icon go to the host's child-click listener. The more button
 * opens a MorePopup, and its report and block choices call jubaoCallback or laheiCallback with the
 * row's position.
 */
package com.quatetia.ui.home.adapter

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quatetia.bean.FollowDataBean
import com.quatetia.commom.utils.GlideUtils
import com.quatetia.widget.MorePopup
import com.yy.mobao.R
import kotlinx.android.synthetic.main.debug_item_friends.view.*

/**
 * @Description 首页 —> 交友动态 —> 我的关注 Adapter
 */
class FriendsTrendAdapter(
    layoutResId: Int = R.layout.debug_item_friends
) : BaseQuickAdapter<FollowDataBean, BaseViewHolder>(layoutResId) {

    // 举报的回调 (位置)
    var jubaoCallback: ((Int) -> Unit)? = null
    // 拉黑的回调 (位置)
    var laheiCallback: ((Int) -> Unit)? = null

    // Nickname, age, text and like state come from the nested dynamec object. When dynamec is
    // null, those views are set to null text and the like icon is unselected.
    override fun convert(helper: BaseViewHolder, item: FollowDataBean) {
        GlideUtils.loadImageView(mContext, item.avatar, helper.getView(R.id.imgHead))
        helper.itemView.tvNickname.text = item.dynamec?.nickname
        helper.itemView.tvAge.text = item.dynamec?.age
        helper.itemView.tvSign.text = item.dynamec?.content
        helper.itemView.imgZan.isSelected = item.dynamec?.is_parse == 1

        // 去点赞
        helper.addOnClickListener(R.id.llComment)
        // 跳转详情
        helper.addOnClickListener(R.id.imgHead)
        // 进入个人主页
        helper.addOnClickListener(R.id.tvNickname)
        helper.addOnClickListener(R.id.imgZan)
        // 更多 - 举报/拉黑
        helper.getView<ImageView>(R.id.imgMore).setOnClickListener {
            // A new popup is built on each tap. The position is read only when a choice is made,
            // so it is the row's place at that moment rather than at bind time.
            var popUp = MorePopup(mContext)
            popUp.init()
            // 举报
            popUp.jubaoListener = {
                jubaoCallback?.invoke(helper.adapterPosition)
            }
            // 拉黑
            popUp.laheiListener = {
                laheiCallback?.invoke(helper.adapterPosition)
            }
            popUp.showPopupWindow(helper.itemView.imgMore)
        }

        // 性别
        if (item.sex == "1") {
            helper.setBackgroundRes(R.id.flSex, R.mipmap.debug_man)
        } else {
            helper.setBackgroundRes(R.id.flSex, R.mipmap.debug_girl)
        }

        // Every bind attaches a new horizontal layout manager and a new LittleImgAdapter, so a
        // recycled row does not keep the previous post's images.
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        helper.getView<RecyclerView>(R.id.rvLittelImg).apply {
            setLayoutManager(layoutManager)
            adapter = LittleImgAdapter().apply {
                setNewData(item.dynamec?.source_list?:null)
            }
        }
    }

}
