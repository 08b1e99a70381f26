/*
 * One shared Gson instance serves every call.
 */
package com.yy.mobao.utils;

import com.google.gson.Gson;

/**
 * Reads JSON text into a bean with Gson.
 */
public class GsonUtil {
    private static final Gson gson = new Gson();

    /** The bean the JSON describes; null for empty text; throws JsonSyntaxException on text that is not JSON. */
    public static <T> T parseJsonWithGson(String jsonData, Class<T> type) {
        return gson.fromJson(jsonData, type);
    }
}
