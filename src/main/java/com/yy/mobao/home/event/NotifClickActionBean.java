/*
 * Immutable holder of one link, handed to HomeActivity2 through DataHolder2 under the key
 * "NotifClickActionBean".
 */
package com.yy.mobao.home.event;

/**
 * What a tapped notification asks home to open: an in:// link (or a web address).
 */
public class NotifClickActionBean {
    private final String link;

    public NotifClickActionBean(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }
}
