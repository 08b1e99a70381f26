package com.yy.mobao.message_center.v4.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.framework.widget.CircleImageView;
import com.yy.mobao.R;
import com.yy.mobao.app.MiChatApplication;
import com.yy.mobao.chat.entity.CustomMessage;
import com.yy.mobao.chat.ui.emoticons.QqEmoticonsUtil;
import com.yy.mobao.common.constants.AppConstants;
import com.yy.mobao.common.utils.GlideInstance;
import com.yy.mobao.db.OtherUserInfoDB;
import com.yy.mobao.home.params.OtherUserInfoEx;
import com.yy.mobao.new_message_db.SayHiConversionBean;
import com.yy.mobao.utils.CheckValidUtil;
import com.yy.mobao.utils.JsonParse;
import com.yy.mobao.utils.StringUtil;
import com.yy.mobao.utils.TimeUtil;

import java.util.List;

/**
 * Lists say-hi conversations; the list is held by reference and replaced wholesale through
 * setList.
 */
public class SayHiAdapter extends RecyclerView.Adapter<SayHiAdapter.Holder>{


    private List<SayHiConversionBean> list;
    private OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setList(List<SayHiConversionBean> list){
        this.list=list;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_say_hi,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position1) {

        // Reads the holder's current adapter position rather than the bound argument; the item
        // captured here is what the click callbacks report.
        final int position=holder.getAdapterPosition();
        final SayHiConversionBean data=list.get(position);

        holder.itemView.setOnClickListener(v -> {
            if (listener!=null){
                listener.itemClick(data);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (listener!=null){
                listener.itemLongClick(data);
            }
            // Returning true consumes the long press, so no normal click follows it.
            return true;
        });

        try {
            long un_read_num = data.getUn_read_num();
            String msg_summary = data.getMsg_summary();
            msg_summary = CheckValidUtil.getUpgradeInfo(msg_summary);

            // Avatar URL starts empty and is only filled from the cached user record, or later
            // from msg_ext3.
            String icon_url="";
            if (!StringUtil.isEmpty(data.getUser_nickname())){
                holder.tv_username.setText(data.getUser_nickname());
            }else {
                OtherUserInfoEx user=OtherUserInfoDB.getOtherUserInfoEx(data.getUser_id());
                if (user!=null){
                    if (!StringUtil.isEmpty(user.nickname)) {
                        holder.tv_username.setText(user.nickname);
                    }else {
                        holder.tv_username.setText(data.getUser_id());
                    }
                    icon_url=user.headpho;
                }else {
                    holder.tv_username.setText(data.getUser_id());
                }
            }

            // With an empty summary the time view is not updated at all.
            if (!msg_summary.equals("")){
                // Timestamps are compared in seconds, so the current millis are divided by 1000.
                long current= (System.currentTimeMillis())/1000;
                // pinned conversations carry a timestamp pushed far into the future
                if (data.getMsg_timestamp()-current>msg_top_timestamp_point){
                    holder.tv_time.setTextColor(ContextCompat.getColor(MiChatApplication.getContext(),R.color.background_gray5));
                    holder.tv_time.setText(MiChatApplication.getContext().getResources().getString(R.string.official_news));
                }else {
                    holder.tv_time.setTextColor(0xff999999);
                    // A timestamp between 60 and 40000000 seconds ahead has msg_top_timestamp
                    // (30000000) subtracted before formatting; e.g. now+30000100 is shown as
                    // now+100.
                    if (data.getMsg_timestamp()-current>60){
                        holder.tv_time.setText(TimeUtil.getChatTimeStr(data.getMsg_timestamp()-msg_top_timestamp));
                    }else {
                        holder.tv_time.setText(TimeUtil.getChatTimeStr(data.getMsg_timestamp()));
                    }

                }
            }


            // The online customer-service account always shows its fixed summary, overriding what
            // was stored.
            if (data.user_id.equals(AppConstants.KEFU_ONLINE_ACCOUTN)){
                msg_summary = CustomMessage.SUMMARY_ONLINE_KEFU;
            }
            // System messages take their text from the action text in msg_desrc, rendered as HTML;
            // summaries containing a link are HTML too, the rest go through the emoticon filter.
            if (msg_summary.equals(CustomMessage.SUMMARY_SYSTEM_MSG)) {
                String actionText = JsonParse.jsonParseActionText(data.getMsg_desrc());
                actionText = CheckValidUtil.getUpgradeInfo(actionText);
                holder.tv_msg.setText(Html.fromHtml(actionText));
            } else {
                if (msg_summary.contains("<a href=")) {
                    holder.tv_msg.setText(Html.fromHtml(msg_summary));
                } else {
                    QqEmoticonsUtil.spannableEmoticonFilter(holder.tv_msg, msg_summary);
                }
            }
            // Overwrites whatever the branches above set when the summary is the assistant
            // message.
            if (msg_summary.equals(CustomMessage.SUMMARY_XIAOMISHU_MSG)) {
                QqEmoticonsUtil.spannableEmoticonFilter(holder.tv_msg, CustomMessage.SUMMARY_XIAOMISHU_MSG);
            }


            // INVISIBLE rather than GONE keeps the badge's space so the row layout does not shift.
            if (un_read_num > 0) {
                holder.tv_unreader.setText(String.valueOf(un_read_num));
                holder.tv_unreader.setVisibility(View.VISIBLE);
            } else {
                holder.tv_unreader.setText("");
                holder.tv_unreader.setVisibility(View.INVISIBLE);
            }

            // An http(s) URL in msg_ext3 takes priority over the cached user avatar.
            if (!StringUtil.isEmpty(data.getMsg_ext3()) && data.getMsg_ext3().startsWith("http")){
                icon_url=data.getMsg_ext3();
            }

            // The placeholder depends on the user's own sex: "2" gets head_default, anyone else
            // girl_default.
            if (AppConstants.SELF_SEX.equals("2")) {

                GlideInstance.with(MiChatApplication.getContext()).load(icon_url).placeholder(R.drawable.head_default)
                        .error(R.drawable.head_default).into(holder.riv_userheader);
            } else {
                GlideInstance.with(MiChatApplication.getContext()).load(icon_url).placeholder(R.drawable.girl_default)
                        .error(R.drawable.girl_default).into(holder.riv_userheader);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        // A null list shows no rows rather than throwing.
        return list==null?0:list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.riv_userheader) CircleImageView riv_userheader;
        @BindView(R.id.tv_unreader) TextView tv_unreader;
        @BindView(R.id.tv_username) TextView tv_username;
        @BindView(R.id.tv_msg) TextView tv_msg;
        @BindView(R.id.tv_time) TextView tv_time;

        Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public interface OnItemClickListener {
        void itemClick(SayHiConversionBean conversationInfo);

        void itemLongClick(SayHiConversionBean conversationInfo);
    }

    private static final long msg_top_timestamp=30000000L;

    private static final long msg_top_timestamp_point=40000000L;
}
