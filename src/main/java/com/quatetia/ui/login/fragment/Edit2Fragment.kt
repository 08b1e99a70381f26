/*
 * Sign-up avatar step. Tapping the image opens the picture selector with REQUEST_HEAD, and
 * onActivityResult keeps the first picked file and previews it. The next button passes that file
 * to the host activity, which must be an EditInfoActivity; until a file is chosen, the button only
 * shows a toast.
 */
package com.quatetia.ui.login.fragment

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.PictureSelector
import com.quatetia.commom.base.BaseFragment
import com.quatetia.commom.utils.GlideUtils
import com.quatetia.ui.login.activity.EditInfoActivity
import com.yy.mobao.R
import com.yy.mobao.common.utils.PictureSelectorUtil
import java.io.File

/**
 * Sign-up step 2: pick an avatar, then register with it (EditInfoActivity uploads it and registers).
 */
class Edit2Fragment : BaseFragment() {
    companion object {
        /**
         * Marks results of the avatar selector; onActivityResult ignores every other code.
         */
        const val REQUEST_HEAD = 103

        fun instance() = Edit2Fragment()
    }

    private var avatar: File? = null
    private lateinit var imgAvatar: ImageView

    override fun getLayoutId() = R.layout.debug_fragment_edit2

    override fun initView(view: View) {
        imgAvatar = view.findViewById(R.id.imgAvatar)
        imgAvatar.setOnClickListener { PictureSelectorUtil.selectHeadPho(activity, REQUEST_HEAD) }
        view.findViewById<Button>(R.id.btnNext).setOnClickListener {
            // Local copy so the null check smart-casts the mutable field.
            val file = avatar
            if (file == null) {
                ToastUtils.showShort("请先上传头像")
            } else {
                (activity as EditInfoActivity).uploadData(file)
            }
        }
    }

    override fun initView() {}

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled pick returns early, keeping any avatar chosen before.
        if (requestCode != REQUEST_HEAD || resultCode != Activity.RESULT_OK) return
        // Only the first selected item counts; an empty selection also keeps the earlier avatar.
        val media = PictureSelector.obtainMultipleResult(data).firstOrNull() ?: return
        avatar = File(media.path)
        GlideUtils.loadImageView(imgAvatar.context, media.path, imgAvatar)
    }
}
