/*
 * Constants shared by CardLayoutManager, which stacks and offsets the cards, and
 * CardItemTouchHelperCallback, which reports the swipe direction.
 */
package com.quatetia.widget.cardswipelayout

/** The card stack's look and the directions it reports. */
object CardConfig {
    /** Cards drawn at once. */
    const val SHOW_ITEM = 3
    /** Each card below is this much smaller than the one above it. */
    const val SCALE_GAP = 0.05f
    /** ... and this many px lower. */
    const val TRANS_Y_GAP = 40

    /**
     * Direction codes passed to OnSwipeListener.onSwiped; onSwiping gets ItemTouchHelper.LEFT or
     * RIGHT instead.
     */
    const val SWIPED_LEFT = 1
    const val SWIPED_RIGHT = 4
}
