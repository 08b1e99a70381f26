/*
 * Groups label entries with a separate total, which nothing here ties to the list size.
 */
package com.quatetia.bean

data class LabelBean(
    val list: List<LabelDataBean>,
    val total: Int
)
