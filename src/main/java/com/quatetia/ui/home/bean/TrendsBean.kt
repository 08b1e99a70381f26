/*
 * Wraps a list of TrendDataBean feed posts as one container.
 */
package com.quatetia.ui.home.bean

data class  TrendsBean(
    var list:List<TrendDataBean>
)
