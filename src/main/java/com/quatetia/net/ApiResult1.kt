package com.quatetia.net

//sa    签名字符串
//errno 响应状态码
//content   响应状态码描述
//userid    用户id
//sex   用户性别
//usersig   用户登录签名
//pwd   密码
//data  用户绑定信息
data class ApiResult1<T>(val sa:String, val errno:Int, val content:String,
                         val userid:String, val sex:String, val usersig:String,
                         val pwd:String, val data: T?) {
    /**
     * Same status rule as ApiResult: errno 0, 1 and 2 return a copy with the user fields. Other
     * codes throw, a null data with it.
     */
    fun allData():ApiResult1<T>{
        return if (errno == 0 || errno == 1 || errno == 2){
            ApiResult1(sa,errno,content,userid,sex,usersig, pwd,data)
        }else{
            throw ApiException(errno,content,data)
        }
    }


}
