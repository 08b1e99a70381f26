/*
 * Lists SvGirlList posts. Each row shows the poster's head, text, date and image; when
 * video_status is "1" it also shows gift and counter views and a nested vertical list of
 * responders. Tapping the main image reports the row position and user_id to the ImgClickLisenter
 * given at construction. Tapping a nested row opens a chat with that responder, using the stored
 * activity. Every nested list shares one companion DividerDecoration, which initList detaches and
 * reattaches on each bind.
 */
package com.yy.mobao.douyin.adapter

import android.app.Activity
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mm.framework.easyrecyclerview.decoration.DividerDecoration
import com.mm.framework.widget.CircleImageView
import com.yy.mobao.R
import com.yy.mobao.app.MiChatApplication
import com.yy.mobao.chat.ChatIntentManager
import com.yy.mobao.common.utils.GlideInstance
import com.yy.mobao.common.utils.GlideUtils
import com.yy.mobao.douyin.entity.SvGirlList
import com.yy.mobao.home.params.OtherUserInfoReqParam
import com.yy.mobao.utils.DimenUtil
import com.yy.mobao.utils.GetUnReadListTopUtils

class SVGirlMainAdapter: BaseQuickAdapter<SvGirlList.DataBean.ListBean, BaseViewHolder> {
    /**
     * Receives taps on a row's main image. Every constructor sets it, so it is always assigned
     * before convert runs.
     */
    var clickLisenter: ImgClickLisenter
    var activity:Activity
    lateinit var giftImage: String

    companion object {
        /**
         * One divider instance is shared by the nested RecyclerView of every row: white, with
         * three 1dp sizes converted from dp using the application context when the companion is
         * first used.
         */
        val itemDecoration: DividerDecoration = DividerDecoration(Color.parseColor("#ffffff"),
                DimenUtil.dp2px(MiChatApplication.getContext(), 1f),
                DimenUtil.dp2px(MiChatApplication.getContext(), 1f),
                DimenUtil.dp2px(MiChatApplication.getContext(), 1f))

    }

    /**
     * position is the holder's adapter position at tap time, and user_id is the post owner's id.
     */
    interface ImgClickLisenter{
        fun click(position:Int,user_id:String)
    }
    constructor(data: MutableList<SvGirlList.DataBean.ListBean>?, clickLisenter: ImgClickLisenter, activity: Activity) : super(data) {
        this.clickLisenter = clickLisenter
        this.activity = activity
    }

    constructor(layoutResId: Int, clickLisenter: ImgClickLisenter, activity: Activity) : super(layoutResId) {
        this.clickLisenter = clickLisenter
        this.activity = activity
    }

    constructor(layoutResId: Int, data: MutableList<SvGirlList.DataBean.ListBean>?, clickLisenter: ImgClickLisenter, activity: Activity) : super(layoutResId, data) {
        this.clickLisenter = clickLisenter
        this.activity = activity
    }

    /**
     * Rebinds every view of a possibly recycled row. Each visibility is set in both branches, so a
     * row that showed an approved post does not keep its nested list or counters when it is
     * rebound to a pending one.
     */
    override fun convert(helper: BaseViewHolder?, item: SvGirlList.DataBean.ListBean?) {
        (helper!!.getView<View>(R.id.tv_nickname) as TextView).text = item!!.nickname
        (helper.getView<View>(R.id.tv_content) as TextView).text = item.content
        val civ_head = helper.getView<CircleImageView>(R.id.civ_head)
        GlideUtils.loadImageView(civ_head.context,item.headpho,civ_head)
        val iv_sv = helper.getView<ImageView>(R.id.iv_sv)
        GlideUtils.loadImageView(iv_sv.context, item!!.img_url,iv_sv)
        // The listener is replaced on every bind. It reads helper.adapterPosition when the tap
        // happens, not the bind-time position, so the reported index follows later item shifts;
        // that value is -1 (RecyclerView.NO_POSITION) if the holder has no adapter position at
        // that moment.
        iv_sv.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                clickLisenter.click(helper.adapterPosition,item.user_id)
            }

        })
        (helper.getView<View>(R.id.tv_date) as android.widget.TextView).text = item!!.time

        val tvStatue = helper.getView<TextView>(R.id.tv_statue)
        val rc = helper.getView<RecyclerView>(R.id.rc)
        val iv_prise = helper.getView<ImageView>(R.id.iv_prise)
        val iv_accosted = helper.getView<ImageView>(R.id.iv_accosted)
        val tv_prise_count = helper.getView<TextView>(R.id.tv_prise_count)
        val tv_accosted_count = helper.getView<TextView>(R.id.tv_accosted_count)
        // "1" shows the full response section. "0" shows the under-review label, and any other
        // value, null included, shows the review-failed label.
        if ("1" == item!!.video_status) {
            tvStatue.visibility = View.GONE
            rc.visibility = View.VISIBLE
            iv_prise.visibility = View.VISIBLE
            GlideInstance.with(iv_prise.context).load(item!!.gift_img).into(iv_prise)
            iv_accosted.visibility = View.VISIBLE
            tv_prise_count.visibility = View.VISIBLE
            tv_accosted_count.visibility = View.VISIBLE
            // hello_text and hello_gift are appended as given after fixed label prefixes.
            tv_accosted_count.text = "搭讪：" + item!!.hello_text
            tv_prise_count.text = "喜欢你：" + item!!.hello_gift
            var list = item!!.hello_list
            initList(rc, list)
        }else{
            tvStatue.visibility = View.VISIBLE
            rc.visibility = View.GONE
            iv_prise.visibility = View.GONE
            iv_accosted.visibility = View.GONE
            tv_prise_count.visibility = View.GONE
            tv_accosted_count.visibility = View.GONE
            if ("0" == item!!.video_status){
                tvStatue.text = "审核中"
            }else{
                tvStatue.text = "审核失败"
            }
        }
    }

    /**
     * On every bind this creates a new vertical LinearLayoutManager and SVGirlMainItemAdapter for
     * the nested list and fills the adapter with list. The shared decoration is removed before it
     * is added because addItemDecoration does not check for duplicates. Without the removal, each
     * rebind of a recycled rc would stack the same instance again and multiply the divider
     * offsets.
     */
    private fun initList(rc: RecyclerView?, list: List<SvGirlList.DataBean.ListBean.HelloListBean>) {
        rc!!.layoutManager = LinearLayoutManager(rc.context, LinearLayoutManager.VERTICAL, false)
        val adapter = SVGirlMainItemAdapter(R.layout.sv_gril_item_item)
        rc.removeItemDecoration(itemDecoration)
        // The flag is set on the shared instance, so it applies to every nested list at once.
        itemDecoration.setDrawLastItem(false)
        rc.addItemDecoration(itemDecoration)
        rc.adapter = adapter
        adapter.replaceData(list)
        adapter.loadMoreComplete()
        //点击消息列表中item
        adapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val param = OtherUserInfoReqParam()
                param.userid = list.get(position).user_id
                GetUnReadListTopUtils.getInstance().getUnReadTop(param.userid, null)
                ChatIntentManager.navToMiChatActivity(activity, param)
            }

        }
    }


}
