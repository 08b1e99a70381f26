package com.quatetia.bean

/**
 * 上传图片
 */
data class UploadOnePicBean(
    val img_url: String,
)
