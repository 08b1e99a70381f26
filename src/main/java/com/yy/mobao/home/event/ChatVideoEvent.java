/*
 * Event carrying picked videos; the list is kept as passed, not copied, so later changes to it
 * show through.
 */
package com.yy.mobao.home.event;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

/**
 * Videos picked or recorded for the chat (MediaSelectorUtil without a listener).
 */
public class ChatVideoEvent {
    private final ArrayList<LocalMedia> medias;

    public ChatVideoEvent(ArrayList<LocalMedia> medias) {
        this.medias = medias;
    }

    public ArrayList<LocalMedia> getMedias() {
        return medias;
    }
}
