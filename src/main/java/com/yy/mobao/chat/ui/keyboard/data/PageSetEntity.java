/*
 * Holds one emoticon set's toolbar icon URI and its emoticon strings; both are fixed at
 * construction and the list is kept as the reference passed in.
 */
package com.yy.mobao.chat.ui.keyboard.data;

import java.util.List;

/**
 * One set of emoticons: its toolbar icon and its emoticons (as the text they put in).
 */
public class PageSetEntity {
    private final String iconUri;
    private final List<String> emoticons;

    public PageSetEntity(String iconUri, List<String> emoticons) {
        this.iconUri = iconUri;
        this.emoticons = emoticons;
    }

    public String getIconUri() {
        return iconUri;
    }

    public List<String> getEmoticons() {
        return emoticons;
    }
}
