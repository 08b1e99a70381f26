/*
 * Gson model of the gift list, plus a parser that reports any bad input as null instead of
 * throwing.
 */
package com.yy.mobao.chat.entity;

import com.google.gson.Gson;

import java.util.List;

/**
 * The gifts that can be sent in a scene (call, message, ...), and the floating entries the call
 * screens show beside them.
 */
public class GiftsListsInfo {
    /**
     * Null when the JSON has no such key.
     */
    public List<GiftBean> data;
    public List<FloatingWindow> floating_window;

    public static class GiftBean {
        public String id;
        public String name;
        public String url;
        public String price;
    }

    public static class FloatingWindow {
        public String img;
        public String url;
    }

    /** The gift list cached as JSON, or null when there is none or it can't be read. */
    public static GiftsListsInfo PaseJsonData(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return new Gson().fromJson(json, GiftsListsInfo.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
