/*
 * Uploads picture files as one multipart request and publishes the returned image URLs, then
 * submits a trend post and publishes whether it succeeded. Each operation runs its request through
 * launch and reports through its own LiveData field. The error block posts an empty list or false,
 * so observers get a result even when the request fails.
 */
package com.quatetia.ui.home.viewmodel

import android.arch.lifecycle.MutableLiveData
import com.quatetia.commom.base.BaseViewModel
import com.quatetia.net.ApiResult
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class SendTrendViewModel : BaseViewModel() {
    val multiImgUrlLiveData = MutableLiveData<List<String>>()
    fun uploadMultiPic(fileList: List<File>) {
        launch({
            val multiBodyParts = mutableListOf<MultipartBody.Part>()
            fileList.forEach {
                // Every file is added under the same form field name file[] with its own file
                // name, so all pictures go in one request.
                val fileRequestBody = RequestBody.create(MediaType.parse("multipart/*"), it)
                val multipartPart = MultipartBody.Part.createFormData("file[]", it.name, fileRequestBody)
                multiBodyParts.add(multipartPart)
            }
            val result = mRespository.uploadMultiPic(multiBodyParts)
            val imgList = mutableListOf<String>()
            // Only img_url of each returned item is kept, in the order the response lists them.
            result.data.forEach {
                imgList.add(it.img_url)
            }
            multiImgUrlLiveData.postValue(imgList)
        },{
            Logger.d(it.message)
            multiImgUrlLiveData.postValue(mutableListOf<String>())
        })
    }

    val isAddSuccess= MutableLiveData<Boolean>()
    fun addTrend(source_list: List<String>, type: String, content: String) {
        launch({
                // Only picture posts send the source list, as JSON
                var result:ApiResult<*>?=null
                if (type != "pic")
                    result= mRespository.addTrend("", type,content)
                else {
                    val json = Gson().toJson(source_list)
                    result= mRespository.addTrend(json, type,content)
                }
            // Success means the response errno is zero; any other code posts false.
            isAddSuccess.postValue(result.errno==0)
        },{
            // On failure false is posted, so observers learn that attempt did not succeed.
            Logger.d(it.message)
            isAddSuccess.postValue(false)
        })
    }
}
