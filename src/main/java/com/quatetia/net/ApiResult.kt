package com.quatetia.net

//sa	签名字符串
//errno	响应状态码
//content	响应状态码描述
//data	响应数据
data class ApiResult<T>(val sa:String, val errno:Int, val content:String, val data: T) {
    /**
     * Returns the payload only on errno 0. The cast is unchecked, so a null data passes through as
     * null despite the non-null return type.
     */
    fun apiData():T{
        return if (errno == 0){
            data as T
        }else{
            throw ApiException(errno,content,data)
        }
    }

    /**
     * Accepts errno 0, 1 and 2 and returns a copy. Any other code throws, a null data with it.
     */
    fun allData():ApiResult<T>{
        return if (errno == 0 || errno == 1 || errno == 2){
            ApiResult(sa,errno,content,data)
        }else{
            throw ApiException(errno,content,data)
        }
    }
}
