/*
 * Groups the userid, usersig and password strings; each is empty unless given.
 */
package com.quatetia.bean

data class PhoneRegisterBean(
    val userid: String = "",
    val usersig: String = "",
    val password: String = "",
)
