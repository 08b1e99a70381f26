/*
 * Stand-in for the Tencent IM SDK's TIMMessageListener: new messages for a logged-in client,
 * called on the Android main thread. Returning true stops the later listeners.
 */
package com.tencent;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
