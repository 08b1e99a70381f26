package com.yy.mobao.message_center.v4.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.yy.mobao.R;
import com.yy.mobao.app.MiChatApplication;
import com.yy.mobao.common.share.ThreadManager;
import com.yy.mobao.new_login.UserLoginHelper;
import com.yy.mobao.personal.model.SysParamBean;
import com.yy.mobao.utils.FastClickUtil;

import java.net.URL;
import java.util.List;

/**
 * Shows the top menu tabs as SVGA animations loaded from each tab's icon URL, each with its title.
 */
public class TopMenuAdapter extends RecyclerView.Adapter<TopMenuAdapter.ViewHolder>{

    private List<SysParamBean.MsgTopTab> list;
    private OnItemClickListener listener;

    public void setList(List<SysParamBean.MsgTopTab> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_conversation_top_menu,parent,false);
        final ViewHolder viewHolder=new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final int position1=holder.getAdapterPosition();
        // The tab is captured once; the click handler reports this tab and position even after
        // later list changes.
        final SysParamBean.MsgTopTab tab=list.get(position1);
        holder.titleView.setText(tab.title);
        try {
            SVGAParser parser=SVGAParser.Companion.shareParser();
            // The decode completes asynchronously, so the callback may fill a holder that has
            // since been recycled for another tab.
            Object parserEntity= parser.decodeFromURL(new URL(tab.getIcon()), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    try {
                        SVGADrawable drawable =new SVGADrawable(videoItem);
                        holder.imageView.setImageDrawable(drawable);
                        holder.imageView.startAnimation();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError() {
                    Log.d("233333333333333", "onError: ");
                }
            });
            // parser not initialised yet: init it and retry
            if (parserEntity==null) {
                parser.init(MiChatApplication.getContext());
                parser.decodeFromURL(new URL(tab.getIcon()), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        try {
                            SVGADrawable drawable = new SVGADrawable(videoItem);
                            holder.imageView.setImageDrawable(drawable);
                            holder.imageView.startAnimation();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError() {
                        Log.d("233333333333333", "onError: ");
                    }
                });
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        // Clicks within 300 ms of the previous one are ignored.
        holder.itemView.setOnClickListener(v -> {

            if (FastClickUtil.isFastClick(300)) {
                return;
            }else {
                // Opening the bumper-cars tab clears the fate-list unread flag, then refreshes
                // after 1200 ms so its dot disappears.
                if (tab.getUrl().contains("video_bumper_cars") && UserLoginHelper.isFateListUnRead()) {
                    UserLoginHelper.setFateListUnRead(false);
                    ThreadManager.postDelayed(() -> {
                        try {
                            notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }, 1200L);
                }
                if (listener!=null){
                    listener.OnItemClick(tab,position1);
                }
            }

        });

        // The unread dot appears only on the bumper-cars tab while the fate list is unread.
        if (tab.getUrl().contains("video_bumper_cars") && UserLoginHelper.isFateListUnRead() ) {
            holder.unreadView.setVisibility(View.VISIBLE);
        } else{
            holder.unreadView.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        // A null list shows no tabs.
        return list==null?0:list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.image) SVGAImageView imageView;
        @BindView(R.id.unread_view) View unreadView;
        @BindView(R.id.title) TextView titleView;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(SysParamBean.MsgTopTab tab, int position);
    }
}
