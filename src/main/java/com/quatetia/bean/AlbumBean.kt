/*
 * Holds album entries as strings, together with a separate total count.
 */
package com.quatetia.bean

data class AlbumBean(
    val list: List<String>,
    val total: Int
)
