/*
 * A grid adapter that gives each cell an SVGA animation chosen by its position and opens a match
 * screen for that position when clicked. With no list set it shows four cells; otherwise it shows
 * one cell per list element. A registered listener receives the list element at the clicked
 * position.
 */
package com.yy.mobao.message_center.v2.left;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.yy.mobao.R;
import com.yy.mobao.soul.SoulIntentManager;

import java.util.List;

public class TopMenuAdapter extends RecyclerView.Adapter<TopMenuAdapter.ViewHolder> {
    private List<Object> list;
    private OnItemClickListener listener;

    public void setList(List<Object> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_conversation_top_menu, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // The holder's adapter position is used instead of the position parameter. Positions 0, 1
        // and 2 get their own files, and 3 or more fall to the default, so four cells show four
        // different animations.
        int type = viewHolder.getAdapterPosition();
        String path = "";
        switch (type) {
            case 0:
                path = "soul_to_match.svga";
                break;
            case 1:
                path = "video_to_match.svga";
                break;
            case 2:
                path = "voice_to_match.svga";
                break;
            default:
                path = "charm_to_match.svga";
                break;
        }
        // Decoding from assets delivers its result in the callback. On success the drawable is set
        // and started; on error the cell keeps whatever image it had.
        SVGAParser.Companion.shareParser().decodeFromAssets(path, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                viewHolder.imageView.setImageDrawable(drawable);
                viewHolder.imageView.startAnimation();
            }

            @Override
            public void onError() {

            }
        });
        // The click captures this bind's position, passing it to toSoul and using it to pick the
        // listener's list element.
        viewHolder.itemView.setOnClickListener(v -> {
            SoulIntentManager.toSoul(v.getContext(), type);
            if (listener != null) {
                listener.OnItemClick(list.get(type));
            }
        });

    }

    @Override
    public int getItemCount() {
        if (list == null) return 4;
        return list.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        SVGAImageView imageView;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(Object obj);
    }
}
