/*
 * Video message whose keys are video_path, video_preview, video_duration and video_url, stored
 * through MediaMessage.put. The upload path is the video file itself; the preview is stored but
 * not uploaded here.
 */
package com.yy.mobao.chat.entity;

import com.tencent.TIMMessage;

/**
 * A video message (ext "video"): video_path and video_preview (the sender's files), video_duration
 * (seconds), video_url.
 */
public class VideoMessage extends MediaMessage {
    /**
     * MessageFactory compares a custom element's ext with this value to build a VideoMessage.
     */
    public static final String EXT = "video";

    public VideoMessage(TIMMessage message) {
        super(message);
    }

    /**
     * video_url starts as "", so needsUpload is true whenever videoPath is non-empty. A null
     * preview is stored as "".
     */
    public VideoMessage(String videoPath, String preview, long duration) {
        super(EXT);
        put("video_path", videoPath);
        put("video_preview", preview == null ? "" : preview);
        put("video_duration", duration);
        put("video_url", "");
    }

    @Override
    public String getSummary() {
        return "[视频]";
    }

    public String getPath() {
        return media.optString("video_path");
    }

    public String getPreview() {
        return media.optString("video_preview");
    }

    public long getDuration() {
        // Returns 0 when video_duration is missing or not a number.
        return media.optLong("video_duration");
    }

    @Override
    public String getUrl() {
        return media.optString("video_url");
    }

    @Override
    public String getUploadPath() {
        return getPath();
    }

    @Override
    public void setUploadUrl(String url) {
        // Replaces video_url and re-serializes the element, so the sent data carries the URL.
        put("video_url", url);
    }
}
