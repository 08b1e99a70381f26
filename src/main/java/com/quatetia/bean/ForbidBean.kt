/*
 * Pairs a required user id with an optional message that defaults to empty.
 */
package com.quatetia.bean

data class ForbidBean(
    val message: String? = "",
    val userid: Int
)
