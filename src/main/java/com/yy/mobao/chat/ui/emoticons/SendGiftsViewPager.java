/*
 * Builds a four-column grid of gift cells in code, each labelled with its name and price, over a
 * list that addData replaces as a whole. show wires it for the message scene: it fills the grid
 * from the locally kept gift list, asks the server for the current list and puts the panel in a
 * popup at the bottom. A tap calls send, which uses the userid and mode from the last addData
 * call. On success the animation plays and the gift event is posted; on failure SendGiftUtil or a
 * toast takes over.
 */
package com.yy.mobao.chat.ui.emoticons;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.mobao.chat.entity.GiftsListsInfo;
import com.yy.mobao.chat.event.SendGiftMessageEvent;
import com.yy.mobao.chat.ui.dialog.GiftAnimationDialog;
import com.yy.mobao.common.api.HttpApi;
import com.yy.mobao.common.callback.ReqCallback;
import com.yy.mobao.common.constants.AppConstants;
import com.yy.mobao.common.widget.CustomPopWindow;
import com.yy.mobao.home.entity.SendGiftBean;
import com.yy.mobao.home.service.GiftsService;
import com.yy.mobao.utils.DimenUtil;
import com.yy.mobao.utils.SPUtil;
import com.yy.mobao.utils.SendGiftUtil;
import com.yy.mobao.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The gift panel shown in a popup on the chat and call screens: the gifts of the scene, four a row,
 * each with its name and price. A tap sends one of the gift to the user; once paid it plays over the
 * screen (GiftAnimationDialog) and is posted as a SendGiftMessageEvent, which the screen that opened
 * the panel (the chat, the profile, the call screens) sends as a gift message; when the coins
 * don't cover it the recharge prompt shows.
 */
public class SendGiftsViewPager extends LinearLayout {
    /**
     * Backs the adapter. Only addData changes it, and always follows up with notifyDataSetChanged.
     */
    private final List<GiftsListsInfo.GiftBean> gifts = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    /**
     * Needed to show GiftAnimationDialog after a gift is paid.
     */
    private final FragmentManager fragmentManager;
    /**
     * Set by addData and read by send, so a tap uses the receiver and scene of the list shown
     * last.
     */
    private String userid;
    private String mode;

    public SendGiftsViewPager(Context context, FragmentManager fragmentManager) {
        super(context);
        this.fragmentManager = fragmentManager;
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#E6222222"));
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        // Cells are plain TextViews built in code, so no layout file is involved.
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
                // Set on every bind because holders are recycled. A reused cell must send the gift
                // now at its position, not the one it showed before.
                holder.itemView.setOnClickListener(v -> send(gift));
            }

            @Override
            public int getItemCount() {
                return gifts.size();
            }
        };
        recyclerView.setAdapter(adapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The panel in a popup at the bottom of the activity, for sending gifts to userid as the chat
     * does (the message scene): the kept list at once, then the server's.
     */
    public static void show(FragmentActivity activity, final String userid) {
        final SendGiftsViewPager panel = new SendGiftsViewPager(activity, activity.getSupportFragmentManager());
        // The kept list, stored under the list request's key plus the message gift mode, shows at
        // once so the panel is not empty while the request runs.
        panel.addData(GiftsListsInfo.PaseJsonData(new SPUtil("michat_systemsetting").getString(
                HttpApi.Gift.GET_GIFTS_LIST_BYMODE + AppConstants.GIFTMODE_TYPE_MESSAGE, "")),
                userid, AppConstants.IMMODE_TYPE_MESSAGE);
        // The server's reply replaces the kept list through addData. On failure only a toast
        // shows, and the kept list stays.
        GiftsService.getInstance().getGiftsListByMode("0", AppConstants.GIFTMODE_TYPE_MESSAGE, userid,
                new ReqCallback<GiftsListsInfo>() {
                    @Override
                    public void onSuccess(GiftsListsInfo info) {
                        panel.addData(info, userid, AppConstants.IMMODE_TYPE_MESSAGE);
                    }

                    @Override
                    public void onFail(int errCode, String message) {
                        ToastUtil.showShortToastCenter(message);
                    }
                });
        // The popup is screen width by 240 dp, anchored to the bottom of the activity's decor
        // view.
        new CustomPopWindow.PopupWindowBuilder(activity)
                .size(DimenUtil.getScreenWidth(activity), DimenUtil.dp2px(activity, 240))
                .setView(panel)
                .create()
                .showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /** Shows the gifts of the list for sending to userid in the given scene. */
    public void addData(GiftsListsInfo info, String userid, String mode) {
        this.userid = userid;
        this.mode = mode;
        // Each call replaces the list. A null info or null data leaves the panel empty rather than
        // keeping the old gifts.
        gifts.clear();
        if (info != null && info.data != null) {
            gifts.addAll(info.data);
        }
        adapter.notifyDataSetChanged();
    }

    private void send(final GiftsListsInfo.GiftBean gift) {
        // Sends one unit of the gift; the "1" here and event.count below must stay equal.
        GiftsService.getInstance().sendGift(userid, gift.id, "1", mode, "", new ReqCallback<SendGiftBean>() {
            @Override
            public void onSuccess(SendGiftBean data) {
                // Plays the gift's animation from its url, then posts the event. The event carries
                // the gift and the receiver but not the mode.
                GiftAnimationDialog.getInstance(gift.url).show(fragmentManager, "GiftAnimationDialog");
                SendGiftMessageEvent event = new SendGiftMessageEvent();
                event.gifturl = gift.url;
                event.userId = userid;
                event.count = 1;
                event.giftid = gift.id;
                event.name = gift.name;
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFail(int errCode, String message) {
                // Error 104 goes to SendGiftUtil.analysisGiftData with the server's message; every
                // other failure is only toasted.
                if (errCode == 104) {
                    new SendGiftUtil().analysisGiftData(getContext(), message, 2);
                } else {
                    ToastUtil.showShortToastCenter(message);
                }
            }
        });
    }
}
