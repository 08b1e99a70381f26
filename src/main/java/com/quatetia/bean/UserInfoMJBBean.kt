/*
 * Holds one UserData record in a single field named user_info.
 */
package com.quatetia.bean

data class UserInfoMJBBean(
    val user_info: UserData
)
