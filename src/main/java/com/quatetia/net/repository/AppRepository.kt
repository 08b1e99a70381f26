/*
 * Wraps the app's HTTP API for callers. Each suspend method forwards its arguments to the matching
 * call on HttpUtils.service. Most methods then return that call's allData() result as an
 * ApiResult. getUserInfo and uploadUserInfo go through apiData() instead. getTrendDetail and
 * getUserTrend return the service result unchanged. The class keeps no state between calls, so no
 * call order is required.
 */
package com.quatetia.net.repository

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
import com.quatetia.net.ApiResult
import com.quatetia.net.ApiResult1
import com.quatetia.net.ApiResult3
import com.quatetia.net.ApiService
import com.quatetia.net.HttpUtils
import com.quatetia.ui.home.bean.TrendDataBean
import com.quatetia.ui.home.bean.TrendsBean
import okhttp3.MultipartBody

/**
 * Has no fields, so every method reads HttpUtils.service at the moment it is called.
 */
class AppRepository {

    suspend fun checkIsOldUser(openid: String, type: String): ApiResult<IsOldUserBean> {
        return HttpUtils.service.checkIsOldUser(openid, type).allData()
    }

    suspend fun getUserId(
        udid: String,
        sign: String,
        imei: String,
        mac: String,
        imsi: String,
        userId: String,
        pwd: String
    ): ApiResult<UserBean> {
        // Arguments are positional, so these seven strings must stay in the same order as the
        // parameters of ApiService.getUserId; swapping two would still compile.
        return HttpUtils.service.getUserId(
            udid,
            sign,
            imei,
            mac,
            imsi,
            userId,
            pwd
        ).allData()
    }

    suspend fun phoneLogin(phone: String, code: String, sign: String): ApiResult<PhoneLoginBean> {
        return HttpUtils.service.phoneLogin(phone, code, sign).allData()
    }

    suspend fun logout(): ApiResult<Any> {
        return HttpUtils.service.logout().allData()
    }

    suspend fun uploadPic(part: MultipartBody.Part): ApiResult<UploadOnePicBean> {
        return HttpUtils.service.uploadPic(part).allData()
    }

    /**
     * The whole list of parts goes out in one request, and the result is a list of
     * UploadOnePicBean rather than a single one.
     */
    suspend fun uploadMultiPic(parts: List<MultipartBody.Part>): ApiResult<List<UploadOnePicBean>> {
        return HttpUtils.service.uploadMultiPic(parts).allData()
    }

    /**
     * Unlike its neighbours, this returns ApiResult1, so callers must handle a different wrapper
     * type than phoneRegister's ApiResult.
     */
    suspend fun register(map: Map<String, String>): ApiResult1<ForbidBean> {
        return HttpUtils.service.register(map).allData()
    }

    suspend fun phoneRegister(map: Map<String, String>): ApiResult<PhoneRegisterBean> {
        return HttpUtils.service.phoneRegister(map).allData()
    }

    suspend fun getTrendList(page: Int): ApiResult<TrendsBean> {
        // Page size is fixed at 10 here; callers choose only the page number.
        return HttpUtils.service.getTrendList(page, 10).allData()
    }

    suspend fun getTrendListForMeet(page: Int): ApiResult<TrendsBean> {
        // Calls the same endpoint as getTrendList; the only difference is a page size of 50
        // instead of 10.
        return HttpUtils.service.getTrendList(page, 50).allData()
    }

    suspend fun getTrendListByTag( page: Int,tagId: String): ApiResult<TrendsBean> {
        // The service takes page, then tagId, then the fixed size of 10, which differs from this
        // method's own parameter order.
        return HttpUtils.service.getTrendListByTag(page,tagId, 10).allData()
    }

    suspend fun getTrendListByAge( page: Int,range:String): ApiResult<TrendsBean> {
        return HttpUtils.service.getTrendListByAge(page,range, 10).allData()
    }

    /**
     * By default this sends con "1" with type "follow_user". uncollect uses a separate endpoint
     * and defaults con to "0".
     */
    suspend fun collect(id: String, con: String = "1", type: String = "follow_user"): ApiResult<Any> {
        return HttpUtils.service.collect(id, con, type).allData()
    }

