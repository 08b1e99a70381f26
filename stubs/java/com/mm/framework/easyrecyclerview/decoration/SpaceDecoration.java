// Stand-in for the app maker's EasyRecyclerView decorations: empty space between the items of a
// linear list; optionally also before the first item (paddingStart) and along both outer sides
// (paddingEdgeSide). The plain lists here have no header or footer views, so
// paddingHeaderFooter changes nothing.
package com.mm.framework.easyrecyclerview.decoration;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private boolean paddingEdgeSide = true;
    private boolean paddingStart = true;

    public SpaceDecoration(int space) {
        this.space = space;
    }

    public void setPaddingEdgeSide(boolean paddingEdgeSide) {
        this.paddingEdgeSide = paddingEdgeSide;
    }

    public void setPaddingStart(boolean paddingStart) {
        this.paddingStart = paddingStart;
    }

    public void setPaddingHeaderFooter(boolean paddingHeaderFooter) {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // A vertical grid is spaced like a single column here: GridLayoutManager is a
        // LinearLayoutManager, so every cell gets the same side spaces. The library spaces a
        // grid's columns apart.
        boolean horizontal = manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.HORIZONTAL;
        int before = position > 0 || paddingStart ? space : 0;
        int side = paddingEdgeSide ? space : 0;
        if (horizontal) {
            outRect.set(before, side, 0, side);
        } else {
            outRect.set(side, before, side, 0);
        }
    }
}
