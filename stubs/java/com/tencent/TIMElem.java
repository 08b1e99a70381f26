/*
 * Stand-in for the Tencent IM SDK's TIMElem: base of the message elements (TIMTextElem,
 * TIMCustomElem).
 */
package com.tencent;

public abstract class TIMElem {
    public abstract TIMElemType getType();
}
