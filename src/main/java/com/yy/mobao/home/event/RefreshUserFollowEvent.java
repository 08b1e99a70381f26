/*
 * Immutable event; OtherUserInfoActivity4 posts it after a follow change succeeds, with the new
 * "Y" or "N".
 */
package com.yy.mobao.home.event;

/**
 * The user followed ("Y") or unfollowed ("N") another user.
 */
public class RefreshUserFollowEvent {
    public final String userid;
    public final String isFollow;

    public RefreshUserFollowEvent(String userid, String isFollow) {
        this.userid = userid;
        this.isFollow = isFollow;
    }
}
