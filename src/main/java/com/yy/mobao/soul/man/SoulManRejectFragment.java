/*
 * Shows a reject page as a three-column vertical grid. initView creates the adapter and gives the
 * grid a span lookup that asks the adapter for each position's view type. It then adds a
 * decoration for top spacing. recyclerView must already be set when initView runs, because it is
 * used directly; initData and lazyFetchData do nothing.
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

public class SoulManRejectFragment extends MichatBaseFragment {
    public static final String TAG = "SoulManRejectFragment";

    RecyclerView recyclerView;
    private SoulManRejectAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.fragment_soul_man_reject;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        adapter = new SoulManRejectAdapter();

        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        //设置为一个3列的纵向网格布局
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int p0) {
                // Type 0 takes all three spans, so it sits alone on its row, while any other type
                // takes one, giving three per row; for example, one type-0 item followed by six
                // others fills three rows.
                if (adapter.getItemViewType(p0) == 0) {
                    return 3;//占3个位置
                } else {
                    return 1;//占1个位置
                }
            }
        });
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new Decoration());
    }

    @Override
    protected void lazyFetchData() {

    }

    static class Decoration extends RecyclerView.ItemDecoration {
        /**
         * Converted from dp once, from the application context, when the class is first used.
         */
        private static final int DP_11 = DimenUtil.dp2px(MiChatApplication.getContext(), 11);


        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            // Only the top offset is set, giving every item 11dp above it and no side gaps.
            outRect.top = DP_11;
        }
    }
}
