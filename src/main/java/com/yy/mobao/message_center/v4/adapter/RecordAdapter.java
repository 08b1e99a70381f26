/*
 * Feeds the message centre's record lists. Each row is a String array {title, detail, link}, the
 * first two go into the item's two texts, and a tap hands the link to PaseJsonData.parseWebViewTag
 * with the tapped view's context.
 */
package com.yy.mobao.message_center.v4.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.mobao.R;
import com.yy.mobao.common.base.PaseJsonData;

import java.util.List;

/**
 * Rows of the message centre's record lists: each {title, detail, link}; a row opens its link.
 */
public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.Holder> {
    /**
     * Keeps the caller's list itself, not a copy, so the caller's later changes show only after a
     * notify call.
     */
    private final List<String[]> rows;

    public RecordAdapter(List<String[]> rows) {
        this.rows = rows;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_record, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Each row must have at least three entries, because indexes 0 to 2 are read.
        String[] row = rows.get(position);
        holder.title.setText(row[0]);
        holder.detail.setText(row[1]);
        // The listener is set again on every bind, so a recycled view always opens the link of the
        // row it now shows.
        holder.itemView.setOnClickListener(v -> PaseJsonData.parseWebViewTag(row[2], v.getContext()));
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    /**
     * Looks up the two text views once per created view, not once per bind.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView detail;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.record_title);
            detail = itemView.findViewById(R.id.record_detail);
        }
    }
}
