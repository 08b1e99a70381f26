/*
 * Shows one trend, found by the id handed to start(). initView binds the image grid and comment
 * list, wires reply selection and sending, then requests the trend. The observers fill the header
 * and lists when the trend arrives; after a successful comment they reset the input and request
 * the trend again.
 */
package com.quatetia.ui.comment.activity

import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.hjq.bar.TitleBar
import com.quatetia.commom.base.BaseVmActivity
import com.quatetia.commom.utils.GlideUtils
import com.quatetia.ui.comment.adapter.CommentAdapter
import com.quatetia.ui.comment.viewmodel.CommentDetailViewModel
import com.quatetia.ui.home.adapter.LittleImgAdapter
import com.quatetia.ui.home.bean.CommentData
import com.yy.mobao.R

/**
 * A trend with its comments: write a comment, or tap a comment to reply to it.
 */
class CommentDetailActivity : BaseVmActivity<CommentDetailViewModel>() {
    companion object {
        private const val TREND_ID = "TREND_ID"

        fun start(ctx: Context, trendId: String) {
            ctx.startActivity(Intent(ctx, CommentDetailActivity::class.java).putExtra(TREND_ID, trendId))
        }
    }

    /**
     * Lazy because the intent is not yet attached when fields initialise; a missing extra gives an
     * empty id.
     */
    private val trendId by lazy { intent.getStringExtra(TREND_ID) ?: "" }
    private val commentAdapter = CommentAdapter()
    private val imgAdapter = LittleImgAdapter()
    /** The comment being replied to, or null for a new comment. */
    private var replyTo: CommentData? = null

    override fun getLayoutId() = R.layout.debug_activity_comment_detail

    override fun viewModelClass() = CommentDetailViewModel::class.java

    override fun initView() {
        findViewById<TitleBar>(R.id.tb).setOnTitleBarListener(this)
        findViewById<RecyclerView>(R.id.rvLittelImg).layoutManager = GridLayoutManager(this, 3)
        imgAdapter.bindToRecyclerView(findViewById(R.id.rvLittelImg))
        commentAdapter.bindToRecyclerView(findViewById(R.id.rv))
        val etComment = findViewById<EditText>(R.id.etComment)
        // A tapped comment becomes the reply target and its author's nickname goes into the hint;
        // it stays selected until a comment succeeds.
        commentAdapter.setOnItemClickListener { _, _, position ->
            replyTo = commentAdapter.getItem(position)
            etComment.hint = "回复 " + replyTo?.content?.nickname
        }
        findViewById<Button>(R.id.btnSend).setOnClickListener {
            val text = etComment.text.toString().trim()
            // Local copy, because the mutable property cannot be smart-cast after the null check.
            val reply = replyTo
            when {
                // Blank text is rejected before either request, and because of the trim, spaces
                // alone count as empty.
                text.isEmpty() -> ToastUtils.showShort("评论内容不能为空")
                reply == null -> mViewModel.comment(trendId, text)
                else -> mViewModel.commentWithReply(trendId, text, reply.content.id)
            }
        }
        // The second argument is false here; after a successful comment it carries that result's
        // reply flag instead.
        mViewModel.getTrendById(trendId, false)
    }

    override fun observer() {
        mViewModel.trendListLiveData.observe(this, Observer {
            // Only the pair's second element is used; a null pair or trend leaves the screen
            // unchanged.
            val trend = it?.second ?: return@Observer
            GlideUtils.loadImageView(this, trend.avatar, findViewById<ImageView>(R.id.imgHead))
            findViewById<TextView>(R.id.tvNickname).text = trend.nickname
            findViewById<TextView>(R.id.tvSign).text = trend.content
            imgAdapter.setNewData(trend.source_list)
            commentAdapter.setNewData(trend.comment_list)
        })
        mViewModel.isCommentSuccess.observe(this, Observer {
            val (isReply, ok) = it ?: return@Observer
            if (ok) {
                val etComment = findViewById<EditText>(R.id.etComment)
                etComment.setText("")
                etComment.hint = "说点什么吧"
                // Clearing the target makes the next send a new comment, matching the reset hint.
                replyTo = null
                KeyboardUtils.hideSoftInput(this)
                // Reloads the trend so the new comment appears in the list.
                mViewModel.getTrendById(trendId, isReply)
            } else {
                ToastUtils.showShort("评论失败")
            }
        })
    }
}
