/*
 * Shows the current user's own posts from SVMyList. Each cell shows the praise and praise_xhn
 * counts, a gift icon, the post image loaded through GlideLoadUtil with the held activity, and a
 * review-status label mapped from status. The activity passed to every constructor is the only
 * state kept between binds.
 */
package com.yy.mobao.douyin.adapter

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yy.mobao.R
import com.yy.mobao.common.utils.GlideUtils
import com.yy.mobao.douyin.entity.SVMyList
import com.yy.mobao.utils.rom.GlideLoadUtil
import java.lang.ref.WeakReference

class SVItemAdapter : BaseQuickAdapter<SVMyList.DataBean, BaseViewHolder> {

    /**
     * Passed to GlideLoadUtil on every bind. Each constructor requires it, so it is never unset.
     */
    var activity: Activity

    constructor(layoutResId: Int, data: MutableList<SVMyList.DataBean>?, activity: Activity) : super(layoutResId, data) {
        this.activity = activity
    }

    constructor(layoutResId: Int, activity: Activity) : super(layoutResId) {
        this.activity = activity
    }

    constructor(data: MutableList<SVMyList.DataBean>?, activity: Activity) : super(data) {
        this.activity = activity
    }


    override fun convert(helper: BaseViewHolder, item: SVMyList.DataBean) {
        val iv_photo = helper.getView<ImageView>(R.id.iv_photo)
        // While convert runs, iv_photo still holds the view strongly, so weakImg.get() returns
        // that same ImageView when the load call receives it.
        val weakImg = WeakReference(iv_photo)
        helper.setText(R.id.tv_num, item.praise)
        helper.setText(R.id.tv_love_count, item.praise_xhn)
        val iv_love = helper.getView<ImageView>(R.id.iv_love)
        GlideUtils.loadImageView(iv_love.context,item.gift_img,iv_love)
        GlideLoadUtil.getInstance().glideLoadNoDefaultActivity(activity, item!!.img_url, weakImg.get())
        val item_photo_status = helper.getView<TextView>(R.id.item_photo_status)
        // "0" shows a yellow under-review label, "2" a red not-passed label, and "1" or any other
        // value, null included, hides the label with empty text. INVISIBLE keeps the label's space
        // in the layout, unlike GONE. Colour is set in both visible cases, so a recycled label
        // never appears in a stale colour.
        if ("0" == item!!.status) {
            item_photo_status.visibility = View.VISIBLE
            item_photo_status.text = "审核中"
            item_photo_status.setTextColor(Color.parseColor("#ffd71d"))
        } else if ("1" == item!!.status) {
            item_photo_status.visibility = View.INVISIBLE
            item_photo_status.text = ""
        } else if ("2" == item!!.status) {
            item_photo_status.visibility = View.VISIBLE
            item_photo_status.text = "未通过"
            item_photo_status.setTextColor(Color.parseColor("#ff476a"))
        } else {
            item_photo_status.text = ""
            item_photo_status.visibility = View.INVISIBLE
        }
    }




}
