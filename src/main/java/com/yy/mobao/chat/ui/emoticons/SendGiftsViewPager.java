package com.yy.mobao.chat.ui.emoticons;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.mobao.chat.entity.GiftsListsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The gift panel shown in a popup on the chat and call screens: the gifts of the scene, four a row,
 * each with its name and price.
 */
public class SendGiftsViewPager extends LinearLayout {
    private final List<GiftsListsInfo.GiftBean> gifts = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    public SendGiftsViewPager(Context context, FragmentManager fragmentManager) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#E6222222"));
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView text = new TextView(parent.getContext());
                text.setGravity(Gravity.CENTER);
                text.setTextColor(Color.WHITE);
                text.setPadding(8, 24, 8, 24);
                return new RecyclerView.ViewHolder(text) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                GiftsListsInfo.GiftBean gift = gifts.get(position);
                ((TextView) holder.itemView).setText(gift.name + "\n" + gift.price);
            }

            @Override
            public int getItemCount() {
                return gifts.size();
            }
        };
        recyclerView.setAdapter(adapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows the gifts of the list for sending to userid in the given scene. */
    public void addData(GiftsListsInfo info, String userid, String mode) {
        gifts.clear();
        if (info != null && info.data != null) {
            gifts.addAll(info.data);
        }
        adapter.notifyDataSetChanged();
    }
}
