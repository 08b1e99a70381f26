/*
 * Declares the app's server endpoints as Retrofit suspend functions: most send form-encoded
 * fields, two upload multipart files, and one reads the user id from a query string. Each call
 * returns one of the wrapper types: ApiResult<T> for most calls, ApiResult1<T> for third-party
 * registration, and ApiResult3 for saving user info. Callers unwrap the result with apiData or
 * allData, which throw ApiException when errno is not an accepted status. Several methods share
 * one path and differ only in the fields they send. get_dynamic_list.php is called with user_id,
 * with page and page_size, with user_tag or with age_range. dynamic_parse.php and
 * user_to_black.php switch direction through con, which defaults to 1 or 0 for dynamic_parse and
 * "1" or "0" for user_to_black.
 */
package com.quatetia.net

import com.quatetia.bean.AlbumBean
import com.quatetia.bean.BlackListBean
import com.quatetia.bean.FollowBean
import com.quatetia.bean.ForbidBean
import com.quatetia.bean.IsOldUserBean
import com.quatetia.bean.LabelBean
import com.quatetia.bean.PhoneLoginBean
import com.quatetia.bean.PhoneRegisterBean
import com.quatetia.bean.UploadOnePicBean
import com.quatetia.bean.UserBean
import com.quatetia.bean.UserInfoBean
import com.quatetia.bean.UserInfoMJBBean
import com.quatetia.ui.home.bean.TrendDataBean
import com.quatetia.ui.home.bean.TrendsBean
import okhttp3.MultipartBody
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Every path starts with "/", so Retrofit resolves it against the host root of the base URL, and
 * any path segment in the base URL is dropped. A default argument such as type = "user_black" is
 * filled in on the Kotlin calling side, so the field is always sent, with that value unless the
 * caller passes another. collect and uncollect post identical fields to follow_user.php, so only
 * the caller's con and type tell the server which action to take. The same holds for
 * getAttentionList and getFriendTrendList with type. logout and getPhotoAlbum carry no fields and
 * no form encoding, so they post with no parameters. Because the methods suspend, a transport
 * failure or a non-2xx HTTP response is thrown from the call itself and never reaches the errno
 * check in the wrappers.
 */
interface ApiService {

    //上传多张图片
    @Multipart
    @POST("/new_packet/upload_files.php")
    suspend fun uploadMultiPic(
        @Part parts: List<MultipartBody.Part>
    ): ApiResult<List<UploadOnePicBean>>

    //第三方注册
    @FormUrlEncoded
    @POST("/user/get_user_by_third_party.php")
    suspend fun register(@FieldMap map: Map<String, String>): ApiResult1<ForbidBean>

    //上传图片
    @Multipart
    @POST("/new_packet/upload_file.php")
    suspend fun uploadPic(
        @Part body: MultipartBody.Part
    ): ApiResult<UploadOnePicBean>

    //上传用户信息
    @FormUrlEncoded
    @POST("/user/set_user_info.php")
    suspend fun uploadUserInfo(
        @FieldMap map: Map<String, String>
    ): ApiResult3

    //手机号登录
    @FormUrlEncoded
    @POST("/phone_check/mob_code_check.php")
    suspend fun phoneLogin(
        @Field("phone") phone: String,
        @Field("code") code: String,
        @Field("sign") sign: String
    ): ApiResult<PhoneLoginBean>

    //手机号注册
    @FormUrlEncoded
    @POST("/user/user_register.php")
    suspend fun phoneRegister(@FieldMap map: Map<String, String>): ApiResult<PhoneRegisterBean>

    //检查是否为老用户
    @FormUrlEncoded
    @POST("/user/get_user_by_third.php")
    suspend fun checkIsOldUser(@Field("openid") openid: String,
                                   @Field("type") type:String): ApiResult<IsOldUserBean>

    //获取用户个人信息
    @FormUrlEncoded
    @POST("/user/get_user_info.php")
    suspend fun getUserInfo(@Field("userid") userId: String): ApiResult<UserInfoBean>

    //获取新版用户个人信息
    @FormUrlEncoded
    @POST("/new_packet/get_user_info.php")
    suspend fun getUserInfoMJB(@Field("user_id") userId: String): ApiResult<UserInfoMJBBean>

    //获取用户id
    @FormUrlEncoded
    @POST("/user/get_userid.php")
    suspend fun getUserId(
        @Field("udid") udid: String,
        @Field("sign") sign: String,
        @Field("imei") imei: String,
        @Field("mac") mac: String,
        @Field("imsi") imsi: String,
        @Field("user_id") userId: String,
        @Field("pwd") pwd: String,
    ): ApiResult<UserBean>

    //注销账号
    @POST("/user/user_cancellation.php")
    suspend fun logout(): ApiResult<Any>

    //获取相册中所有的照片
    @POST("/new_packet/get_photo_album.php")
    suspend fun getPhotoAlbum(): ApiResult<AlbumBean>

    //获取黑名单列表
    @FormUrlEncoded
    @POST("/new_packet/black_user_list.php")
    suspend fun getBlackList(
        @Field("page") page: Int,
        @Field("type") type: String = "user_black"
    ): ApiResult<BlackListBean>

