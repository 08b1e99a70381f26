/*
 * Wraps blacklisted user entries in a list, without any total count.
 */
package com.quatetia.bean

data class BlackListBean(
    val list: List<BlackListDataBean>
)
