/*
 * RecyclerView adapter over a private copy of the label strings; setList replaces the copy and
 * redraws every chip.
 */
package com.yy.mobao.fate_call;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.mobao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The caller's labels on the fate call screen, one chip each, flowed by a FlexboxLayoutManager.
 */
public class GirlFlexBoxLabelAdapter extends RecyclerView.Adapter<GirlFlexBoxLabelAdapter.Holder> {
    private final List<String> list = new ArrayList<>();

    public void setList(List<String> labels) {
        // Copying keeps the chips apart from later changes to the caller's list; null clears them.
        list.clear();
        if (labels != null) {
            list.addAll(labels);
        }
        // Full refresh, since the new list may differ in both size and content.
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_girl_flexbox_label, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.label.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView label;

        Holder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.label_tv);
        }
    }
}
