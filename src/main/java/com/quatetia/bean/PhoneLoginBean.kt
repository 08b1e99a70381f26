/*
 * Collects phone login fields as strings, all defaulting to empty, so any subset can be passed.
 */
package com.quatetia.bean

data class PhoneLoginBean(
    val mobile: String="",
    val code: String="",
    val type: String="",
    val userid: String="",
    val password: String=""
)
