/*
 * Lets the user pick or record a short video, shows its cover, then uploads it to Qiniu storage
 * and registers it with a title through the user service. Control runs from the submit click to
 * commitSv, which fetches an upload token. uploadSv then names and batch-uploads the files, and
 * releaseVideo posts the title with the upload results and broadcasts a refresh event. svList is
 * the shared state: each pick replaces it, the delete button clears it, and submit refuses to
 * start while it is null or empty. The loading dialog opened in commitSv is dismissed on every
 * failure path and on the final success.
 */
package com.yy.mobao.douyin

import android.Manifest
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.luck.picture.lib.entity.LocalMedia
import com.mm.framework.actionsheet.ActionSheetDialog
import com.qiniu.android.http.ResponseInfo
import com.yy.mobao.R
import com.yy.mobao.chat.event.RefreshSvEvent
import com.yy.mobao.common.base.MichatBaseActivity
import com.yy.mobao.common.callback.ReqCallback
import com.yy.mobao.common.utils.GlideUtils
import com.yy.mobao.common.utils.MediaSelectorUtil
import com.yy.mobao.home.entity.QiniuToken
import com.yy.mobao.home.service.QiniuService
import com.yy.mobao.personal.entity.AddTrendsGridBean
import com.yy.mobao.personal.model.QiniuFileBean
import com.yy.mobao.personal.model.QiniuUploadParams
import com.yy.mobao.personal.service.UserService
import com.yy.mobao.utils.FileUtil
import com.yy.mobao.utils.MD5Utils
import com.yy.mobao.utils.PermissionUtil
import com.yy.mobao.utils.ToastUtil
import java.io.File
import java.io.IOException
import kotlinx.android.synthetic.main.activity_add_sv.*
import org.greenrobot.eventbus.EventBus

class AddSVActivity : MichatBaseActivity() {

    /**
     * One service instance serves both the token request in commitSv and the batch upload in
     * uploadSv.
     */
    val qiniuService = QiniuService.getInstance()

