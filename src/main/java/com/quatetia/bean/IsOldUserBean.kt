/*
 * Carries account and login fields as strings, each defaulting to empty, so any field left out at
 * construction still reads as non-null.
 */
package com.quatetia.bean

data class IsOldUserBean(
    val status: String = "",
    val userid: String = "",
    val password: String = "",
    val username: String = "",
    val usersig: String = "",
    val salt: String = "",
    val mobile: String = "",
    val client_id: String = "",
    val channel: String = ""
)