    // 根据用户id获取所有动态
    @FormUrlEncoded
    @POST("/new_packet/get_dynamic_list.php")
    suspend fun getUserTrend(
        @Field("user_id") userId: String
    ): ApiResult<TrendsBean>

    // 根据用户id获取动态详情
    @FormUrlEncoded
    @POST("/new_packet/get_dynamic_list.php")
    suspend fun getTrendDetail(@Field("user_id") id: String): ApiResult<TrendsBean>

    // 首页动态列表
    @FormUrlEncoded
    @POST("/new_packet/get_dynamic_list.php")
    suspend fun getTrendList(
        @Field("page") page: Int,
        @Field("page_size") pageSize: Int
    ): ApiResult<TrendsBean>

    //根据用户标签查看首页动态列表
    @FormUrlEncoded
    @POST("/new_packet/get_dynamic_list.php")
    suspend fun getTrendListByTag(
        @Field("page") page: Int,
        @Field("user_tag") tagId: String,
        @Field("page_size") pageSize: Int
    ): ApiResult<TrendsBean>

    //根据年龄筛选首页动态列表
    @FormUrlEncoded
    @POST("/new_packet/get_dynamic_list.php")
    suspend fun getTrendListByAge(
        @Field("page") page: Int,
        @Field("age_range") ageRange: String,
        @Field("page_size") pageSize: Int
    ): ApiResult<TrendsBean>

    // 发布动态
    @FormUrlEncoded
    @POST("/new_packet/add_dynamic.php")
    suspend fun addTrend(
        @Field("source_list") sourceList: String,
        @Field("type") type: String,
        @Field("content") content: String
    ): ApiResult<Any>

    //添加好友
    @FormUrlEncoded
    @POST("/new_packet/constellation_frined.php")
    suspend fun addFriends(
        @Field("id") id: String,
        @Field("con") con: Int,
        @Field("type") type: String = "add_friend",
    ): ApiResult<Any>

    //获取帖子详情
    @FormUrlEncoded
    @POST("/new_packet/get_dynamic_info.php")
    suspend fun getTrendById(
        @Field("id") id: String
    ): ApiResult<TrendDataBean>

    //赞
    @FormUrlEncoded
    @POST("/new_packet/dynamic_parse.php")
    suspend fun zan(
        @Field("id") id: String,
        @Field("con") type: Int = 1,
        @Field("type") dynamic_parse: String = "dynamic_parse"
    ): ApiResult<Any>

    //回复
    @FormUrlEncoded
    @POST("/new_packet/dynamic_reply.php")
    suspend fun comment(
        @Field("dynamic_id") dynamic_id: String,
        @Field("content") content: String
    ): ApiResult<Any>

    //回复
    @FormUrlEncoded
    @POST("/new_packet/dynamic_reply.php")
    suspend fun commentWithReply(
        @Field("dynamic_id") dynamic_id: String,
        @Field("content") content: String,
        @Field("reply_id") reply_id: String
    ): ApiResult<Any>

    //取消赞
    @FormUrlEncoded
    @POST("/new_packet/dynamic_parse.php")
    suspend fun unZan(
        @Field("id") id: String,
        @Field("con") type: Int = 0,
        @Field("type") dynamic_parse: String = "dynamic_parse"
    ): ApiResult<Any>

    //用户绑定标签
    @FormUrlEncoded
    @POST("/new_packet/set_user_tag.php")
    suspend fun setUserTag(
        @Field("labels") labels: String
    ): ApiResult<Any>

    // 获取用户标签
    @GET("/new_packet/get_tag.php")
    suspend fun getUserTag(
        @Query("user_id") userId: String
    ): ApiResult<LabelBean>

    //关注
    @FormUrlEncoded
    @POST("/new_packet/follow_user.php")
    suspend fun collect(
        @Field("id") id: String,
        @Field("con") con: String,
        @Field("type") type: String
    ): ApiResult<Any>

    //取消关注
    @FormUrlEncoded
    @POST("/new_packet/follow_user.php")
    suspend fun uncollect(
        @Field("id") id: String,
        @Field("con") con: String,
        @Field("type") type: String
    ): ApiResult<Any>

    //移出黑名单
    @FormUrlEncoded
    @POST("/new_packet/user_to_black.php")
    suspend fun blackToWhite(
        @Field("id") userId: String,
        @Field("type") type: String = "user_black",
        @Field("con") con: String = "0"
    ): ApiResult<Any>

    //加入黑名单
    @FormUrlEncoded
    @POST("/new_packet/user_to_black.php")
    suspend fun whiteToBlack(
        @Field("id") userId: String,
        @Field("type") type: String = "user_black",
        @Field("con") con: String = "1"
    ): ApiResult<Any>

    //添加照片
    @FormUrlEncoded
    @POST("/new_packet/set_photo_album.php")
    suspend fun addPhotoAlbum(
        @Field("img_list") json: String
    ): ApiResult<Any>

    //获取关注列表
    @FormUrlEncoded
    @POST("/new_packet/get_follow_user.php")
    suspend fun getAttentionList(
        @Field("type") type: String
    ): ApiResult<FollowBean>

    //获取好友动态列表
    @FormUrlEncoded
    @POST("/new_packet/get_follow_user.php")
    suspend fun getFriendTrendList(
        @Field("type") type: String
    ): ApiResult<FollowBean>
}
