package com.quatetia.bean

/**
 * 用户信息
 */
data class UserInfoBean(
    val userid: String,
    val nickname: String,
    val birthday: String,
    val age: String,
    val sex: String,
    val area: String,
    val work: String,
    val memotext: String,
    val headpho: String,
    val married: String
)
