package com.yy.mobao.message_center.v1.right;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.yy.mobao.R;
import com.yy.mobao.chat.ChatIntentManager;
import com.yy.mobao.common.base.MichatBaseFragment;
import com.yy.mobao.db.OtherUserInfoDB;
import com.yy.mobao.home.params.OtherUserInfoReqParam;
import com.yy.mobao.message_center.v4.adapter.SayHiAdapter;
import com.yy.mobao.new_message_db.ConversionDB;
import com.yy.mobao.new_message_db.SayHiConversionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The message centre's friends tab: the conversations with the users I follow; a row opens the chat.
 */
public class ZifuFragment extends MichatBaseFragment {
    /**
     * Created with the fragment, so its click listener set in initView survives every later
     * setList.
     */
    private final SayHiAdapter adapter = new SayHiAdapter();

    @Override
    protected int getContentView() {
        return R.layout.fragment_record_list;
    }

    @Override
    protected void initView() {
        // initView runs once the view exists, so getView() is not null here.
        RecyclerView list = getView().findViewById(R.id.record_list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
        adapter.setListener(new SayHiAdapter.OnItemClickListener() {
            @Override
            public void itemClick(SayHiConversionBean conversationInfo) {
                OtherUserInfoReqParam param = new OtherUserInfoReqParam();
                // Only the user id is filled in, which is all the chat screen is given to open the
                // conversation.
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
        // A new list is built on each resume, so a follow or unfollow made elsewhere shows when
        // the user returns.
        List<SayHiConversionBean> friends = new ArrayList<>();
        for (SayHiConversionBean bean : ConversionDB.queryAll()) {
            // Checks the follow state one conversation at a time, keeping the order queryAll
            // returns.
            if (OtherUserInfoDB.isFollowFriend(bean.getUser_id())) {
                friends.add(bean);
            }
        }
        adapter.setList(friends);
        TextView empty = getView().findViewById(R.id.record_empty);
        empty.setText(R.string.honey_empty);
        // The empty text shows only when no followed user has a conversation.
        empty.setVisibility(friends.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
