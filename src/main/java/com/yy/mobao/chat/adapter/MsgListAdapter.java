/*
 * Adapter that shows one conversation's messages from a single in-memory list ordered newest
 * first. New messages enter at index 0 through addToStart, and older pages join at the tail
 * through addToEnd. updateMessage persists a status change before redrawing the row. Each bind
 * picks the right or left bubble, fills it by message type from the row's JSON body, and wires the
 * taps to whichever listener is set at click time.
 */
package com.yy.mobao.chat.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.mobao.R;
import com.yy.mobao.new_message_db.MessageBean;
import com.yy.mobao.new_message_db.MessageBigType;
import com.yy.mobao.new_message_db.MessageDBUtils;
import com.yy.mobao.new_message_db.MessageStatus;
import com.yy.mobao.utils.rom.GlideLoadUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat's rows, newest first (the list runs reversed): mine on the right with their sending
 * state and whether the peer read them, the peer's on the left, a revoked one as a note. A tap on
 * the content, a long press on it and a tap on a failed state go to the OnMessageListener.
 */
public class MsgListAdapter<T extends MessageBean> extends RecyclerView.Adapter<MsgListAdapter.Holder> {
    private final Activity activity;
    /**
     * Index 0 is the newest message; every insert keeps this order.
     */
    private final List<T> items = new ArrayList<>();
    /**
     * May be null. Each click handler reads this field when it fires, so a listener set later
     * still applies to rows bound earlier.
     */
    private OnMessageListener<T> listener;

    public MsgListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setOnMessageListener(OnMessageListener<T> listener) {
        this.listener = listener;
    }

    /** The rows, newest first. */
    public List<T> getItems() {
        return items;
    }

