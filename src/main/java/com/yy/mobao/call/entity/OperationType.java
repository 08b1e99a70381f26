/*
 * Each constant stands for one control-bar action, and listeners branch on it.
 */
package com.yy.mobao.call.entity;

/** A button pressed on a call screen's control bars, passed to OnControlListener. */
public enum OperationType {
    Accept, Reject, Hangup, QuickReply, LoudSpeaker, Muted, SendGift, ChangeCamera, Beauty, Packup, Reject2
}
