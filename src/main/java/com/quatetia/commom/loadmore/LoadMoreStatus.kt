/*
 * Four states; their ordinals follow the declared order, with LOADING first.
 */
package com.quatetia.commom.loadmore

/** State of a list's load-more. */
enum class LoadMoreStatus {
    LOADING, COMPLETED, ERROR, END
}
