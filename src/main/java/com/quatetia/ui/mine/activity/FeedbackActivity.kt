/*
 * Feedback screen. Opening it while UserManager.isHasFeedback is set shows a pending-review toast.
 * The add image opens a picture selector with request code 110, and onActivityResult shows the
 * first picked image in that same view. The title bar's right button shows a progress dialog,
 * waits 3000 ms, then dismisses it, shows a success toast, records the submission with
 * UserManager.setHasFeedback and finishes. The flag this sets is the one checked on the next
 * visit.
 */
package com.quatetia.ui.mine.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.KeyboardUtils
import com.quatetia.commom.UserManager
import com.quatetia.commom.base.BaseActivity
import com.quatetia.commom.utils.GlideUtils
import com.quatetia.commom.utils.showToast
import com.hjq.bar.TitleBar
import com.luck.picture.lib.PictureSelector
import com.yy.mobao.R
import com.yy.mobao.common.utils.PictureSelectorUtil

class FeedbackActivity : BaseActivity() {
    override fun initView() {
        val tb = findViewById<TitleBar>(R.id.tb)
        tb.setOnTitleBarListener(this)
        if (UserManager.isHasFeedback) {
            showToast(this, "您有一条意见反馈正在审核，请耐心等候")
        }
        findViewById<ImageView>(R.id.imgAdd).setOnClickListener {
            // 110 is the request code that onActivityResult matches to handle the pick.
            PictureSelectorUtil.selectAccusationPicture(this, 110)
        }
    }

    override fun onLeftClick(v: View) {
        super.onLeftClick(v)
        // Hides the soft keyboard through the title bar view before the activity closes.
        KeyboardUtils.hideSoftInput(findViewById<TitleBar>(R.id.tb))
        finish()
    }

    override fun onRightClick(v: View) {
        super.onRightClick(v)
        showProgressDialog(R.string.waitting)
        // The whole submit sequence runs once the 3000 ms delay ends, and finish() comes last.
        postDelayed({
            dismissProgressDialog()
            showToast(this, "提交成功~")
            UserManager.setHasFeedback()
            finish()
        }, 3000)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picks return early and leave imgAdd unchanged.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                110 -> {
                    // 图片选择结果回调
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    // Only the first picked image is shown; the compressed path is used when
                    // available, then the cropped path, otherwise the picked path.
                    if (selectList.size != 0) {
                        GlideUtils.loadImageView(
                            this,
                            if (selectList[0].isCompressed) selectList[0].compressPath else if (selectList[0].isCut) selectList[0].cutPath else selectList[0].path,
                            findViewById(R.id.imgAdd)
                        )
                    }
                }
            }
        }
    }

    override fun getLayoutId() = R.layout.debug_activity_feedback
    override fun isImmer() = true
}
