/*
 * One blacklisted user's profile; every field, age included, is a string.
 */
package com.quatetia.bean

data class BlackListDataBean(
    val userid: String,
    val nickname: String,
    val avatar: String,
    val sex: String,
    val age: String
)
