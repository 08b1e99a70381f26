/*
 * Voice clip message whose keys are voice_duration, voice_path and voice_url, kept in the
 * MediaMessage JSON. The local path is what gets uploaded, and the URL that comes back is written
 * into voice_url.
 */
package com.yy.mobao.chat.entity;

import com.tencent.TIMMessage;

/**
 * A voice clip message (ext "sound"): voice_duration (seconds), voice_path (the sender's file),
 * voice_url.
 */
public class VoiceMessage extends MediaMessage {
    public static final String EXT = "sound";

    public VoiceMessage(TIMMessage message) {
        super(message);
    }

    /**
     * A null url is stored as "". MiChatActivity passes "", so a freshly recorded clip needs
     * upload.
     */
    public VoiceMessage(long duration, String path, String url) {
        super(EXT);
        put("voice_duration", duration);
        put("voice_path", path);
        put("voice_url", url == null ? "" : url);
    }

    @Override
    public String getSummary() {
        return "[语音]";
    }

    public long getDuration() {
        return media.optLong("voice_duration");
    }

    public String getPath() {
        return media.optString("voice_path");
    }

    @Override
    public String getUrl() {
        return media.optString("voice_url");
    }

    @Override
    public String getUploadPath() {
        return getPath();
    }

    @Override
    public void setUploadUrl(String url) {
        // Writes voice_url and refreshes the element's data and desc.
        put("voice_url", url);
    }
}
