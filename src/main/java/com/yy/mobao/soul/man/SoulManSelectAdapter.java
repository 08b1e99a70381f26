/*
 * Shows up to nine numbered cells and reveals them one at a time with an animation.
 * onViewAttachedToWindow hides each cell and queues it, and show drains the queue at one view
 * every 160 ms. isRun keeps only one delayed step pending at a time. setList makes queued views
 * visible and empties the queue before rebinding. A cell click posts a PageEvent for the reject
 * page and, when a listener and data are set, passes that position's item to the listener.
 */
package com.yy.mobao.soul.man;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yy.mobao.R;
import com.yy.mobao.app.MiChatApplication;
import com.yy.mobao.common.share.ThreadManager;
import com.yy.mobao.soul.PageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SoulManSelectAdapter extends RecyclerView.Adapter<SoulManSelectAdapter.Holder> {

    private List<Object> list;
    /**
     * Views hidden on attach and waiting for their turn to be shown; only setList, showAnimation
     * and the delayed step in show change it.
     */
    private List<View> itemViews = new ArrayList<>();
    private OnClickListener listener;


    public void setList(List<Object> list) {
        this.list = list;
        // Queued views belong to the old data, so they are made visible and dropped before the rebind.
        for (View view : itemViews) {
            view.setVisibility(View.VISIBLE);
        }
        itemViews.clear();
        notifyDataSetChanged();
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_soul_man_select, viewGroup, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int i) {
        // The position is read once here and captured by the click lambda, which uses it to index
        // list.
        int adapterPosition = holder.getAdapterPosition();
        // Labels start at 1, so position 0 shows "1".
        holder.position_tv.setText("" + (adapterPosition + 1));

        holder.itemView.setOnClickListener(v -> {
            // The page event is posted on every click, before and regardless of the listener check
            // below.
            EventBus.getDefault().post(new PageEvent(SoulManRejectFragment.TAG));

            if (listener != null && list != null) {
                // A click while list is null, which can happen because getItemCount still
                // reports nine cells, is ignored.
                listener.OnClick(list.get(adapterPosition));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Capped at nine: a list of 12 shows 9 cells, a list of 4 shows 4, and no list shows 9.
        return list != null ? Math.min(list.size(), 9) : 9;
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView position_tv;

        Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnClickListener {
        void OnClick(Object info);
    }


    private Animation getAnimation() {
        return AnimationUtils.loadAnimation(MiChatApplication.getContext(), R.anim.item_anim);
    }

    private void showAnimation(View view) {
        // Hiding the view before queueing it keeps the cell blank until its turn comes in show.
        view.setVisibility(View.INVISIBLE);
        itemViews.add(view);
        show();
    }


    //依次延时显示排队中的条目并播放动画
    private void show() {
        if (itemViews == null || itemViews.size() == 0) {
            return;
        }
        // While a step is pending, further calls return at once; that step calls show again
        // itself, so newly queued views are still reached.
        if (isRun) {
            return;
        }
        isRun = true;
        ThreadManager.postDelayed(() -> {
            // setList may have emptied the queue during the delay, so the step resets isRun and
            // stops instead of removing from an empty list.
            if (itemViews.isEmpty()) {
                isRun = false;
                return;
            }
            View remove = itemViews.remove(0);
            remove.setVisibility(View.VISIBLE);
            remove.startAnimation(getAnimation());
            // isRun is reset before the recursive call so show can schedule the next step; with
            // three queued views, they appear at about 160, 320 and 480 ms.
            isRun = false;
            show();
        }, 160);
    }

    private volatile boolean isRun = false;

    @Override
    public void onViewAttachedToWindow(Holder holder) {
        super.onViewAttachedToWindow(holder);
        // Every attach queues the view again, so a cell scrolled back into view is hidden and
        // replayed as well.
        showAnimation(holder.itemView);
    }
}
