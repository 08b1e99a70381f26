/*
 * Shows a topic page of trend posts. A header at the top has a blurred background, a thumbnail, a
 * title and a question, all picked by the launch type, and below it is a paged list of posts
 * supplied by the view model. initView requests the first page, builds the header and adapter, and
 * wires item clicks to view model actions or other screens. observer feeds each new list,
 * load-more state and block result back into the adapter. trendList holds the last list received,
 * and the click callbacks read its entries by position.
 */
package com.quatetia.ui.home.activity

import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.quatetia.commom.base.BaseVmActivity
import com.quatetia.commom.dialog.JubaoDialog
import com.quatetia.commom.loadmore.LoadMoreStatus
import com.quatetia.commom.utils.GlideUtils
import com.quatetia.ui.comment.activity.CommentDetailActivity
import com.quatetia.ui.home.adapter.TrendsAdapter
import com.quatetia.ui.home.bean.TrendDataBean
import com.quatetia.ui.home.viewmodel.TrendQuestionViewModel
import com.quatetia.ui.personal.activity.PersonalNewHomepageActivity
import com.yy.mobao.R

class TrendQuestionActivity : BaseVmActivity<TrendQuestionViewModel>() {
    private lateinit var trendsAdapter: TrendsAdapter
    private lateinit var imgBg: ImageView
    private lateinit var imgLittleBg: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvQuestion: TextView
    /**
     * Starts empty and is replaced whenever trendsListLiveData emits a non-null list. The block
     * and click callbacks index it by position, so they read whatever list was delivered last.
     */
    private var trendList: List<TrendDataBean> = ArrayList()

    override fun viewModelClass(): Class<TrendQuestionViewModel> = TrendQuestionViewModel::class.java

    override fun initView() {
        isPicIntoStatus()
        // Fetching starts before the adapter is built. Posts reach the screen only through the
        // trendsListLiveData observer, which passes them to trendsAdapter.setNewData.
        mViewModel.getTrend()
        val headView = LayoutInflater.from(this).inflate(R.layout.debug_head_trend_question, null)
        imgBg = headView.findViewById(R.id.imgBg)
        imgLittleBg = headView.findViewById(R.id.imgLittleBg)
        tvTitle = headView.findViewById(R.id.tvTitle)
        tvQuestion = headView.findViewById(R.id.tvQuestion)
        // Example: start(context, 2) stores 2 in both places, so the header shows the
        // debug_xingfushike images and the second title and question.
        when (intent.getIntExtra("type", type)) {
            TYPE_XINREN -> {
                GlideUtils.loadWithBlur(this, R.mipmap.debug_meiriyiwen, imgBg)
                GlideUtils.loadImageView(this, R.mipmap.debug_meiriyiwen, imgLittleBg)
                tvTitle.text = "#每日一问"
                tvQuestion.text = "今天你的心情怎么样?"
            }
            TYPE_XINGFU -> {
                GlideUtils.loadWithBlur(this, R.mipmap.debug_xingfushike, imgBg)
                GlideUtils.loadImageView(this, R.mipmap.debug_xingfushike, imgLittleBg)
                tvTitle.text = "#幸福时刻#"
                tvQuestion.text = "分享一下你的幸福时刻吧!"
            }
            TYPE_LINGHUN -> {
                GlideUtils.loadWithBlur(this, R.mipmap.debug_xinrenbaodao, imgBg)
                GlideUtils.loadImageView(this, R.mipmap.debug_xinrenbaodao, imgLittleBg)
                tvTitle.text = "#新人报道#"
                tvQuestion.text = "欢迎各位新人,快向大家介绍一下你自己吧!"
            }
        }

        trendsAdapter = TrendsAdapter()
        trendsAdapter.bindToRecyclerView(findViewById<RecyclerView>(R.id.rv))
        trendsAdapter.addHeaderView(headView)
        // When the list scrolls to its end, the view model is asked for the next page. The result
        // comes back as a LoadMoreStatus through the loadMoreStatus observer.
        trendsAdapter.setOnLoadMoreListener({
            //加载更多
            mViewModel.loadMoreTrendList()
        }, findViewById<RecyclerView>(R.id.rv))
        trendsAdapter.jubaoCallback = {
            //举报
            JubaoDialog(this).show()
        }
        // The callback gets a position, which is used to look up the post author's userid in
        // trendList. A successful block reloads the whole list.
        trendsAdapter.laheiCallback = {
            //拉黑
            mViewModel.whiteToBlack(trendList[it].userid)
        }
        trendsAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.llComment) {
                CommentDetailActivity.start(this, trendList[position].id)
            } else if (view.id == R.id.imgUser) {
                PersonalNewHomepageActivity.start(this, trendList[position].userid)
            } else if (view.id == R.id.rlZan) {
                // The selected state flips locally at once. is_parse decides the request: 0 sends
                // zan, and any other value sends unZan. The trendList entry itself is not changed
                // here.
                view.isSelected = !view.isSelected
                if (trendList[position].is_parse == 0) {
                    //喜欢
                    mViewModel.zan(trendList[position].id)
                } else {
                    //取消喜欢
                    mViewModel.unZan(trendList[position].id)
                }
            }
        }
        findViewById<ImageView>(R.id.imgBack).setOnClickListener {
            finish()
        }
    }

    override fun observer() {
        mViewModel.run {
            trendsListLiveData.observe(this@TrendQuestionActivity, Observer { t ->
                t?.let { trendList = it }
                // A null emission keeps the previous list but still resets the adapter with it.
                trendsAdapter.setNewData(trendList)
            })

            loadMoreStatus.observe(this@TrendQuestionActivity, Observer {
                it?.apply {
                    // Each status maps to the matching adapter load-more state. A null status is
                    // ignored.
                    when (this) {
                        LoadMoreStatus.END -> trendsAdapter.loadMoreEnd()
                        LoadMoreStatus.COMPLETED -> trendsAdapter.loadMoreComplete()
                        LoadMoreStatus.ERROR -> trendsAdapter.loadMoreFail()
                    }
                }
            })

            isWhiteToBlackLiveData.observe(this@TrendQuestionActivity, Observer {
                it!!.run {
                    // Only a true result shows the toast and calls getTrend to fetch the first
                    // page again, which replaces the list. A false result does nothing.
                    if (it) {
                        ToastUtils.showShort("拉黑成功")
                        mViewModel.getTrend()
                    }
                }

            })
        }

    }

    override fun getLayoutId(): Int = R.layout.debug_activity_trend_question

    companion object {
        const val TYPE_XINREN = 1
        const val TYPE_XINGFU = 2
        const val TYPE_LINGHUN = 3
        /**
         * Set by start() before launching; header content is chosen from the "type" extra, and
         * from this shared value only when the extra is missing; any value other than the three
         * constants leaves the header's default layout content.
         */
        private var type:Int = 0
        /**
         * Writes the type into both the shared companion field and the intent extra before
         * starting the activity.
         */
        fun start(context: Context, type: Int) {
            this.type = type
            val intent = Intent(context, TrendQuestionActivity::class.java)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }
}
