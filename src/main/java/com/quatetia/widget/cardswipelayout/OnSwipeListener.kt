/*
 * Callbacks from CardItemTouchHelperCallback: onSwiping on each drawn drag frame with an
 * ItemTouchHelper direction, and onSwiped with the removed item and a CardConfig code.
 */
package com.quatetia.widget.cardswipelayout

import android.support.v7.widget.RecyclerView

/** Hears the top card move (ratio -1..1 left to right) and leave, and when the stack is empty. */
interface OnSwipeListener<T> {
    fun onSwiping(viewHolder: RecyclerView.ViewHolder?, ratio: Float, direction: Int)
    fun onSwiped(viewHolder: RecyclerView.ViewHolder?, t: T, direction: Int)
    fun onSwipedClear()
}
