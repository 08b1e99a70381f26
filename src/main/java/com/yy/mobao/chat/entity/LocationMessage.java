/*
 * Builds a location message by serializing a LocationInfoBean with Gson into one custom element,
 * and reads it back for its summary line.
 */
package com.yy.mobao.chat.entity;

import com.google.gson.Gson;
import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;
import com.yy.mobao.chat.bean.LocationInfoBean;
import com.yy.mobao.utils.JsonParse;

/**
 * A location message (ext "location"). The IM stand-in carries no location element, so the place goes
 * as a custom element whose data (and desc) is its LocationInfoBean JSON (lat, lng, poi, address).
 */
public class LocationMessage extends ChatMessage {
    public static final String EXT = "location";

    public LocationMessage(TIMMessage message) {
        super(message);
    }

    public LocationMessage(LocationInfoBean location) {
        super(new TIMMessage());
        String json = new Gson().toJson(location);
        TIMCustomElem elem = new TIMCustomElem();
        elem.setExt(EXT.getBytes());
        elem.setData(json.getBytes());
        // The JSON also goes in as desc, because getSummary parses getDesc, which returns the
        // custom element's desc.
        elem.setDesc(json);
        message.addElement(elem);
    }

    @Override
    public String getSummary() {
        LocationInfoBean location = JsonParse.getLocationMessageInfo(getDesc());
        // Falls back to the bare tag when parsing fails or no place name is set; e.g. poi "Park"
        // gives "[位置] Park".
        return location == null || location.getPoi() == null ? "[位置]" : "[位置] " + location.getPoi();
    }
}
