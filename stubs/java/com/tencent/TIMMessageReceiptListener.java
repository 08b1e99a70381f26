/*
 * Stand-in for the Tencent IM SDK's TIMMessageReceiptListener: read receipts for a client that
 * called enableReadReceipt(), called on the Android main thread.
 */
package com.tencent;

import java.util.List;

public interface TIMMessageReceiptListener {
    void onRecvReceipt(List<TIMMessageReceipt> receipts);
}
