/*
 * onLayoutChildren scraps every view and lays out only the last MAX_SHOW_COUNT items, each centred
 * at its measured size. It then stacks them with scale and translation by level, counted down from
 * the top card: with 10 items, positions 6 to 9 get levels 2, 2, 1, 0. RenRenCallback reads
 * transYGap and these constants to animate the same steps during a swipe.
 */
package com.yy.mobao.home.ui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.yy.mobao.utils.DimenUtil;

/**
 * Lays the cards out on top of one another: the last item is the top card, and up to
 * MAX_SHOW_COUNT - 1 cards below it show a little smaller and lower, one step per level.
 */
public class OverLayCardLayoutManager extends RecyclerView.LayoutManager {
    /** How many cards are laid out at once. */
    public static final int MAX_SHOW_COUNT = 4;
    /** How much smaller each card below the top one is. */
    public static final float SCALE_GAP = 0.05f;

    /** How much lower each card below the top one is, in pixels. */
    final int transYGap;

    public OverLayCardLayoutManager(Context context) {
        // 15 dp is converted once, using the density of the context given here.
        transYGap = DimenUtil.dp2px(context, 15);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int itemCount = getItemCount();
        // With fewer than four items this is 0 and all of them are laid out; later positions are
        // added later and so draw on top.
        int bottomPosition = Math.max(0, itemCount - MAX_SHOW_COUNT);
        for (int position = bottomPosition; position < itemCount; position++) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = getDecoratedMeasuredWidth(view);
            int height = getDecoratedMeasuredHeight(view);
            int left = (getWidth() - width) / 2;
            int top = (getHeight() - height) / 2;
            layoutDecoratedWithMargins(view, left, top, left + width, top + height);
            // the bottom-most card shown sits at the level of the one above it, so it appears only
            // when the top card leaves
            int level = Math.min(itemCount - position - 1, MAX_SHOW_COUNT - 2);
            view.setScaleX(1 - SCALE_GAP * level);
            view.setScaleY(1 - SCALE_GAP * level);
            view.setTranslationY(transYGap * level);
        }
    }
}
