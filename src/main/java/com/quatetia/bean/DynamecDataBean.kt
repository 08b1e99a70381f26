package com.quatetia.bean

import android.os.Parcelable
import com.quatetia.ui.home.bean.CommentData
import kotlinx.parcelize.Parcelize

/**
 * @param userid 发帖人id
 * @param source_list 帖子媒体文件（图/视频）
 * @param title 帖子title
 * @param content 帖子文字内容
 * @param type 类型 1：动态，2：吐槽（匿名动态）
 * @param nickname 发帖人昵称
 * @param age 发帖人年龄
 * @param sex 发帖人性别
 * @param avatar 发帖人头像
 * @param is_parse 动态是否被当前用户点赞【0：没有点赞 1：已点赞】
 * @param comment_list 当前动态评论列表
 */
@Parcelize
data class DynamecDataBean(
    var id: String,            // Dynamic ID
    var userid: String,        // Post Author ID
    var source_list: List<String>,  // Post Media Files（Image/Video）
    var title: String,        // Post Title
    var content: String,      // Post Content
    var type: String,         // Type 1: Feed, 2: Anonymous Feed
    var nickname: String,     // Post Author's Nickname
    var age: String,          // Post Author's Age
    var sex: String,          // Post Author's Gender
    var avatar: String,       // Post Author's Avatar
    var is_parse: Int,        // Is the dynamic liked by the current user? [0: Not Liked, 1: Liked]
    var comment_list: List<CommentData>  // List of comments for the current dynamic
) : Parcelable // 必须实现 Parcelable 才能传参
