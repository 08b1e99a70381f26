package com.yy.mobao.chat.entity;

import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A picture, voice clip or video message. The IM stand-in carries no file elements, so the media
 * goes as a custom element: ext names the kind, data (and desc) is the JSON of the media: the
 * sender's local path and, once ChatService has uploaded the file, its URL.
 */
public abstract class MediaMessage extends ChatMessage {
    protected final JSONObject media;

    protected MediaMessage(TIMMessage message) {
        super(message);
        JSONObject json;
        try {
            json = new JSONObject(new String(((TIMCustomElem) message.getElement(0)).getData()));
        } catch (Exception e) {
            json = new JSONObject();
        }
        media = json;
    }

    protected MediaMessage(String ext) {
        super(new TIMMessage());
        media = new JSONObject();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setExt(ext.getBytes());
        message.addElement(elem);
    }

    protected void put(String key, Object value) {
        try {
            media.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        TIMCustomElem elem = (TIMCustomElem) message.getElement(0);
        elem.setData(media.toString().getBytes());
        elem.setDesc(media.toString());
    }

    /** The local file ChatService uploads before sending; null when there is none to upload. */
    public abstract String getUploadPath();

    /** Takes the uploaded file's URL. */
    public abstract void setUploadUrl(String url);

    /** Whether the file still needs uploading. */
    public boolean needsUpload() {
        return getUploadPath() != null && !getUploadPath().isEmpty() && getUrl().isEmpty();
    }

    public abstract String getUrl();
}
