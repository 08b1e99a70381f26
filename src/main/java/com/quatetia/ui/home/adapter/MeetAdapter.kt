/*
 * Binds a user's avatar, nickname, age and gender badge into each meeting card, with no click
 * handling. A sex value of "1" picks the male badge, and every other value the female one.
 */
package com.quatetia.ui.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quatetia.commom.utils.GlideUtils
import com.quatetia.ui.home.bean.TrendDataBean
import com.yy.mobao.R
import kotlinx.android.synthetic.main.debug_item_meet.view.*

/**
 * @Description 首页 -> 缘分见面
 */
class MeetAdapter(
    layoutResId: Int = R.layout.debug_item_meet
) : BaseQuickAdapter<TrendDataBean, BaseViewHolder>(layoutResId) {

    // Holds the holder of the most recently bound row. Because it is lateinit, reading it before
    // the first convert call throws.
    lateinit var holder: BaseViewHolder

    override fun convert(helper: BaseViewHolder, item: TrendDataBean) {
        this.holder = helper
        // 用户头像
        GlideUtils.loadImageView(mContext, item.avatar, helper.getView(R.id.imgHead))
        // 用户昵称
        helper.itemView.tvNickname.text = item.nickname
        // 年龄
        helper.itemView.tvAge.text = item.age
        // 性别
        if (item.sex == "1") {
            helper.itemView.flSex.setBackgroundResource(R.mipmap.debug_man)
        } else {
            helper.itemView.flSex.setBackgroundResource(R.mipmap.debug_girl)
        }
    }

}