    suspend fun uncollect(id: String, con: String = "0", type: String = "follow_user"): ApiResult<Any> {
        return HttpUtils.service.uncollect(id, con, type).allData()
    }

    suspend fun getUserInfo(userId:String):UserInfoBean{
        // apiData() yields the bare UserInfoBean, so the caller gets no ApiResult wrapper to
        // inspect.
        return HttpUtils.service.getUserInfo(userId).apiData()
    }

    suspend fun uploadUserInfo(map: Map<String,String>){
        // The apiData() result is discarded, so callers learn only that the call returned.
        HttpUtils.service.uploadUserInfo(map).apiData()
    }

    suspend fun getUserInfoMJB(userId:String):ApiResult<UserInfoMJBBean>{
        return HttpUtils.service.getUserInfoMJB(userId).allData()
    }

    suspend fun getTrendDetail(id: String): ApiResult<TrendsBean> {
        // There is no allData() step here, because the service method's own result already has the
        // declared ApiResult<TrendsBean> type.
        return HttpUtils.service.getTrendDetail(id)
    }

    suspend fun addTrend(source_List: String, type: String, content: String): ApiResult<Any>{
        return HttpUtils.service.addTrend(source_List,type,content).allData()
    }

    suspend fun getUserTrend(userId: String): ApiResult<TrendsBean>{
        // As with getTrendDetail, the service result is returned directly without allData().
        return HttpUtils.service.getUserTrend(userId)
    }

    suspend fun addPhotoAlbum(img_list: String): ApiResult<Any>{
        return HttpUtils.service.addPhotoAlbum(img_list).allData()
    }

    suspend fun getPhotoAlbum(): ApiResult<AlbumBean>{
        return HttpUtils.service.getPhotoAlbum().allData()
    }

    suspend fun setUserTag(labels: String): ApiResult<Any>{
        return HttpUtils.service.setUserTag(labels).allData()
    }

    suspend fun getUserTag(userId: String): ApiResult<LabelBean>{
        return HttpUtils.service.getUserTag(userId).allData()
    }

    suspend fun blackToWhite(userId: String): ApiResult<Any>{
        return HttpUtils.service.blackToWhite(userId).allData()
    }

    suspend fun whiteToBlack(userId: String): ApiResult<Any>{
        return HttpUtils.service.whiteToBlack(userId).allData()
    }

    suspend fun getBlackList(page: Int=0): ApiResult<BlackListBean>{
        // page defaults to 0, so calling getBlackList() with no argument requests page 0.
        return HttpUtils.service.getBlackList(page).allData()
    }

    suspend fun getAttentionList(type: String): ApiResult<FollowBean>{
        return HttpUtils.service.getAttentionList(type).allData()
    }

    suspend fun getFriendTrendList(type: String): ApiResult<FollowBean>{
        return HttpUtils.service.getFriendTrendList(type).allData()
    }

    suspend fun addFriend(id: String, con: Int=1): ApiResult<Any>{
        // con is an Int here, while collect and uncollect pass con as a String.
        return HttpUtils.service.addFriends(id,con).allData()
    }

    // The same endpoint as addFriend; con = 0 removes the friend
    suspend fun deleteFriend(id: String, con: Int=0): ApiResult<Any>{
        return HttpUtils.service.addFriends(id,con).allData()
    }

    suspend fun comment(dynamic_id: String, content: String): ApiResult<Any>{
        return HttpUtils.service.comment(dynamic_id,content).allData()
    }

    suspend fun commentWithReply(dynamic_id: String, content: String, reply_id: String): ApiResult<Any>{
        return HttpUtils.service.commentWithReply(dynamic_id,content,reply_id).allData()
    }

    suspend fun getTrendById(id: String): ApiResult<TrendDataBean>{
        return HttpUtils.service.getTrendById(id).allData()
    }

    suspend fun zan(id: String): ApiResult<Any>{
        return HttpUtils.service.zan(id).allData()
    }

    suspend fun unZan(id: String): ApiResult<Any>{
        return HttpUtils.service.unZan(id).allData()
    }

}
