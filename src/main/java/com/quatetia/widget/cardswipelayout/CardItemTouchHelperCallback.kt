/*
 * Holds the list behind the card adapter and removes its head on each swipe, then tells the
 * adapter to redraw so CardLayoutManager stacks the next cards. While a card is dragged,
 * onChildDraw tilts it and reports progress to the listener; clearView undoes the tilt. Swipes
 * begin only from CardLayoutManager calling startSwipe, because item-view swiping is switched off
 * here.
 */
package com.quatetia.widget.cardswipelayout

import android.graphics.Canvas
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper

/**
 * Swipes the top card of the stack left or right: the card's item leaves data, the listener hears
 * SWIPED_LEFT (1) for a left swipe and SWIPED_RIGHT (4) for any other, and onSwipedClear once the
 * stack is empty. onSwiped may also be called directly, for a button that swipes the top card.
 */
class CardItemTouchHelperCallback<T>(
    private val adapter: RecyclerView.Adapter<*>,
    private val data: MutableList<T>
) : ItemTouchHelper.Callback() {
    private var listener: OnSwipeListener<T>? = null

    fun setOnSwipedListener(l: OnSwipeListener<T>) {
        listener = l
    }

    /**
     * Swipe only, no drag: the drag flags are 0 and the swipe flags are left and right.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT)

    /**
     * Cards never change order, so a move is always refused.
     */
    override fun onMove(rv: RecyclerView, vh: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false

    public override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // Guards a direct call on an empty stack, where removeAt(0) would throw.
        if (data.isEmpty()) return
        // Removes the touch listener CardLayoutManager gave the top card, so the departing view
        // can no longer start a swipe.
        viewHolder.itemView.setOnTouchListener(null)
        // Always removes item 0, the top card, whichever view holder was passed in.
        val item = data.removeAt(0)
        // A full refresh makes the layout manager lay out again and give the new top card its
        // touch listener.
        adapter.notifyDataSetChanged()
        listener?.onSwiped(viewHolder, item,
            if (direction == ItemTouchHelper.LEFT) CardConfig.SWIPED_LEFT else CardConfig.SWIPED_RIGHT)
        // Checked after the removal, so swiping the last card fires onSwiped and then
        // onSwipedClear.
        if (data.isEmpty()) listener?.onSwipedClear()
    }

    /**
     * Kept off so a swipe starts only through startSwipe from the top card's touch listener.
     */
    override fun isItemViewSwipeEnabled() = false

    override fun onChildDraw(c: Canvas, rv: RecyclerView, vh: RecyclerView.ViewHolder, dX: Float, dY: Float,
                             actionState: Int, isCurrentlyActive: Boolean) {
        super.onChildDraw(c, rv, vh, dX, dY, actionState, isCurrentlyActive)
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // The drag as a share of half the width, clamped: at width 1080, dX -270 gives -0.5
            // and a tilt of -7.5 degrees; beyond 540 px it stays at ±1 and ±15 degrees.
            val ratio = (dX / (rv.width / 2f)).coerceIn(-1f, 1f)
            vh.itemView.rotation = ratio * 15
            // The direction follows only the sign of dX, so dX 0 reports RIGHT.
            listener?.onSwiping(vh, ratio, if (dX < 0) ItemTouchHelper.LEFT else ItemTouchHelper.RIGHT)
        }
    }

    override fun clearView(rv: RecyclerView, vh: RecyclerView.ViewHolder) {
        super.clearView(rv, vh)
        // Resets the tilt, because a recycled view would otherwise keep its rotation.
        vh.itemView.rotation = 0f
    }
}
