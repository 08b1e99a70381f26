package com.quatetia.net

//sa	签名字符串
//errno	响应状态码
//content	响应状态码描述
data class ApiResult3(val sa:String, val errno:Int, val content:String) {
    /**
     * For calls with no payload: any errno other than 0 throws with an empty data string.
     */
    fun apiData(){
        if (errno!=0){
            throw ApiException(errno,content,"")
        }
    }


}
