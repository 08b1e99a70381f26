/*
 * Stand-in for the Tencent IM SDK's TIMMessageLocator: the app only carries it in EventDto and
 * reads none of its members.
 */
package com.tencent;

public class TIMMessageLocator {
}
