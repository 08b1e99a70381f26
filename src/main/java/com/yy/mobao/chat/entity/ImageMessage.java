/*
 * Picture message built from a local path; the upload hooks read that path and store the returned
 * URL under image_url.
 */
package com.yy.mobao.chat.entity;

import com.tencent.TIMMessage;

/**
 * A picture message (ext "image"): image_path (the sender's file), image_url, original.
 */
public class ImageMessage extends MediaMessage {
    public static final String EXT = "image";

    public ImageMessage(TIMMessage message) {
        super(message);
    }

    public ImageMessage(String path, boolean isOri) {
        super(EXT);
        put("image_path", path);
        // Empty until setUploadUrl stores the upload's result.
        put("image_url", "");
        put("original", isOri);
    }

    @Override
    public String getSummary() {
        // Fixed, whatever the picture.
        return "[图片]";
    }

    public String getPath() {
        return media.optString("image_path");
    }

    @Override
    public String getUrl() {
        return media.optString("image_url");
    }

    @Override
    public String getUploadPath() {
        // The file to upload is the one given at construction.
        return getPath();
    }

    @Override
    public void setUploadUrl(String url) {
        put("image_url", url);
    }
}
