/*
 * Holds follow entries as a list, together with a total count.
 */
package com.quatetia.bean

data class FollowBean(
    val list: List<FollowDataBean>,
    val total: Int
)
