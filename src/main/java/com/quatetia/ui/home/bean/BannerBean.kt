/*
 * Immutable banner text paired with an Int picture value for TrendsBannerAdapter.
 */
package com.quatetia.ui.home.bean

data class BannerBean(val content: String,val picRes: Int)
