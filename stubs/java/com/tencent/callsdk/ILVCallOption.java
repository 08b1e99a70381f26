/*
 * Stand-in for the iLive call SDK's ILVCallOption: options of an incoming call. The app only
 * passes it around (CallAcceptView.bindData) and reads none of its members.
 */
package com.tencent.callsdk;

public class ILVCallOption {
}
