/*
 * Binds each nearby user's card: avatar, nickname, age, signature, gender badge and follow state,
 * plus a horizontal strip of the user's images shown by NearbyLittleImgAdapter. Taps on the follow
 * icon and avatar are not handled here; they reach the host through the adapter's child-click
 * listener.
 */
package com.quatetia.ui.home.adapter

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quatetia.commom.utils.GlideUtils
import com.quatetia.ui.home.bean.TrendDataBean
import com.yy.mobao.R
import kotlinx.android.synthetic.main.debug_item_nearby.view.*

/**
 * @Description 活动类型 -> 同城附近 Adapter
 */
class NearbyAdapter(
    layRes: Int = R.layout.debug_item_nearby
) : BaseQuickAdapter<TrendDataBean, BaseViewHolder>(layRes) {

    override fun convert(helper: BaseViewHolder, item: TrendDataBean) {
        // 用户头像
        GlideUtils.loadImageView(mContext, item.avatar, helper.getView(R.id.imgHead))
        // 用户昵称
        helper.itemView.tvNickname.text = item.nickname
        // 年龄
        helper.itemView.tvAge.text = item.age
        // 个性签名
        helper.itemView.tvSign.text = item.content
        // 性别
        if (item.sex == "1") {
            // Only the exact string "1" selects the male badge. Any other value, null included,
            // falls through to the female badge.
            helper.itemView.flSex.setBackgroundResource(R.mipmap.debug_man)
        } else {
            helper.itemView.flSex.setBackgroundResource(R.mipmap.debug_girl)
        }
        // 关注按钮
        helper.itemView.imgCollect.isSelected = item.is_follow == 1
        // 点击了关注
        helper.addOnClickListener(R.id.imgCollect)
        // 点击了头像
        helper.addOnClickListener(R.id.imgHead)

        // 图片列表
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        // A new layout manager and a new NearbyLittleImgAdapter are attached on every bind, so a
        // recycled card never shows the previous user's images. The icon is selected only when
        // is_follow equals 1.
        helper.getView<RecyclerView>(R.id.rvLittleImg).apply {
            setLayoutManager(layoutManager)
            adapter = NearbyLittleImgAdapter().apply {
                setNewData(item.source_list)
            }
        }
    }

}
