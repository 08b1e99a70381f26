/*
 * Fills one RecyclerView with either say-hi conversations or visitors. onResume and every
 * non-visitor shortcut rebuild the rows from ConversionDB into the one SayHiAdapter, optionally
 * keeping only follow friends. The visitor shortcut instead fetches from MessageCenterService and
 * swaps in a RecordAdapter. Tapping a conversation opens a chat with its user id, and long taps do
 * nothing.
 */
package com.yy.mobao.home.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.yy.mobao.R;
import com.yy.mobao.chat.ChatIntentManager;
import com.yy.mobao.common.base.MichatBaseFragment;
import com.yy.mobao.common.callback.ReqCallback;
import com.yy.mobao.db.OtherUserInfoDB;
import com.yy.mobao.home.params.OtherUserInfoReqParam;
import com.yy.mobao.message_center.api.MessageCenterService;
import com.yy.mobao.message_center.v4.adapter.RecordAdapter;
import com.yy.mobao.message_center.v4.adapter.SayHiAdapter;
import com.yy.mobao.new_message_db.ConversionDB;
import com.yy.mobao.new_message_db.SayHiConversionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * An older form of the message tab: the conversation list with its shortcuts; the visitor shortcut
 * lists my visitors, the honey one the conversations with the users I follow.
 */
public class MessageListFragment extends MichatBaseFragment {
    /**
     * Set outside this class; initView and showConversations use it unchecked, and only the
     * visitor callback tests it for null.
     */
    EasyRecyclerView recyclerView;
    LinearLayout llNet;
    TextView tvDynamic;
    TextView tvVisitor;
    TextView tvHoney;
    TextView tvFollow;
    TextView tvFans;

    /**
     * Kept for the fragment's whole life, so leaving the visitor list reattaches this same adapter
     * with fresh rows.
     */
    private final SayHiAdapter adapter = new SayHiAdapter();

    @Override
    protected int getContentView() {
        return R.layout.fragment_message_list;
    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.setListener(new SayHiAdapter.OnItemClickListener() {
            @Override
            public void itemClick(SayHiConversionBean conversationInfo) {
                OtherUserInfoReqParam param = new OtherUserInfoReqParam();
                param.userid = conversationInfo.getUser_id();
                ChatIntentManager.toChat(getActivity(), param);
            }

            @Override
            public void itemLongClick(SayHiConversionBean conversationInfo) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen resets to the unfiltered list, whatever shortcut was showing
        // before.
        showConversations(false);
    }

    /**
     * Reads every stored conversation on each call; with friendsOnly, only users that
     * isFollowFriend accepts stay, e.g. three stored rows with one follow friend show one row.
     * setAdapter runs each time because the visitor shortcut may have replaced the adapter.
     */
    private void showConversations(boolean friendsOnly) {
        List<SayHiConversionBean> rows = new ArrayList<>();
        for (SayHiConversionBean bean : ConversionDB.queryAll()) {
            if (!friendsOnly || OtherUserInfoDB.isFollowFriend(bean.getUser_id())) {
                rows.add(bean);
            }
        }
        adapter.setList(rows);
        recyclerView.setAdapter(adapter);
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_visitor) {
            new MessageCenterService().getVisitors(new ReqCallback<JsonArray>() {
                @Override
                public void onSuccess(JsonArray data) {
                    List<String[]> rows = new ArrayList<>();
                    for (JsonElement e : data) {
                        JsonObject row = e.getAsJsonObject();
                        rows.add(new String[]{row.get("nickname").getAsString(), "",
                                "in://userinfo?userid=" + row.get("userid").getAsString()});
                    }
                    if (recyclerView != null) {
                        recyclerView.setAdapter(new RecordAdapter(rows));
                    }
                }

                @Override
                public void onFail(int errCode, String message) {
                }
            });
        } else {
            showConversations(view.getId() == R.id.tv_honey);
        }
    }
}
