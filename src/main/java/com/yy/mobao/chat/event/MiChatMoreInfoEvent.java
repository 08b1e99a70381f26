/*
 * Event whose two Boolean fields start null. A sender sets only the one that changed, and
 * MiChatActivity applies each field only when it is non-null.
 */
package com.yy.mobao.chat.event;

/**
 * Posted by the chat's more sheet (MiChatMoreInfoDialog) when the user follows or unfollows, or
 * blocks or unblocks, the chat's peer: the new state.
 */
public class MiChatMoreInfoEvent {
    /**
     * Boxed on purpose so that "not set" (null) can be told apart from false.
     */
    private Boolean follow;
    private Boolean black;

    /** The new follow state, or null when the event is about the blacklist. */
    public Boolean getFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    /** The new blacklist state, or null when the event is about following. */
    public Boolean getBlack() {
        return black;
    }

    public void setBlack(boolean black) {
        this.black = black;
    }
}
