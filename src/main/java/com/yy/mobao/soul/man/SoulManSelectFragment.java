/*
 * Shows the select page as a three-column grid backed by SoulManSelectAdapter, with a decoration
 * that spaces the cells. initView does all the setup and needs recyclerView to be set beforehand.
 * initData and lazyFetchData do nothing.
 */
package com.yy.mobao.soul.man;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.yy.mobao.R;
import com.yy.mobao.app.MiChatApplication;
import com.yy.mobao.common.base.MichatBaseFragment;
import com.yy.mobao.utils.DimenUtil;

public class SoulManSelectFragment extends MichatBaseFragment {
    public static final String TAG = "SoulManSelectFragment";

    RecyclerView recyclerView;
    private SoulManSelectAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.fragment_soul_man_select;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        adapter = new SoulManSelectAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new Decoration());
    }

    @Override
    protected void lazyFetchData() {

    }

    static class Decoration extends RecyclerView.ItemDecoration {
        /**
         * DP_4 and DP_2 are converted from dp once, from the application context, when the class
         * is first used.
         */
        private static int DP_4 = DimenUtil.dp2px(MiChatApplication.getContext(), 4);
        private static int DP_2 = DimenUtil.dp2px(MiChatApplication.getContext(), 2);


        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);

            // Each cell gets 4dp above it and 2dp on either side, so two neighbouring cells end up
            // 4dp apart horizontally.
            outRect.top = DP_4;
            outRect.left = DP_2;
            outRect.right = DP_2;
        }
    }
}
