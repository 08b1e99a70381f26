/*
 * Shows a gift's name and price, with one button for each count in COUNTS. A tap sends that many
 * of the gift to userid through GiftsService. On success it shows a toast, posts a
 * SendGiftMessageEvent with the gift and count on the default EventBus, and closes. On failure it
 * either passes the message to SendGiftUtil or shows it as a toast, depending on the error code.
 */
package com.yy.mobao.home.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.mobao.R;
import com.yy.mobao.chat.entity.GiftsListsInfo;
import com.yy.mobao.chat.event.SendGiftMessageEvent;
import com.yy.mobao.common.callback.ReqCallback;
import com.yy.mobao.home.entity.SendGiftBean;
import com.yy.mobao.home.service.GiftsService;
import com.yy.mobao.utils.SendGiftUtil;
import com.yy.mobao.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Sends a gift to a user in a count chosen here (1, 10, 66, 99); source 7 is a speed voice call
 * (scene "call_pair_voice"). Coins that don't cover it get the recharge prompt.
 */
public class ChooseGiftCountDialog extends DialogFragment {
    /**
     * The counts offered, one button each, laid out in this order.
     */
    static final int[] COUNTS = {1, 10, 66, 99};
    private final Context context;
    private final Activity activity;
    private final GiftsListsInfo.GiftBean gift;
    private final String userid;
    private final String extend;
    private final int source;

    /**
     * context is used for toasts and activity for SendGiftUtil. extend is passed to sendGift
     * unchanged.
     */
    public ChooseGiftCountDialog(Context context, Activity activity, GiftsListsInfo.GiftBean gift, String userid,
                                 String extend, int source) {
        this.context = context;
        this.activity = activity;
        this.gift = gift;
        this.userid = userid;
        this.extend = extend;
        this.source = source;
    }

    public void show(FragmentManager manager) {
        show(manager, "ChooseGiftCountDialog");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_choose_gift_count, container, false);
        ((TextView) view.findViewById(R.id.tv_gift_name)).setText(gift.name + " " + gift.price + "金币");
        LinearLayout counts = view.findViewById(R.id.ll_counts);
        // Each lambda captures its own loop value, so the third button sends 66.
        for (int count : COUNTS) {
            TextView button = (TextView) inflater.inflate(R.layout.item_gift_count, counts, false);
            button.setText("x" + count);
            button.setOnClickListener(v -> send(count));
            counts.addView(button);
        }
        return view;
    }

    private void send(int count) {
        // The count goes to the server as a string. The scene is "call_pair_voice" only when
        // source is 7; any other source sends "call".
        GiftsService.getInstance().sendGift(userid, gift.id, String.valueOf(count), source == 7 ? "call_pair_voice" : "call",
                extend, new ReqCallback<SendGiftBean>() {
                    @Override
                    public void onSuccess(SendGiftBean data) {
                        ToastUtil.showShortToastCenter(context, "赠送成功");
                        // The event carries the sent gift's id, name, url and count, plus the
                        // receiver's id, for whoever subscribes on the EventBus.
                        SendGiftMessageEvent event = new SendGiftMessageEvent();
                        event.gifturl = gift.url;
                        event.userId = userid;
                        event.count = count;
                        event.giftid = gift.id;
                        event.name = gift.name;
                        EventBus.getDefault().post(event);
                        // dismissAllowingStateLoss lets the dialog close even when the reply
                        // arrives after the host has saved its state.
                        dismissAllowingStateLoss();
                    }

                    @Override
                    public void onFail(int errCode, String message) {
                        // Error code 104 is passed to SendGiftUtil along with the server message.
                        // Any other failure is only shown as a toast.
                        if (errCode == 104) {
                            new SendGiftUtil().analysisGiftData(activity, message, 2);
                        } else {
                            ToastUtil.showShortToastCenter(context, message);
                        }
                    }
                });
    }
}
