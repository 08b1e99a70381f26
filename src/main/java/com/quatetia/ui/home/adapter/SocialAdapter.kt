/*
 * Binds each social card: avatar, a large image, nickname, signature, follow state and a small
 * gender badge. The large image is the first of the user's images, or the avatar when the list is
 * empty. The first card is taller than the rest. Follow taps reach the host through the adapter's
 * child-click listener.
 */
package com.quatetia.ui.home.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quatetia.commom.utils.DimenUtil
import com.quatetia.commom.utils.GlideUtils
import com.quatetia.ui.home.bean.TrendDataBean
import com.yy.mobao.R
import kotlinx.android.synthetic.main.debug_item_social.view.*

/**
 * @Description Home -> 交友 Adapter
 */
class SocialAdapter(
    layoutResId: Int = R.layout.debug_item_social
) : BaseQuickAdapter<TrendDataBean, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: TrendDataBean) {
        // 用户头像
        GlideUtils.loadImageView(mContext, item.avatar, helper.getView(R.id.imgHead))
        // 大图
        if (item.source_list.isNotEmpty()) {
            GlideUtils.loadImageView(mContext, item.source_list[0], helper.getView(R.id.imgBig))
        } else {
            GlideUtils.loadImageView(mContext, item.avatar, helper.getView(R.id.imgBig))
        }
        // 名字
        helper.itemView.tvNickname.text = item.nickname
        // 签名
        helper.itemView.tvSign.text = item.content
        // Row 0 is sized 158 wide by 190 tall in dp, and every other row 158 by 158, both
        // converted to pixels by DimenUtil. Both branches set width and height, so a recycled view
        // always takes the shape for its current position.
        helper.itemView.imgBig.layoutParams.apply {
            if (helper.adapterPosition == 0) {
                height = DimenUtil.dp2px(mContext, 190f)
                width = DimenUtil.dp2px(mContext, 158f)
            } else {
                height = DimenUtil.dp2px(mContext, 158f)
                width = DimenUtil.dp2px(mContext, 158f)
            }
        }
        helper.itemView.imgCollect.isSelected = item.is_follow == 1
        // 点击了关注
        helper.addOnClickListener(R.id.imgCollect)
        if (helper.adapterPosition == 0) {
            helper.getView<ImageView>(R.id.imgBig)
        }
        // As in the other cards, "1" picks the small male badge and any other value the small
        // female one.
        if (item.sex == "1") {
            helper.setBackgroundRes(R.id.flSex, R.mipmap.debug_little_man)
        } else {
            helper.setBackgroundRes(R.id.flSex, R.mipmap.debug_little_girl)
        }
    }

}
