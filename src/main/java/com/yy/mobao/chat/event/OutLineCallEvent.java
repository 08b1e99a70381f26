/*
 * Event holding only the offline user's id, in a public mutable field.
 */
package com.yy.mobao.chat.event;

/** The user with this id went offline: a call with them as host ends. */
public class OutLineCallEvent {
    public String userId;

    public OutLineCallEvent(String userId) {
        this.userId = userId;
    }
}
