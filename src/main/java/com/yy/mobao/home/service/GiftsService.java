/*
 * Wraps the gift endpoints of the API server behind one shared instance. Each method builds a
 * parameter map, posts it through BaseHttpService and lets data(...) turn the answer into the
 * callback's type. The gift list by mode is also cached as JSON in preferences before it is
 * parsed. sendGiftAnimation works apart from HTTP: it plays a gift animation dialog and sends the
 * gift, plus an optional greeting, as IM messages.
 */
package com.yy.mobao.home.service;

import android.support.v4.app.FragmentManager;

import com.google.gson.JsonObject;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.yy.mobao.app.MiChatApplication;
import com.yy.mobao.chat.entity.GiftsListsInfo;
import com.yy.mobao.common.api.HttpApi;
import com.yy.mobao.common.base.BaseHttpService;
import com.yy.mobao.common.callback.ReqCallback;
import com.yy.mobao.home.entity.GiftFloatBean;
import com.yy.mobao.home.entity.SayHelloBean;
import com.yy.mobao.home.entity.SendGiftBean;
import com.yy.mobao.home.ui.widget.GiftAnimationDialog;
import com.yy.mobao.utils.SPUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The gift endpoints of the API server.
 */
public class GiftsService extends BaseHttpService {
    private static GiftsService instance;

    /**
     * Creates the one instance lazily; synchronized so that two threads calling it first at the
     * same moment still share one instance.
     */
    public static synchronized GiftsService getInstance() {
        if (instance == null) {
            instance = new GiftsService();
        }
        return instance;
    }

    /** The gifts of a scene for sending to userid; the answer is cached for the next screen that opens. */
    public void getGiftsListByMode(String page, final String mode, String userid, final ReqCallback<GiftsListsInfo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("mode", mode);
        params.put("userid", userid);
        post(HttpApi.Gift.GET_GIFTS_LIST_BYMODE, params, data(JsonObject.class, new ReqCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data) {
                // Caches the raw answer under the endpoint path plus the mode, so each mode has
                // its own key; for example, mode "chat" is stored apart from mode "video". The
                // write happens before parsing, so the cache holds the answer even if the parse
                // below throws.
                new SPUtil("michat_systemsetting").put(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + mode, data.toString());
                // The caller gets the parsed copy, not the cached text.
                callback.onSuccess(gson.fromJson(data, GiftsListsInfo.class));
            }

            @Override
            public void onFail(int errCode, String message) {
                callback.onFail(errCode, message);
            }
        }));
    }

    /**
     * Sends count of the gift giftid to userid in the scene mode (as the gift panel's addData got it);
     * extend is passed on as given. Fails with 104 and the quick-pay link when the coins don't cover it.
     */
    public void sendGift(String userid, String giftid, String count, String mode, String extend,
                         ReqCallback<SendGiftBean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", userid);
        params.put("giftid", giftid);
        params.put("count", count);
        params.put("mode", mode);
        params.put("extend", extend);
        // The answer maps to SendGiftBean, which has no fields, so success carries no data beyond
        // the fact that the gift went.
        post(HttpApi.Gift.SEND_GIFT, params, data(SendGiftBean.class, callback));
    }

    /** The user's custom gifts. */
    public void getCustomGifts(ReqCallback<GiftsListsInfo.GiftBean[]> callback) {
        // Posts an empty map; the answer is read as an array of gifts, not as a list.
        post(HttpApi.Gift.GET_CUSTOM_GIFTS, new HashMap<>(), data(GiftsListsInfo.GiftBean[].class, callback));
    }

    /** Adds a gift of the catalogue to the custom gifts; answers them all. */
    public void addCustomGift(GiftsListsInfo.GiftBean gift, ReqCallback<GiftsListsInfo.GiftBean[]> callback) {
        Map<String, String> params = new HashMap<>();
        // Sends the gift's id, name, url and price; gift must not be null.
        params.put("id", gift.id);
        params.put("name", gift.name);
        params.put("url", gift.url);
        params.put("price", gift.price);
        post(HttpApi.Gift.ADD_CUSTOM_GIFT, params, data(GiftsListsInfo.GiftBean[].class, callback));
    }

    /** Deletes the custom gifts of the ids (comma separated); answers those left. */
    public void deleteCustomGifts(String ids, ReqCallback<GiftsListsInfo.GiftBean[]> callback) {
        Map<String, String> params = new HashMap<>();
        // ids is one comma-separated string; for example, "3,7" deletes two gifts.
        params.put("ids", ids);
        post(HttpApi.Gift.DELETE_CUSTOM_GIFT, params, data(GiftsListsInfo.GiftBean[].class, callback));
    }

    /** The recent gifts for the floating banner of the call screens. */
    public void giftFloatData(ReqCallback<GiftFloatBean> callback) {
        // Posts an empty map; the answer's data becomes the banner's list of lines.
        post(HttpApi.Gift.GIFT_FLOAT, new HashMap<>(), data(GiftFloatBean.class, callback));
    }

    /**
     * Pays the say-hello gift for greeting userid (from: the screen asking, e.g. "index"); answers
     * the gift and the greeting to send. Fails with 104 and the pay link when the coins don't cover it.
     */
    public void giftSayHello(String userid, String from, ReqCallback<SayHelloBean.DateBean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", userid);
        params.put("from", from);
        // The answer's url, say_msg, id and name fit sendGiftAnimation's url, msg, giftId and
        // giftName.
        post(HttpApi.Gift.SAY_HELLO, params, data(SayHelloBean.DateBean.class, callback));
    }

    /**
     * Plays the paid gift over the screen and sends it to userid over IM, followed by the greeting
     * msg as a text message.
     */
    public void sendGiftAnimation(FragmentManager fragmentManager, String url, String msg, String userid,
                                  String giftId, String giftName) {
        // The animation is shown, under the tag "GiftAnimationDialog", before any message is
        // built.
        GiftAnimationDialog.newInstance(url).show(fragmentManager, "GiftAnimationDialog");
        JsonObject gift = new JsonObject();
        gift.addProperty("gift_id", giftId);
        gift.addProperty("gift_name", giftName);
        gift.addProperty("gift_url", url);
        // The count is fixed at one gift per call.
        gift.addProperty("gift_count", "1");
        TIMCustomElem giftElem = new TIMCustomElem();
        // The ext marks the element with MiChatApplication.GIFT and the data holds the gift JSON,
        // both as bytes in the platform's default charset.
        giftElem.setExt(MiChatApplication.GIFT.getBytes());
        giftElem.setData(gift.toString().getBytes());
        // The description is a fixed prefix followed by the gift name, giving a text form of the
        // gift.
        giftElem.setDesc("[礼物] " + giftName);
        TIMMessage giftMessage = new TIMMessage();
        giftMessage.addElement(giftElem);
        // No callback is given, so nothing here learns whether the send worked.
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, userid).sendMessage(giftMessage, null);
        // The greeting goes as a second, separate text message only when msg is non-null and
        // non-empty; it is sent right after the gift, without waiting for the gift's send to
        // finish.
        if (msg != null && !msg.isEmpty()) {
            TIMTextElem text = new TIMTextElem();
            text.setText(msg);
            TIMMessage textMessage = new TIMMessage();
            textMessage.addElement(text);
            TIMManager.getInstance().getConversation(TIMConversationType.C2C, userid).sendMessage(textMessage, null);
        }
    }
}
