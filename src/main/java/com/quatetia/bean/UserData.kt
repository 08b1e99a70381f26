package com.quatetia.bean

/**
 * 数据体
 */
data class UserData (
    val userid:String,
    val  nickname:String,
    val text:String,
    val height:String,
    val work:String,
    val province:String,
    val city:String,
    val address:String,
    val age:String,
    val avatar:String,
    val follow_num:String,
    val fan_num:String,
    val sex:String,
    val birthday:String,
    val is_follow:Boolean,
    val is_friend:Boolean
)
