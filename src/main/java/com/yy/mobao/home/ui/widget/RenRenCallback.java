/*
 * Swiping is offered only to the holder at the last adapter position, the card
 * OverLayCardLayoutManager puts on top, and dragging is never enabled. On every swipe frame
 * onChildDraw moves each card beneath part of the way up to the next level, in proportion to how
 * far the top card has gone. onSwiped hands the position and direction to the listener.
 */
package com.yy.mobao.home.ui.widget;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

/**
 * Lets the top card of an OverLayCardLayoutManager be swiped away in any direction; while it moves
 * the cards below grow towards the next level, and the listener hears of the move and of the swipe.
 */
public class RenRenCallback extends ItemTouchHelper.Callback {

    /** Told of the top card's move (its horizontal offset) and of a finished swipe. */
    public interface OnSwipeListener {
        void onSwipeTo(RecyclerView.ViewHolder holder, float swipeValue);

        void onSwiped(int pos, int direction);
    }

    private OnSwipeListener swipeListener;

    public void setSwipeListener(OnSwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // A null adapter or any other position yields no flags, so the cards beneath ignore touch.
        boolean top = adapter != null && viewHolder.getAdapterPosition() == adapter.getItemCount() - 1;
        int swipe = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        return makeMovementFlags(0, top ? swipe : 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        if (swipeListener != null) {
            swipeListener.onSwiped(viewHolder.getAdapterPosition(), direction);
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (actionState != ItemTouchHelper.ACTION_STATE_SWIPE) {
            return;
        }
        // The straight-line offset counts diagonal swipes fully; fraction reaches 1 at the
        // threshold share of the width, e.g. 500 px for a 1000 px list with the default threshold
        // of 0.5.
        float distance = (float) Math.sqrt(dX * dX + dY * dY);
        float fraction = Math.min(1f, distance / (recyclerView.getWidth() * getSwipeThreshold(viewHolder)));
        // Under another layout manager the gap is 0, so the cards only scale.
        int transYGap = recyclerView.getLayoutManager() instanceof OverLayCardLayoutManager
                ? ((OverLayCardLayoutManager) recyclerView.getLayoutManager()).transYGap : 0;
        int count = recyclerView.getChildCount();
        // children are in layout order: the last is the top card being swiped
        for (int i = 0; i < count - 1; i++) {
            // E.g. with four children: i = 0 is level 3 and is skipped, i = 1 grows from 0.90 to
            // 0.95 scale as fraction goes from 0 to 1, and i = 2 grows from 0.95 to 1.
            int level = count - i - 1;
            if (level > OverLayCardLayoutManager.MAX_SHOW_COUNT - 2) {
                // the bottom-most card stays hidden under the one above it
                continue;
            }
            View child = recyclerView.getChildAt(i);
            float scale = 1 - OverLayCardLayoutManager.SCALE_GAP * (level - fraction);
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setTranslationY(transYGap * (level - fraction));
        }
        if (swipeListener != null) {
            // Only dX is passed on, though vertical swipes are allowed too.
            swipeListener.onSwipeTo(viewHolder, dX);
        }
    }
}
