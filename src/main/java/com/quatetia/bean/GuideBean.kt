/*
 * Wraps a single Int image value for one guide item.
 */
package com.quatetia.bean

class GuideBean(
    val img: Int
)
