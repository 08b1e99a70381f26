/*
 * Watches a RecyclerView's scrolling for two things. When the list comes to rest with its last
 * item visible, it fires a one-shot load-more callback. On every scroll it reports how far the
 * first item has moved up, as a fraction from 0 to 1. The loadMore flag locks after each trigger
 * and must be reset with setFinish when the load ends, or no further load-more fires;
 * setLoadEnable turns the trigger off entirely. Each scroll state change also tells
 * OnScrollListener whether the list is at its top.
 */
package com.yy.mobao.home.ui.widget;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class RecyclerListener extends RecyclerView.OnScrollListener {
    private ScrollListener scrollListener;
    private boolean loadMore = false;
    private boolean loadEnable = true;
    private OnScrollListener onScrollListener;
    /**
     * Distance in pixels the first item must move off the top to report a ratio of 1.
     */
    private float maxDistance = 100f;

    /**
     * Each constructor sets only one of the two callbacks; the other can be added with its setter.
     */
    public RecyclerListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public RecyclerListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setMaxDiatance(float maxDistance) {
        this.maxDistance = maxDistance;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // canScrollVertically(-1) is false when the list cannot move further up, that is, when it
        // is at the top.
        boolean onTop = !recyclerView.canScrollVertically(-1);
        if (null != onScrollListener) {
            onScrollListener.OnCanScroll(onTop);
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int itemCount = layoutManager.getItemCount();
        int lastPosition = 0;
        // GridLayoutManager is checked before LinearLayoutManager because it extends it; both use
        // the same lookup.
        if (layoutManager instanceof GridLayoutManager) {
            lastPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            lastPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();

        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // A staggered grid reports one last visible position per span, and the largest is
            // used; passing null lets the layout manager create the array.
            int[] visibleViews = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            if (visibleViews != null && visibleViews.length != 0) {
                for (int visibleView : visibleViews) {
                    if (visibleView > lastPosition) {
                        lastPosition = visibleView;
                    }
                }
            }
        }
        // Example: with 20 items and last visible position 19, 19 + 1 == 20 fires once when
        // scrolling stops. For an empty linear list the lookup returns -1, so -1 + 1 == 0 fires as
        // well.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && !loadMore && loadEnable && lastPosition + 1 == itemCount) {
            // The flag is set before the callback so a repeated idle event cannot fire a second
            // load.
            loadMore = true;
            if (scrollListener != null) {
                scrollListener.LoadMore();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        // Only position 0 is measured; once it is recycled off screen, findViewByPosition returns
        // null and the ratio is reported as 1.
        View firstVisibleView = layoutManager.findViewByPosition(0);
        if (onScrollListener != null) {
            if (firstVisibleView != null) {
                // Example with maxDistance 100: a top edge at -40 gives 40 and a ratio of 0.4, and
                // -150 gives 1. A top edge below 0, with the item pushed down, also falls to the
                // last branch and reports 1.
                int top = -firstVisibleView.getTop();
                if (top == 0) {
                    onScrollListener.OnDistance(0.0f);
                } else if (top > 0 && top < maxDistance) {
                    onScrollListener.OnDistance(top / maxDistance);
                } else {
                    onScrollListener.OnDistance(1f);
                }
            } else {
                onScrollListener.OnDistance(1f);
            }
        }
    }

    /**
     * Call after a load finishes to re-arm the load-more trigger.
     */
    public void setFinish() {
        loadMore = false;
    }

    /**
     * Blocks the trigger as though a load were already running.
     */
    public void setLoad() {
        loadMore = true;
    }

    public void setLoadEnable(boolean loadEnable) {
        this.loadEnable = loadEnable;
    }

    public interface ScrollListener {

        void LoadMore();
    }

    public interface OnScrollListener {
        void OnCanScroll(boolean flag);

        void OnDistance(float distance);
    }
}
