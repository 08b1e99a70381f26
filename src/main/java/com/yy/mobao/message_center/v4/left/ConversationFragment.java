/*
 * Builds the conversation tab from ConversionDB. refresh splits the stored conversations into
 * say-hi and ordinary lists, leaves out the official account, and shows that account's messages in
 * a third list behind its own toggle. It runs on every resume, after a delete and on each
 * RefreshUnReadEvent. Both adapters share one listener: a tap opens the chat and a long press asks
 * before deleting. lazyFetchData asks for a free through-train only when the through-train status
 * is "1". The v1 to v3 subclasses reuse all of this through withParams.
 */
package com.yy.mobao.message_center.v4.left;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yy.mobao.R;
import com.yy.mobao.app.MiChatApplication;
import com.yy.mobao.chat.ChatIntentManager;
import com.yy.mobao.common.base.MichatBaseFragment;
import com.yy.mobao.common.callback.ReqCallback;
import com.yy.mobao.home.event.RefreshUnReadEvent;
import com.yy.mobao.home.params.OtherUserInfoReqParam;
import com.yy.mobao.message_center.api.MessageCenterService;
import com.yy.mobao.message_center.v1.dialog.FreeThroughTrainDialog;
import com.yy.mobao.message_center.v4.adapter.OfficialMessageAdapter;
import com.yy.mobao.message_center.v4.adapter.SayHiAdapter;
import com.yy.mobao.new_login.UserLoginHelper;
import com.yy.mobao.new_message_db.ConversionDB;
import com.yy.mobao.new_message_db.MessageDBUtils;
import com.yy.mobao.new_message_db.SayHiConversionBean;
import com.yy.mobao.personal.model.SysParamBean;
import com.yy.mobao.through_train.bean.CarPermissionBean;
import com.yy.mobao.utils.SPUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The message centre's conversation tab, over the local message database: the say-hi conversations and
 * the official account's messages under their entries, then the other conversations, latest first. A
 * row opens the chat; a long press deletes the conversation. New messages from the IM hub show once
 * stored. While the through-train is on, a free through-train the server grants shows its dialog.
 */
public class ConversationFragment extends MichatBaseFragment {
    /**
     * The arguments key under which the system parameters are stored and read back.
     */
    public static final String SYS_PARAMS = "sysParams";

    /**
     * Protected so subclasses can read it; it stays null when no arguments were set.
     */
    protected SysParamBean sysParamBean;
    private final SayHiAdapter conversationAdapter = new SayHiAdapter();
    private final SayHiAdapter sayHiAdapter = new SayHiAdapter();
    private TextView sayHiEntry;
    private RecyclerView officialList;

    public static ConversationFragment newInstance(SysParamBean sysParamBean) {
        return withParams(new ConversationFragment(), sysParamBean);
    }

    /**
     * Generic so each subclass's newInstance gets its own type back with the same arguments set.
     */
    protected static <T extends ConversationFragment> T withParams(T fragment, SysParamBean sysParamBean) {
        Bundle args = new Bundle();
        args.putParcelable(SYS_PARAMS, sysParamBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_conversation;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            sysParamBean = getArguments().getParcelable(SYS_PARAMS);
        }
        View root = getView();
        RecyclerView conversations = root.findViewById(R.id.conversation_list);
        conversations.setLayoutManager(new LinearLayoutManager(getActivity()));
        conversations.setAdapter(conversationAdapter);
        RecyclerView sayHiList = root.findViewById(R.id.say_hi_list);
        sayHiList.setLayoutManager(new LinearLayoutManager(getActivity()));
        sayHiList.setAdapter(sayHiAdapter);
        officialList = root.findViewById(R.id.official_list);
        officialList.setLayoutManager(new LinearLayoutManager(getActivity()));
        sayHiEntry = root.findViewById(R.id.say_hi_entry);
        // Each entry only toggles the visibility of its list; the list contents come from refresh.
        sayHiEntry.setOnClickListener(v -> sayHiList.setVisibility(sayHiList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        root.findViewById(R.id.official_entry).setOnClickListener(v -> officialList.setVisibility(
                officialList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        // One listener serves both adapters, so say-hi rows and ordinary rows behave the same.
        SayHiAdapter.OnItemClickListener listener = new SayHiAdapter.OnItemClickListener() {
            @Override
            public void itemClick(SayHiConversionBean conversationInfo) {
                OtherUserInfoReqParam param = new OtherUserInfoReqParam();
                param.userid = conversationInfo.getUser_id();
                ChatIntentManager.toChat(getActivity(), param);
            }

            @Override
            public void itemLongClick(SayHiConversionBean conversationInfo) {
                new AlertDialog.Builder(getActivity())
                        .setMessage(R.string.delete_conversation)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            // Deletes by the other user's id, and refresh then rebuilds every
                            // list, including the say-hi count.
                            ConversionDB.deleteConversion(conversationInfo.getUser_id());
                            refresh();
                        })
                        .show();
            }
        };
        conversationAdapter.setListener(listener);
        sayHiAdapter.setListener(listener);
        // Registered here and unregistered in onDestroyView, so each created view gets one
        // registration.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void lazyFetchData() {
        // Nothing is asked from the server unless the status is exactly "1"; null or any other
        // value skips the call.
        if (!"1".equals(UserLoginHelper.getThroughTrainStatus())) {
            return;
        }
        new MessageCenterService().getCarPermission(new ReqCallback<CarPermissionBean>() {
            @Override
            public void onSuccess(CarPermissionBean data) {
                // isAdded() guards against a reply that arrives after the fragment left its
                // activity, when the child fragment manager can no longer show a dialog.
                if (isAdded() && data.data != null && data.data.status == 1 && data.data.ext != null) {
                    // The ext part is turned back into JSON text, which is the form the dialog
                    // takes.
                    FreeThroughTrainDialog.getInstance(new Gson().toJson(data.data.ext))
                            .show(getChildFragmentManager(), "FreeThroughTrainDialog");
                }
            }

            @Override
            public void onFail(int errCode, String message) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding on every resume picks up conversations stored while another screen was open.
        refresh();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /** A message was stored: the lists show it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshUnReadEvent event) {
        refresh();
    }

    private void refresh() {
        // Events can arrive before the view exists or after it is gone, and the lists are then
        // left alone.
        if (getView() == null) {
            return;
        }
        // If no official id is saved, the empty string matches no conversation and the official
        // list stays empty.
        String official = new SPUtil("sys_setting").getString("systemUserID", "");
        List<SayHiConversionBean> conversations = new ArrayList<>();
        List<SayHiConversionBean> sayHi = new ArrayList<>();
        for (SayHiConversionBean bean : ConversionDB.queryAll()) {
            // The say-hi test comes first, so a say-hi conversation goes to the say-hi list even
            // if it comes from the official id. Both lists keep queryAll's order.
            if (MiChatApplication.SAYHI.equals(bean.getMsg_type())) {
                sayHi.add(bean);
            } else if (!bean.getUser_id().equals(official)) {
                conversations.add(bean);
            }
        }
        conversationAdapter.setList(conversations);
        sayHiAdapter.setList(sayHi);
        // The entry shows the count, for example "(3)" when three say-hi conversations are stored.
        sayHiEntry.setText(getString(R.string.say_hi_list) + " (" + sayHi.size() + ")");
        // A new adapter is made on each refresh rather than updating the old one.
        officialList.setAdapter(new OfficialMessageAdapter(official.isEmpty() ? new ArrayList<>()
                : MessageDBUtils.queryOneUserMessages(official), ""));
    }
}
