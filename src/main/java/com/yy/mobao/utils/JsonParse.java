package com.yy.mobao.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.yy.mobao.chat.bean.LocationInfoBean;

/**
 * Reads the JSON texts that messages and server answers carry into the app's beans; a text that is
 * not such JSON gives null.
 */
public class JsonParse {

    // ---- location messages ----

    /** The location of a location message (LocationInfoBean JSON: lat, lng, poi, address). */
    public static LocationInfoBean getLocationMessageInfo(String json) {
        if (StringUtil.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, LocationInfoBean.class);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