    /** Adds the newest row; scroll brings the list to it. */
    public void addToStart(T bean, boolean scroll) {
        // Index 0 is the newest position. Scrolling is skipped before the adapter is attached,
        // while recyclerView is still null.
        items.add(0, bean);
        notifyItemInserted(0);
        if (scroll && recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    /** Shows stored rows given oldest first, older than the ones shown. */
    public void addToEnd(List<T> oldestFirst) {
        // Each older row goes in at the same index, the old end, so each later (newer) one pushes
        // the earlier ones down. For example, items [n2, n1] plus [o1, o2] gives [n2, n1, o2, o1],
        // newest first throughout.
        int start = items.size();
        for (T bean : oldestFirst) {
            items.add(start, bean);
        }
        // A full refresh, because the rows land at several positions.
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
    }

    public void delete(T bean) {
        // indexOf uses the bean's equals; a bean not in the list is ignored.
        int i = items.indexOf(bean);
        if (i >= 0) {
            items.remove(i);
            notifyItemRemoved(i);
        }
    }

    /** Shows the row's new state and keeps it in the local message database. */
    public void updateMessage(T bean) {
        // The database is written even when the row is not shown.
        MessageDBUtils.updateMsgStatus(bean);
        int i = items.indexOf(bean);
        if (i >= 0) {
            notifyItemChanged(i);
        }
    }

    /** The newest row, null when there is none. */
    public T getLastMessage() {
        return items.isEmpty() ? null : items.get(0);
    }

    /**
     * Set once the adapter is attached; null before that, which addToStart checks.
     */
    private RecyclerView recyclerView;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_message, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder h, int position) {
        final T bean = items.get(position);
        // Every view's visibility is set on each bind, because holders are recycled and would
        // otherwise keep a previous row's state.
        h.time.setVisibility(bean.isHas_time() ? View.VISIBLE : View.GONE);
        // The stored timestamp is in seconds; multiplying by 1000 gives the milliseconds
        // DateFormat expects, e.g. 90 becomes 90000.
        h.time.setText(DateFormat.format("MM-dd HH:mm", bean.getMsg_timestamp() * 1000));
        boolean revoked = bean.getStatus() == MessageStatus.msg_has_revoked;
        h.notice.setVisibility(revoked ? View.VISIBLE : View.GONE);
        h.notice.setText(bean.getSummary());
        h.left.setVisibility(!revoked && !bean.isIs_self() ? View.VISIBLE : View.GONE);
        h.right.setVisibility(!revoked && bean.isIs_self() ? View.VISIBLE : View.GONE);
        // A revoked row shows only the note, so the bubble setup below is skipped.
        if (revoked) {
            return;
        }
        // My rows use the right-hand views and the peer's rows the left; one block of code fills
        // whichever is shown.
        TextView text = bean.isIs_self() ? h.rightText : h.leftText;
        ImageView image = bean.isIs_self() ? h.rightImage : h.leftImage;
        View content = bean.isIs_self() ? h.rightContent : h.leftContent;
        // Parsed once per bind. For a body that is not JSON the object is empty, so optString
        // gives "" and optLong gives 0.
        JSONObject media = media(bean);
        String type = bean.getMsg_type();
        if (MessageBigType.messageImage.equals(type)) {
            text.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
            String local = bean.getImagelocal_path();
            // A non-empty local path wins over image_url; otherwise the URL from the row's JSON is
            // loaded.
            GlideLoadUtil.getInstance().glideLoadChatPicture(activity, local != null && !local.isEmpty() ? local
                    : media.optString("image_url"), image);
        } else if (MessageBigType.messageVideo.equals(type)) {
            text.setVisibility(View.VISIBLE);
            image.setVisibility(View.GONE);
            // The duration comes from the JSON and is 0 when missing; e.g. {"video_duration":15}
            // formats 15 into chat_video_row.
            text.setText(activity.getString(R.string.chat_video_row, media.optLong("video_duration")));
        } else if (MessageBigType.messageSound.equals(type)) {
            text.setVisibility(View.VISIBLE);
            image.setVisibility(View.GONE);
            text.setText(activity.getString(R.string.chat_voice_row, media.optLong("voice_duration")));
        } else {
            text.setVisibility(View.VISIBLE);
            image.setVisibility(View.GONE);
            // Text rows show their raw body; any other type falls back to its summary.
            text.setText(MessageBigType.messageText.equals(type) ? bean.getDesrc() : bean.getSummary());
        }
        content.setOnClickListener(v -> {
            if (listener != null) {
                listener.onMessageClick(bean);
            }
        });
        // Returning true consumes the long press, so no click follows it.
        content.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onMessageLongClick(bean);
            }
            return true;
        });
        // The state view lives in the right bubble, so only my own rows set it.
        if (bean.isIs_self()) {
            int status = bean.getStatus();
            // Sending and failed take precedence; only a settled message shows read or unread,
            // taken from peer_read.
            h.state.setText(status == MessageStatus.msg_sending ? R.string.chat_state_sending
                    : status == MessageStatus.msg_send_fail ? R.string.chat_state_failed
                    : bean.isPeer_read() ? R.string.chat_state_read : R.string.chat_state_unread);
            // Only a failed row gets the resend handler; other rows get null, so a recycled holder
            // drops an old handler.
            h.state.setOnClickListener(status != MessageStatus.msg_send_fail ? null : v -> {
                if (listener != null) {
                    listener.onResendClick(bean);
                }
            });
        }
    }

    /** The JSON a media row carries. */
    public static JSONObject media(MessageBean bean) {
        // Any parse failure, such as a plain-text body, yields an empty object instead of an
        // exception.
        try {
            return new JSONObject(bean.getDesrc());
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /**
     * Caches both bubbles' views once per inflated row, so binding only switches visibility.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        final TextView time;
        final TextView notice;
        final View left;
        final View right;
        final View leftContent;
        final View rightContent;
        final TextView leftText;
        final TextView rightText;
        final ImageView leftImage;
        final ImageView rightImage;
        final TextView state;

        Holder(View v) {
            super(v);
            time = v.findViewById(R.id.chat_time);
            notice = v.findViewById(R.id.chat_notice);
            left = v.findViewById(R.id.chat_left);
            right = v.findViewById(R.id.chat_right);
            leftContent = v.findViewById(R.id.chat_left_content);
            rightContent = v.findViewById(R.id.chat_right_content);
            leftText = v.findViewById(R.id.chat_left_text);
            rightText = v.findViewById(R.id.chat_right_text);
            leftImage = v.findViewById(R.id.chat_left_image);
            rightImage = v.findViewById(R.id.chat_right_image);
            state = v.findViewById(R.id.chat_right_state);
        }
    }

    /**
     * Receives the taps; onResendClick fires only from a failed row's state view.
     */
    public interface OnMessageListener<T> {
        void onMessageClick(T bean);

        void onMessageLongClick(T bean);

        void onResendClick(T bean);
    }
}
