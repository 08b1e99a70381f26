package com.quatetia.bean

/**
 * 登陆账号
 */
data class UserBean(
    val userid: String? = "",
    val hasbindmode: String = "",
    val haveuserinfo: String = "",
    val sex: String = "",// 性别
    val usersig: String = "",
    val pwd: String = "",
    val minsoundprice: String = "",
    val maxsoundprice: String = "",
    val minvideoprice: String = "",
    val maxvideoprice: String = "",
    val pricedesc: String = "",
    val isPerfectUserInfo: Boolean = false,
    val nickname: String = "",
    val avatar: String = "",
    val kfqq: String? = "",
    val message: String? = "",
)
