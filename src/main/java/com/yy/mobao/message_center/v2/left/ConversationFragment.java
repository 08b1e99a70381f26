/*
 * Gives the v2 message centre its conversation tab through the v4 fragment's behaviour. It adds
 * one RecyclerView field that ConversationFragment_ViewBinding fills from the layout's
 * conversation list.
 */
package com.yy.mobao.message_center.v2.left;

import com.yy.mobao.personal.model.SysParamBean;

/**
 * The conversation tab of the v2 message centre: the same list as v4's.
 */
public class ConversationFragment extends com.yy.mobao.message_center.v4.left.ConversationFragment {
    /**
     * Package-private so the binding class in this package can assign it.
     */
    android.support.v7.widget.RecyclerView conversationList;
    public static ConversationFragment newInstance(SysParamBean sysParamBean) {
        return withParams(new ConversationFragment(), sysParamBean);
    }
}