    /**
     * Null until the first pick that returns media; every such pick builds a new list, so it only
     * ever holds the latest selection.
     */
    var svList: ArrayList<AddTrendsGridBean>? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_add_sv
    }

    override fun hasTitleBar(): Boolean {
        return false
    }

    override fun initView() {
        super.initView()
        // This guard means commitSv and uploadSv, which dereference svList with !!, only run when
        // at least one entry exists.
        tv_right.setOnClickListener {
            if (svList == null|| svList!!.isEmpty()) {
                ToastUtil.showShortToastCenter("请选择视频")
            } else {
                commitSv()
            }
        }
        tv_upload.setOnClickListener {
            selectFrom()
        }
        iv_topback.setOnClickListener {
            finish()
        }
        // Hiding the preview and emptying the list makes a later submit show the choose-a-video
        // toast instead of uploading.
        iv_delete.setOnClickListener {
            cl_video.visibility=View.GONE;
            svList!!.clear()
        }
    }

    private fun selectFrom() {
        // Both sheet items share this listener, and both branches request the same four
        // permissions. They only continue once OnOpen fires; cancel and close do nothing.
        val dialogListener =
            ActionSheetDialog.OnSheetItemClickListener { index ->
                //1 选择本地视频，2 拍摄视频
                val permissions: MutableList<String> =
                    ArrayList()
                permissions.add(Manifest.permission.CAMERA)
                permissions.add(Manifest.permission.RECORD_AUDIO)
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                // Any index other than 1 or 2 matches no branch, so nothing happens.
                when (index) {
                    1 -> PermissionUtil.requestPermission(
                        permissions,
                        this@AddSVActivity,
                        "同意使用相机录音、内存读写权限后，才能正常使用发布动态功能",
                        "需要同意使用相机录音、内存读写权限，才能正常使用发布动态功能！\n\n请前往设置-应用-权限里面开启对应权限",
                        object : PermissionUtil.OnResultListener {
                            override fun OnOpen() {
                                selectVideo()
                            }

                            override fun OnCancel() {}
                            override fun OnClose() {}
                        })
                    2 -> PermissionUtil.requestPermission(
                        permissions,
                        this@AddSVActivity,
                        "同意使用相机录音、内存读写权限后，才能正常使用发布动态功能",
                        "需要同意使用相机录音、内存读写权限，才能正常使用发布动态功能！\n\n请前往设置-应用-权限里面开启对应权限",
                        object : PermissionUtil.OnResultListener {
                            override fun OnOpen() {
                                MediaSelectorUtil.selectFromCamara(this@AddSVActivity,
                                    object : MediaSelectorUtil.Companion.SelectorResultLiener {
                                        override fun selectorResult(medias: java.util.ArrayList<LocalMedia>) {
                                            if(medias.isNotEmpty()){
                                                // Only the first item's cover is shown, while the
                                                // loop below copies every returned item into svList.
                                                GlideUtils.loadImageView(this@AddSVActivity,medias.get(0).coverPath,iv_video);
                                                cl_video.visibility = View.VISIBLE
                                                // A fresh list replaces any earlier selection
                                                // instead of appending to it.
                                                svList= ArrayList()
                                                for (i in medias.indices) {
                                                    val mediaBean =
                                                        AddTrendsGridBean()
                                                    val media: LocalMedia = medias[i]
                                                    mediaBean.isVideo = true
                                                    mediaBean.coverUrl = media.coverPath
                                                    mediaBean.url = media.path
                                                    svList!!.add(mediaBean)
                                                }
                                            }

                                        }
                                    })
                            }

                            override fun OnCancel() {}
                            override fun OnClose() {}
                        })
                }
            }
        // Items are added in the order the listener maps to 1 and 2: the local video entry first,
        // then the recording entry. Cancelling the sheet triggers neither.
        ActionSheetDialog(this)
            .builder()
            .setCancelable(false)
            .setCanceledOnTouchOutside(true)
            .setCancelText(resources.getString(R.string.cancel))
            .addSheetItem(
                getResourceString(R.string.video),
                ActionSheetDialog.SheetItemColor.Blue,
                dialogListener
            )
            .addSheetItem(
                "拍摄视频",
                ActionSheetDialog.SheetItemColor.Blue,
                dialogListener
            )
            .show()
    }
    /**
     * Handles results the same way as the camera path. An empty result leaves the previous preview
     * and list unchanged.
     */
    fun selectVideo() {
        MediaSelectorUtil.selectSingle(this,
            object : MediaSelectorUtil.Companion.SelectorResultLiener {
                override fun selectorResult(medias: java.util.ArrayList<LocalMedia>) {
                    if(medias.isNotEmpty()){
                        GlideUtils.loadImageView(this@AddSVActivity,medias.get(0).coverPath,iv_video);
                        cl_video.visibility = View.VISIBLE
                        svList= ArrayList()
                        for (i in medias.indices) {
                            val mediaBean =
                                AddTrendsGridBean()
                            val media: LocalMedia = medias[i]
                            mediaBean.isVideo = true
                            mediaBean.coverUrl = media.coverPath
                            mediaBean.url = media.path
                            svList!!.add(mediaBean)
                        }
                    }

                }
            })
    }

    /**
     * The loading dialog stays up across the token fetch, the upload and the release call. Only
     * the terminal callbacks dismiss it.
     */
    private fun commitSv() {
        showLoading("上传中")
        qiniuService.getQiNiuToken(
            "upload", "video",
            "blog", object : QiniuService.IQiniuToken {
                override fun onFailure() {
                    dismissLoading()
                    ToastUtil.showShortToastCenter("上传失败")
                }

                override fun onResponse(qiniuToken: QiniuToken) {
                    uploadSv(qiniuToken)
                }

            })
    }


    private fun uploadSv(qiniuToken: QiniuToken) {
        val files: MutableList<File> = ArrayList()
        for (i in svList!!.indices) {
            // A path with no file on disk gets an empty file created, with only one parent level
            // made by mkdir. An IOException is only logged, and the file is added to the upload
            // list either way.
            val file = FileUtil.getFileByPath(svList!![i].url)!!
            if (!file.exists()) {
                try {
                    file.parentFile.mkdir()
                    file.createNewFile()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            files.add(file)
        }
        val qiNiuFileBeans= ArrayList<QiniuFileBean>()
        for (file in files) {
            val qiNiuFileBean = QiniuFileBean()
            // The stored name is the token's savepath followed by the MD5Utils.encrypt16 digest of
            // the current millis joined to the file name. For example, savepath "sv/", file
            // "a.mp4" and millis 1000 give savepath plus the digest of "1000a.mp4".
            val fileName = qiniuToken.savepath + MD5Utils.encrypt16(System.currentTimeMillis().toString() + file.name)
            qiNiuFileBean.file = file
            qiNiuFileBean.fileName = fileName
            qiNiuFileBeans.add(qiNiuFileBean)
        }
        // Upload starts at index 0 of the list with the "video" type. The results reach onSuccess
        // as a list of QiniuUploadParams.
        qiniuService.batchUpload(qiNiuFileBeans, 0, qiniuToken, "video", object : QiniuService.IQiniuBatchUpload{
            override fun onFailure(info: ResponseInfo?) {
                dismissLoading()
                // The loading dialog is dismissed before the hop, and the toast is posted with
                // runOnUiThread. A null info is reported as a size-limit message; otherwise the
                // response's error text is shown.
                this@AddSVActivity.runOnUiThread(Runnable {
                    if (info == null) {
                        ToastUtil.showShortToastCenter("文件大小超出限制")
                    } else {
                        ToastUtil.showShortToastCenter(info.error)
                    }
                })
            }
            override fun onSuccess(qiniuUploadParamsList: List<QiniuUploadParams>) {
                // Loading stays visible here, because releaseVideo's callbacks are the ones that
                // dismiss it.
                releaseVideo(qiniuUploadParamsList)
            }
        })
    }

    private fun releaseVideo(qiniuUploadParamsList: List<QiniuUploadParams> ) {
        val userService = UserService.getInstance()
        // The title is read only now, after the upload, so edits made while uploading are
        // included. An empty title is sent as is.
        userService.uploadSV(et_title.text.toString(),qiniuUploadParamsList, object : ReqCallback<String> {
            override fun onSuccess(data: String) {

                dismissLoading()
                ToastUtil.showShortToastCenter("上传成功")
                // The activity finishes before the refresh event is posted, so subscribers to
                // RefreshSvEvent reload after this screen closes.
                finish()
                EventBus.getDefault().post(RefreshSvEvent())

            }

            override fun onFail(error: Int, message: String) {
                dismissLoading()
                // Shows the numeric error code together with the server message so the user sees
                // both.
                ToastUtil.showShortToastCenter("error=$error,$message")
            }
        })
    }


    companion object {
        /**
         * Starts the screen with no extras; it always opens with nothing selected and an empty
         * title.
         */
        fun start(context: Context) {
            val intent = Intent(context, AddSVActivity::class.java)
            context.startActivity(intent)
        }
    }
}
