/*
 * Backs the profile-editing screen. Each public method hands a block to the inherited launch,
 * calls mRespository and posts the result to one of the MutableLiveData fields below, which the
 * view observes. Some methods also pass a second block that handles errors. Values are set with
 * postValue, so they can be published from whatever thread runs the block. User identity comes
 * from UserSession.userId, and the fallback head photo comes from UserManager.headpho.
 */
package com.quatetia.ui.mine.viewmodel

import android.arch.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ToastUtils
import com.quatetia.bean.LabelDataBean
import com.quatetia.bean.UserInfoBean
import com.quatetia.commom.UserManager
import com.quatetia.commom.UserSession
import com.quatetia.commom.base.BaseViewModel
import com.quatetia.net.ApiException
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

/**
 * 编辑资料
 */
class EditDataViewModel : BaseViewModel() {

    /**
     * Only uploadUserInfo posts to this, and only with true once its call returns without
     * throwing, so a failed save posts nothing.
     */
    val isSaveSuc = MutableLiveData<Boolean>()

    val userInfoLiveData = MutableLiveData<UserInfoBean>()

    val imgUrlLiveData = MutableLiveData<String>() //返回来的img_url

    val multiImgUrlLiveData = MutableLiveData<List<String>>()

    val isPhotoAlbumSuccess = MutableLiveData<Boolean>() //添加相册是否成功


    val albumList = MutableLiveData<MutableList<String>>()

    val isSetTagLiveData=MutableLiveData<Boolean>()

    val labelListLiveData = MutableLiveData<MutableList<LabelDataBean>>()


    /**
     * 上传图片api
     */
    fun uploadPic(headFile: File) {
        launch({
            val mediaType = MediaType.parse("image/*")
            val requestBody = RequestBody.create(mediaType, headFile)
            // The file goes as one form part named "file", and the img_url from the response is
            // posted.
            val part = MultipartBody.Part.createFormData("file", headFile.name, requestBody)
            imgUrlLiveData.postValue(mRespository.uploadPic(part).data.img_url)
        }, { e ->
            Logger.d(e.message)
            // The error message is both logged and shown as a toast.
            ToastUtils.showShort(e.message)
        })
    }

    fun uploadMultiPic(fileList: List<File>) {
        launch({
            val parts = mutableListOf<MultipartBody.Part>()
            fileList.forEach { file ->
                val mediaType = MediaType.parse("multipart/*")
                val requestBody = RequestBody.create(mediaType, file)
                val part = MultipartBody.Part.createFormData("file[]", file.name, requestBody)

                parts.add(part)
            }
            val api = mRespository.uploadMultiPic(parts)
            val list = mutableListOf<String>()
            // URLs are collected in the order the response data lists them.
            api.data.forEach { bean ->
                list.add(bean.img_url)
            }
            multiImgUrlLiveData.postValue(list)
        }, { e ->
            Logger.d(e.message)
        })
    }


    fun getUserInfo() {
        launch({
            val userId = UserSession.userId
            val userInfo = mRespository.getUserInfo(userId)
            userInfoLiveData.postValue(userInfo)
        })
    }





    fun uploadUserInfo(headUrl: String, name: String, birth: String, area: String, sign: String, job: String) {

        // An empty headUrl falls back to the stored head photo. The chosen URL then fills headpho,
        // midleheadpho and smallheadpho alike.
        val imgSrc = if (headUrl.isEmpty()) UserManager.headpho else headUrl

        // Fields this screen does not edit are sent as the literal string "null", and married is
        // always "0".
        val map = mapOf("nickname" to name, "birthday" to birth, "memotext" to sign, "memosound" to "null",
                "memomemotime" to "null", "married" to "0", "work" to job,
                "area" to area, "headpho" to imgSrc, "midleheadpho" to imgSrc, "smallheadpho" to imgSrc,
                "videourl" to "null", "checkheadpho" to "null", "checkvideourl" to "null", "soundprice" to "null",
                "videoprice" to "null", "canvideo" to "null", "canvoice" to "null", "canxxoo" to "null", "upload_list" to "null",
                "height" to "null", "interest" to "null", "wc" to "null")

        launch({
            mRespository.uploadUserInfo(map)
            isSaveSuc.postValue(true)
        }, { e ->
            if (e is ApiException) {
                ToastUtils.showShort(e.content)
            }
        })
    }


    fun addPhotoAlbum(img_list: MutableList<String>) {
        launch({
            // The list becomes a JSON array string, for example ["a.jpg","b.jpg"].
            val json = Gson().toJson(img_list)
            val api = mRespository.addPhotoAlbum(json)
            // Success is judged only by errno being 0.
            val isSuccess = api.errno == 0
            isPhotoAlbumSuccess.postValue(isSuccess)
        })
    }


    fun getPhotoAlbum() {
        launch({
            val api = mRespository.getPhotoAlbum()
            // Either way, the posted list ends with "add_pic": a total of 0 yields just
            // ["add_pic"], and two photos yield those two followed by "add_pic".
            if (api.data.total != 0) {
                val imgList = api.data.list as MutableList<String>
                imgList.add("add_pic")
                albumList.postValue(imgList)
            } else {
                val imgList = mutableListOf<String>()
                imgList.add("add_pic")
                albumList.postValue(imgList)
            }
        })
    }

    /**
     * 注  △1.所有标签都直接值+1
     */
    public fun setUserTag(lable_list: List<Int>) {
        // each id is raised by one before sending; the caller's list is left as it is
        val numList = lable_list.map { it + 1 }
        launch({
            // For example, ids [0, 3] are sent as the JSON "[1,4]".
            val json = Gson().toJson(numList)
            val api = mRespository.setUserTag(json)
            isSetTagLiveData.postValue(api.errno==0)
        })


    }

    fun getUserTag(){
        launch({
            val userId = UserSession.userId
            val api = mRespository.getUserTag(userId)
            // When total is 0 nothing is posted, so labelListLiveData keeps whatever value it held
            // before.
            if (api.data.total!=0){
                labelListLiveData.postValue(api.data.list as MutableList<LabelDataBean>)
            }
        })
    }


}
