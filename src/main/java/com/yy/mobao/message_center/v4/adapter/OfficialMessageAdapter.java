/*
 * Renders official-account messages as list rows, each showing the avatar given at construction,
 * the message body and a chat-style time. BaseQuickAdapter calls convert once per row. For "Text"
 * messages convert shows the plain summary; for any other type it parses desrc as JSON and renders
 * its "text" value as HTML. A parse failure is printed and the content is left unset.
 */
package com.yy.mobao.message_center.v4.adapter;

import android.text.Html;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.framework.widget.CircleImageView;
import com.yy.mobao.R;
import com.yy.mobao.app.MiChatApplication;
import com.yy.mobao.common.utils.GlideInstance;
import com.yy.mobao.new_message_db.MessageBean;
import com.yy.mobao.utils.TimeUtil;

import java.util.List;

import org.json.JSONObject;

public class OfficialMessageAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {

    /**
     * Image source loaded into the avatar of every row; it is set once by the constructor.
     */
    private String headPic;

    public OfficialMessageAdapter(List<MessageBean> data, String headPic) {
        super(R.layout.item_official_message, data);
        this.headPic=headPic;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean item) {

        CircleImageView hearView = helper.getView(R.id.civ_head);
        TextView contentView = helper.getView(R.id.tv_content);
        TextView timeView = helper.getView(R.id.tv_time);
        // The application context ties the Glide request to the application rather than to one
        // screen.
        GlideInstance.with(MiChatApplication.getContext()).load(headPic).into(hearView);

        if ("Text".equals(item.msg_type)) {
            try {
                contentView.setText(item.summary);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // For example, {"text":"<b>Hi</b>"} shows a bold "Hi"; if the JSON has no "text"
                // key, the content is not set.
                JSONObject json = new JSONObject(item.desrc);
                if (json.has("text")) {
                    contentView.setText(Html.fromHtml(json.getString("text")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This runs outside both try blocks, so the time is set even when the content fails.
        timeView.setText(TimeUtil.getChatTimeStr(item.getMsg_timestamp()));
    }
}
