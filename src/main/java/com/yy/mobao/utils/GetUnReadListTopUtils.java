/*
 * The singleton edits the list held in MiChatApplication in place, so every holder of that list
 * sees the change; the callback gets that same list.
 */
package com.yy.mobao.utils;

import com.yy.mobao.app.MiChatApplication;
import com.yy.mobao.chat.bean.UnReadUserTopListBean;
import com.yy.mobao.common.callback.ReqCallback;

import java.util.Iterator;
import java.util.List;

/**
 * The users pinned at the top of the conversation list (MiChatApplication.unReadUserTopListBeanList).
 */
public class GetUnReadListTopUtils {
    private static final GetUnReadListTopUtils instance = new GetUnReadListTopUtils();

    public static GetUnReadListTopUtils getInstance() {
        return instance;
    }

    /** Puts userid first in the top list and hands the list on to callback, when there is one. */
    public void getUnReadTop(String userid, ReqCallback<List<UnReadUserTopListBean>> callback) {
        List<UnReadUserTopListBean> list = MiChatApplication.unReadUserTopListBeanList;
        // Removes every earlier entry for userid, so the list keeps at most one entry per user.
        for (Iterator<UnReadUserTopListBean> it = list.iterator(); it.hasNext(); ) {
            if (userid.equals(it.next().userid)) {
                it.remove();
            }
        }
        // The new entry carries only userid; any other fields of a removed entry are lost.
        UnReadUserTopListBean top = new UnReadUserTopListBean();
        top.userid = userid;
        list.add(0, top);
        if (callback != null) {
            callback.onSuccess(list);
        }
    }
}
