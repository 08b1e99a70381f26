/*
 * Composes a post of text and optional pictures. Picking pictures uploads the chosen files through
 * the view model, and the returned urls replace the grid contents. The right title-bar action then
 * sends either a picture post carrying those urls or a text-only post, and a successful send
 * closes the screen. Picker results arrive through onActivityResult under request code 108, which
 * must match the code used when the picker is opened.
 */
package com.quatetia.ui.home.activity

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.view.View

import com.blankj.utilcode.util.ToastUtils
import com.quatetia.commom.base.BaseVmActivity
import com.quatetia.ui.home.adapter.SendTrendAdapter
import com.quatetia.ui.home.viewmodel.SendTrendViewModel
import com.luck.picture.lib.PictureSelector
import com.yy.mobao.R
import com.yy.mobao.common.utils.PictureSelectorUtil
import com.yy.mobao.utils.FileUtil
import kotlinx.android.synthetic.main.debug_activity_send_trend.*

import java.io.File

class SendTrendActivity : BaseVmActivity<SendTrendViewModel>() {

    // "add_pic" 是列表末尾添加图片按钮的占位项
    private var mImgList = mutableListOf("add_pic")

    /**
     * Holds the urls from the last non-empty upload result, without the placeholder; onRightClick
     * treats an empty list as a text-only post.
     */
    private var mSendImgList: List<String> = ArrayList()

    private lateinit var sendTrendAdapter: SendTrendAdapter

    /**
     * Files from every picker result accumulate here, and the whole list is passed to
     * uploadMultiPic each time.
     */
    private val fileList = mutableListOf<File>()


    override fun getLayoutId(): Int = R.layout.debug_activity_send_trend

    override fun viewModelClass(): Class<SendTrendViewModel> = SendTrendViewModel::class.java


    override fun initView() {
        tb.setOnTitleBarListener(this)

        val layoutManager = GridLayoutManager(this, 3)
        rv.layoutManager = layoutManager
        rv.setHasFixedSize(true)

        sendTrendAdapter = SendTrendAdapter()
        sendTrendAdapter.bindToRecyclerView(rv)
        sendTrendAdapter.setNewData(mImgList)
        // Request code 108 here is the one onActivityResult matches; with any other code the
        // picked images would be ignored.
        sendTrendAdapter.chooseListener = {
            PictureSelectorUtil.selectPictureForTrends(this, 3, 108)
        }

    }

    override fun onRightClick(v: View) {

        val text = editText.text.toString()

        // The post type follows the uploaded urls: for example, two urls and the text "hi" send
        // addTrend(urls, "pic", "hi"), while no urls send an empty list with "text"; empty text
        // only shows a toast in either case.
        if (mSendImgList.size > 0) {

            if (text.isNotEmpty()) {
                mViewModel.addTrend(mSendImgList, "pic", text)
            } else {
                ToastUtils.showShort("请输入内容哦~")
            }

        } else {
            if (text.isNotEmpty()) {
                mViewModel.addTrend(emptyList(), "text", text)
            } else {
                ToastUtils.showShort("请输入内容哦~")
            }
        }

    }

    override fun observer() {
        mViewModel.run {
            multiImgUrlLiveData.observe(this@SendTrendActivity, Observer { list ->
                if (!list.isNullOrEmpty()) {
                    // Clears the previous list before the reference is swapped to the emitted
                    // list, and the placeholder is then appended to that list.
                    mImgList.clear()
                    mImgList = list as MutableList<String>
                    // A copy taken before the placeholder is appended, so the sent list holds only
                    // the uploaded urls.
                    mSendImgList = list.toList()
                    mImgList.add("add_pic")
                    sendTrendAdapter.setNewData(mImgList)
                }
                // Runs for empty or null results too, so the dialog opened in onActivityResult is
                // always closed.
                dismissProgressDialog()
            })

            isAddSuccess.observe(this@SendTrendActivity, Observer { flag ->
                if (flag!!) {
                    ToastUtils.showShort("发送成功")
                    finish()
                } else {
                    ToastUtils.showShort("发送失败")
                }
            })
        }
    }


    override fun onLeftClick(v: View) {
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful picker return with request code 108 is handled; cancelled or unknown
        // results do nothing.
        when (resultCode) {
            Activity.RESULT_OK -> when (requestCode) {
                108 -> {
                    // 图片选择结果回调
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    // An empty selection skips both the upload and the progress dialog.
                    if (selectList.size != 0) {
                        for (item in selectList) {
                            if (null == item) continue
                            // Prefers the compressed file, then the cropped one, then the original
                            // path.
                            val path = when {
                                item.isCompressed -> {
                                    item.compressPath
                                }
                                item.isCut -> {
                                    item.cutPath
                                }
                                else -> {
                                    item.path
                                }
                            }
                            fileList.add(FileUtil.getFileByPath(path))
                        }
                        // The progress dialog shown next is dismissed by the multiImgUrlLiveData
                        // observer once urls come back.
                        mViewModel.uploadMultiPic(fileList)
                        showProgressDialog(R.string.waitting)
                    }
                }
            }
        }
    }

    override fun isImmer(): Boolean = true
}
