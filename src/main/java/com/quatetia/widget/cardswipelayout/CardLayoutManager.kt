/*
 * Places up to SHOW_ITEM items centred over one another, each lower card scaled down and moved
 * down, and gives only the top card a touch listener that hands the gesture to the
 * ItemTouchHelper. There is no scrolling; the stack changes only when the callback removes the
 * head and the adapter lays out again.
 */
package com.quatetia.widget.cardswipelayout

import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.view.MotionEvent

/**
 * Lays the first items out as a stack of centred cards, item 0 on top; the top card starts a swipe
 * when touched.
 */
class CardLayoutManager(private val recyclerView: RecyclerView, private val touchHelper: ItemTouchHelper) :
    RecyclerView.LayoutManager() {

    /**
     * By default each child fills the RecyclerView.
     */
    override fun generateDefaultLayoutParams() =
        RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT)

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // Every layout starts from scratch: all views go to scrap and are fetched again.
        detachAndScrapAttachedViews(recycler)
        val count = Math.min(itemCount, CardConfig.SHOW_ITEM)
        // Added from the deepest card upward, so item 0 is added last and drawn on top.
        for (position in count - 1 downTo 0) {
            val view = recycler.getViewForPosition(position)
            addView(view)
            measureChildWithMargins(view, 0, 0)
            val left = (width - getDecoratedMeasuredWidth(view)) / 2
            val top = (height - getDecoratedMeasuredHeight(view)) / 2
            layoutDecoratedWithMargins(view, left, top, left + getDecoratedMeasuredWidth(view),
                top + getDecoratedMeasuredHeight(view))
            // Position 1 is drawn at 95% size and 40 px lower; position 2 at 90% and 80 px lower.
            view.scaleX = 1 - position * CardConfig.SCALE_GAP
            view.scaleY = 1 - position * CardConfig.SCALE_GAP
            view.translationY = (position * CardConfig.TRANS_Y_GAP).toFloat()
            if (position == 0) {
                view.setOnTouchListener { v, event ->
                    if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                        touchHelper.startSwipe(recyclerView.getChildViewHolder(v))
                    }
                    // Does not consume the event, so the rest of the gesture still reaches the
                    // view and the RecyclerView.
                    false
                }
            } else {
                // A reused view may still carry the top card's listener from an earlier layout; it
                // is cleared so that only item 0 starts a swipe.
                view.setOnTouchListener(null)
            }
        }
    }
}
