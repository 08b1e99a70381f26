/*
 * Supplies pages for the MZ banner widget. createView inflates one page layout and keeps its
 * ImageView in iv, and onBind later loads the VideoEntity cover URL into that same view.
 */
package com.yy.mobao.douyin.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.yy.mobao.R
import com.yy.mobao.common.utils.GlideUtils
import com.yy.mobao.common.widget.MZbanner.holder.MZViewHolder
import com.yy.mobao.douyin.entity.VideoEntity

class BannerViewHolder : MZViewHolder<VideoEntity> {
    lateinit var iv: ImageView

    override fun createView(context: Context?): View {
        // 返回页面布局文件
        val view = LayoutInflater.from(context).inflate(R.layout.s_v_g_activity_item, null, false)
        iv = view.findViewById(R.id.iv)
        return view
    }

    /**
     * Relies on createView having already run on this holder, because iv is lateinit and is
     * assigned only there.
     */
    override fun onBind(context: Context?, position: Int, data: VideoEntity) {
        val coverUrl: String? = data.coverUrl
        GlideUtils.loadImageView(context, coverUrl, iv)
    }
}
