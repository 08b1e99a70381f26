/*
 * Binds one friend row with avatar, nickname, age and sex badge. The avatar and the blacklist
 * button are registered as child-click targets, so the host screen decides what each tap does.
 */
package com.quatetia.ui.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quatetia.bean.FollowDataBean
import com.quatetia.commom.utils.GlideUtils
import com.yy.mobao.R
import kotlinx.android.synthetic.main.debug_item_my_friends.view.*

class MyFriendsAdapter(layRes: Int = R.layout.debug_item_my_friends) :
    BaseQuickAdapter<FollowDataBean, BaseViewHolder>(layRes) {
    override fun convert(helper: BaseViewHolder, item: FollowDataBean) {
        GlideUtils.loadImageView(mContext, item.avatar, helper.getView(R.id.imgAvator))
        val itemView = helper.itemView
        itemView.tvNickname.text = item.nickname
        itemView.tvAge.text = item.age
        // Only the exact string "1" selects the man badge; every other value falls to the girl
        // badge.
        if (item.sex == "1") {
            itemView.flSex.setBackgroundResource(R.mipmap.debug_man)
        } else {
            itemView.flSex.setBackgroundResource(R.mipmap.debug_girl)
        }
        helper.addOnClickListener(R.id.imgAvator)
            .addOnClickListener(R.id.btnBlackList)
    }
}
