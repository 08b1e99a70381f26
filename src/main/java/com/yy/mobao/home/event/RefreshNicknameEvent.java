/*
 * Immutable event; when it arrives, OtherUserInfoActivity4 puts its nickname straight into the
 * name text.
 */
package com.yy.mobao.home.event;

/**
 * The name to show for another user changed: the memo name the user gave them, or their nickname
 * again when the memo was cleared.
 */
public class RefreshNicknameEvent {
    private final String nickname;

    public RefreshNicknameEvent(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }
}
