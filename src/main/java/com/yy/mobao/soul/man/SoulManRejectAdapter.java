/*
 * A fixed-size adapter with no data behind it. It reports seven rows: row 0 is a title and rows 1
 * to 6 are user cards. Each card posts a PageEvent on the default EventBus instead of calling a
 * listener, so whichever screen subscribes does the page switch.
 */
package com.yy.mobao.soul.man;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.mobao.R;
import com.yy.mobao.soul.PageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The page after she turned the man down: a title row (type 0, a whole row) over six other women to
 * match with; tapping one shows the match.
 */
public class SoulManRejectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_USER = 1;
    private static final int USERS = 6;

    @Override
    public int getItemViewType(int position) {
        // Only row 0 is the title, so position 3, for example, gives TYPE_USER.
        return position == 0 ? TYPE_TITLE : TYPE_USER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_TITLE ? R.layout.item_soul_man_reject_title : R.layout.item_soul_man_select;
        // The holder is an anonymous subclass because RecyclerView.ViewHolder is abstract. It
        // caches no views, so binding looks them up each time.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_USER) {
            ((TextView) holder.itemView.findViewById(R.id.position_tv)).setText(String.valueOf(position));
            // The listener is set on every bind and replaces the one left on a recycled row.
            holder.itemView.setOnClickListener(v ->
                    EventBus.getDefault().post(new PageEvent(SoulManMatchingSuccessFragment.TAG)));
        }
    }

    @Override
    public int getItemCount() {
        // Six users plus the title row gives 7 rows.
        return USERS + 1;
    }
}
