/*
 * Each parser guards itself: empty text gives null, 0 or "", and parse failures are caught and
 * turned into that same empty result. The call check is read field by field, with the private text
 * helper turning missing or null elements into null.
 */
package com.yy.mobao.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.yy.mobao.chat.bean.LocationInfoBean;
import com.yy.mobao.chat.entity.CallCheck;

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
            // JsonParseException covers both malformed text and JSON whose shape doesn't match the
            // bean.
            return new Gson().fromJson(json, LocationInfoBean.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    // ---- call check ----

    /**
     * The call check's answer (its envelope {errno, content, data}, as onSuccess or onFail hands it
     * on): content, and data's max_call_time, trtc_status, buttonname, quick_pay, pay_list.
     */
    public static CallCheck jsonParseCallCheck(String json) {
        if (StringUtil.isEmpty(json)) {
            return null;
        }
        try {
            // Any runtime failure, such as text that is not an object or a field that is an
            // object, ends in null through the catch.
            JsonObject answer = new JsonParser().parse(json).getAsJsonObject();
            // A missing or non-object data is replaced by an empty object, so the lookups below
            // give null instead of failing.
            JsonObject data = answer.has("data") && answer.get("data").isJsonObject()
                    ? answer.getAsJsonObject("data") : new JsonObject();
            CallCheck check = new CallCheck();
            check.setContent(text(answer.get("content")));
            String maxCallTime = text(data.get("max_call_time"));
            // Stays unset when absent. "300" and 300 both become 300, since text reads numbers as
            // strings; a non-numeric value throws, and the whole answer gives null.
            if (maxCallTime != null) {
                check.setMaxCallTime(Integer.parseInt(maxCallTime));
            }
            check.setTrtc_status(text(data.get("trtc_status")));
            check.setbuttonname(text(data.get("buttonname")));
            check.setQuick_pay(text(data.get("quick_pay")));
            // pay_list is kept as its raw JSON text whatever its shape, e.g. an array stays in its
            // bracketed form.
            check.setPay_list(data.has("pay_list") ? data.get("pay_list").toString() : null);
            return check;
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ---- user action notes ----

    /** The UserAction of a user action note's desc ({"UserAction", "desc"}); 0 for any other text. */
    public static int getUserAction(String desc) {
        if (StringUtil.isEmpty(desc)) {
            return 0;
        }
        try {
            // Example: {"UserAction":3} gives 3; plain text, or JSON without UserAction, gives 0,
            // and a non-numeric UserAction is caught and gives 0.
            JsonElement json = JsonParser.parseString(desc);
            if (!json.isJsonObject() || !json.getAsJsonObject().has("UserAction")) {
                return 0;
            }
            return json.getAsJsonObject().get("UserAction").getAsInt();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The text of a system message's desc ({"desc"} or {"text"}), or the desc itself when it is not such JSON. */
    public static String jsonParseActionText(String desc) {
        if (StringUtil.isEmpty(desc)) {
            return "";
        }
        try {
            JsonElement json = JsonParser.parseString(desc);
            // desc wins over text when both are present.
            if (json.isJsonObject() && json.getAsJsonObject().has("desc")) {
                return text(json.getAsJsonObject().get("desc"));
            }
            if (json.isJsonObject() && json.getAsJsonObject().has("text")) {
                return text(json.getAsJsonObject().get("text"));
            }
        } catch (RuntimeException e) {
            // not JSON: the text itself
        }
        // Reached for plain text, for JSON with neither desc nor text, and for text that fails to
        // parse.
        return desc;
    }

    private static String text(JsonElement e) {
        // Numbers and booleans come back in their string form; an object throws, and the callers'
        // catch handles it.
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
