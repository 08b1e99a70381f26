/*
 * Stand-in for the Tencent IM SDK's TIMGroupReceiveMessageOpt: how a received message is to be
 * notified. The in-process hub delivers every message as ReceiveAndNotify.
 */
package com.tencent;

public enum TIMGroupReceiveMessageOpt {
    ReceiveAndNotify,
    ReceiveNotNotify
}
