/*
 * Opens a one-video picker from the gallery or camera and turns the chosen paths into LocalMedia
 * items with a duration and a saved cover frame. Overloads that take a callback store it and set
 * isListener to 1, and the others set it to 0. onResult reads that flag to call the stored
 * callback or post a ChatVideoEvent. Flag and callback are shared companion state, so the most
 * recent call decides where a result goes.
 */
package com.yy.mobao.common.utils

import android.app.Activity
import android.graphics.Color
import android.media.MediaMetadataRetriever
import com.bumptech.glide.Glide
import com.devil.library.media.MediaSelectorManager
import com.devil.library.media.enumtype.DVMediaType
import com.luck.picture.lib.entity.LocalMedia
import com.yy.mobao.app.MiChatApplication
import com.yy.mobao.common.share.ThreadManager
import com.yy.mobao.home.event.ChatVideoEvent
import com.yy.mobao.utils.FileUtil
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.util.ArrayList
import java.util.Date

class MediaSelectorUtil {
    companion object {

        /**
         * A value of 1 sends results to selectorResultLiener, which only the callback overloads
         * assign.
         */
        var isListener = 0;//0，视频跳转
        lateinit var selectorResultLiener: SelectorResultLiener

        //    开启选择器
        fun selectSingle(activity: Activity, selectorResultLiener: SelectorResultLiener) {
            MediaSelectorUtil.selectorResultLiener = selectorResultLiener;
            isListener = 1
            //清理缓存，磁盘缓存在子线程里清
            Glide.get(activity).clearMemory()
            // Glide's disk cache must be cleared off the main thread, so the picker opens only
            // after that finishes, back on the UI thread.
            Thread(Runnable {
                Glide.get(activity).clearDiskCache()
                activity.runOnUiThread(Runnable {
                    chooseMedias(activity)
                })
            }).start()
        }

        //    开启选择器
        fun selectSingle(activity: Activity) {
            isListener = 0
            //清理缓存，磁盘缓存在子线程里清
            Glide.get(MiChatApplication.getContext()).clearMemory()
            Thread(Runnable {
                Glide.get(MiChatApplication.getContext()).clearDiskCache()
                ThreadManager.runOnUiThread({ chooseMedias(activity) })
            }).start()
        }

        private fun chooseMedias(activity: Activity) {
            val config = MediaSelectorManager.getDefaultListConfigBuilder()
                .listSpanCount(4)     //列表页 列表网格span count
                .sureBtnTextColor(Color.WHITE)   //确定按钮文字颜色
                .statusBarColor(Color.parseColor("#3F51B5"))    //状态栏颜色
                .titleBgColor(Color.parseColor("#3F51B5"))    //标题栏颜色
                .mediaType(DVMediaType.VIDEO)    //需要使用的文件类型
                .maxNum(1)
                .quickLoadVideoThumb(false)  // true: 快速加载视频缩略图  false: 普通加载视频缩略图
                .hasPreview(true)
                .build()
            // The picker hands the chosen file paths to onResult, and with maxNum(1) that list
            // holds at most one path.
            MediaSelectorManager.openSelectMediaWithConfig(activity, config) { paths -> MediaSelectorUtil.onResult(paths, activity) }
        }


        //    开启选择器
        fun selectFromCamara(activity: Activity, selectorResultLiener: SelectorResultLiener) {
            MediaSelectorUtil.selectorResultLiener = selectorResultLiener;
            isListener = 1
            // Camera capture skips the Glide cache clearing done before the gallery picker.
            val config = MediaSelectorManager.getDefaultCameraConfigBuilder()
                .needCrop(true)  // 允许裁剪
                .cropSize(1, 1, 200, 200)
                .mediaType(DVMediaType.VIDEO)
                .maxDuration(60)
                .flashLightEnable(true)
                .build()
            MediaSelectorManager.openCameraWithConfig(activity, config) { paths -> MediaSelectorUtil.onResult(paths, activity) }
        }

        //    开启选择器
        fun selectFromCamara(activity: Activity) {
            isListener = 0
            val config = MediaSelectorManager.getDefaultCameraConfigBuilder()
                .needCrop(true)  // 允许裁剪
                .cropSize(1, 1, 200, 200)
                .mediaType(DVMediaType.VIDEO)
                .maxDuration(60)
                .flashLightEnable(true)
                .build()
            MediaSelectorManager.openCameraWithConfig(activity, config) { paths -> MediaSelectorUtil.onResult(paths, activity) }
        }

        private fun onResult(path: List<String>, activity: Activity) {
            val selectList = ArrayList<LocalMedia>()
            for (i in path.indices) {
                // Each path gets its own retriever. The duration comes back as a millisecond
                // string and frameAtTime gives a representative frame for the cover.
                val retriever = MediaMetadataRetriever()
                retriever.setDataSource(File(path[i]).absolutePath)
                val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                val bitmap = retriever.frameAtTime
                val localMedia = LocalMedia()
                localMedia.path = path[i]
                // Duration and cover are set only when duration metadata exists, for example
                // "5230" becomes 5230L. The cover file is named from the current time in
                // milliseconds plus a fixed suffix. Otherwise the item keeps only its path.
                if (duration != null) {
                    localMedia.duration = duration.toLong()
                    val myCaptureFile = FileUtil.bitmap2File(bitmap, Date().time.toString() + "phy")
                    localMedia.coverPath = myCaptureFile.getAbsolutePath()
                }
                selectList.add(localMedia)
            }
            // An empty path list is still delivered, as an empty list, to whichever target the
            // flag selects.
            if (isListener == 0) {
                EventBus.getDefault().post(ChatVideoEvent(selectList))
            } else {
                selectorResultLiener.selectorResult(selectList)
            }
        }

        interface SelectorResultLiener {
            fun selectorResult(medias: ArrayList<LocalMedia>)
        }
    }
}
