/*
 * Sends every API call through one pipeline. post or upload builds the body, send adds the session
 * headers and enqueues the request on the shared OkHttp client, and the JSON object answer is
 * posted to the main thread. The data, whole, text and checked adapters wrap a caller's typed
 * callback around that raw JsonObject and differ only in how they treat errno. Network and parse
 * failures pass through all of them unchanged.
 */
package com.yy.mobao.common.base;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yy.mobao.common.api.HttpApi;
import com.yy.mobao.common.callback.ReqCallback;
import com.yy.mobao.common.http.MichatOkHttpUtils;
import com.yy.mobao.login.entity.UserSession;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Calls the API server: a form POST signed with the session user, answered with a JSON envelope
 * {errno, content, data}. Callbacks run on the main thread.
 */
public class BaseHttpService {
    /** The code a callback gets when the server can't be reached. */
    public static final int NET_ERROR = -100;
    /**
     * Gson is thread-safe, so this one shared instance serves every adapter.
     */
    protected static final Gson gson = new Gson();
    /**
     * OkHttp calls back on its own threads; every result is re-posted here so callers may touch
     * views.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Hands on the JSON envelope of the answer; onFail only when no JSON answer came. */
    protected static void post(String path, Map<String, String> params, final ReqCallback<JsonObject> callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Null values go out as empty fields; for example, a null nick sends nick= with
            // nothing after it.
            form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        send(path, form.build(), callback);
    }

    /** A multipart POST of the params and, when file is not null, the file under fileField. */
    protected static void upload(String path, Map<String, String> params, String fileField, File file,
                                 final ReqCallback<JsonObject> callback) {
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : params.entrySet()) {
            form.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        if (file != null) {
            form.addFormDataPart(fileField, file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        }
        send(path, form.build(), callback);
    }

    private static void send(String path, RequestBody body, final ReqCallback<JsonObject> callback) {
        // OkHttp refuses null header values, so with no session both headers are sent empty
        // instead of failing.
        Request request = new Request.Builder().url(HttpApi.url(path))
                .header("X-API-USERID", nonNull(UserSession.getUserid()))
                .header("X-API-PASSWORD", nonNull(UserSession.getPassword()))
                .post(body).build();
        MichatOkHttpUtils.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A null exception message becomes the text "null" through String.valueOf.
                MAIN.post(() -> callback.onFail(NET_ERROR, String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the OkHttp thread, because it can be read only once.
                String body = response.body() == null ? "" : response.body().string();
                JsonObject json;
                try {
                    // The HTTP status is ignored when the body is a JSON object, so a 500 carrying
                    // JSON still reaches onSuccess. An empty body or an HTML page fails to become
                    // an object and goes to onFail with the status code and the raw text, for
                    // example onFail(502, "").
                    json = new JsonParser().parse(body).getAsJsonObject();
                } catch (RuntimeException e) {
                    MAIN.post(() -> callback.onFail(response.code(), body));
                    return;
                }
                MAIN.post(() -> callback.onSuccess(json));
            }
        });
    }

    /** The data of an errno-0 answer as the given type; any other errno fails with the answer's content. */
    protected static <T> ReqCallback<JsonObject> data(final Class<T> type, final ReqCallback<T> callback) {
        return new ReqCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject json) {
                // A missing errno counts as -1, so such answers fail; an errno given as the string
                // "0" still reads as 0.
                int errno = json.has("errno") ? json.get("errno").getAsInt() : -1;
                if (errno == 0) {
                    // A missing data field gives onSuccess(null).
                    callback.onSuccess(gson.fromJson(json.get("data"), type));
                } else {
                    // A null or absent content becomes an empty message.
                    callback.onFail(errno, json.has("content") && !json.get("content").isJsonNull()
                            ? json.get("content").getAsString() : "");
                }
            }

            @Override
            public void onFail(int errCode, String message) {
                callback.onFail(errCode, message);
            }
        };
    }

    /** The whole answer as the given type, whatever its errno: for beans that carry errno themselves. */
    protected static <T> ReqCallback<JsonObject> whole(final Class<T> type, final ReqCallback<T> callback) {
        return new ReqCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject json) {
                // Every errno lands in onSuccess, so the bean must carry errno to tell a failure
                // apart.
                callback.onSuccess(gson.fromJson(json, type));
            }

            @Override
            public void onFail(int errCode, String message) {
                callback.onFail(errCode, message);
            }
        };
    }

    /** The whole answer as its JSON text, whatever its errno: for callers that read errno themselves. */
    protected static ReqCallback<JsonObject> text(final ReqCallback<String> callback) {
        return new ReqCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject json) {
                callback.onSuccess(json.toString());
            }

            @Override
            public void onFail(int errCode, String message) {
                callback.onFail(errCode, message);
            }
        };
    }

    /**
     * The whole answer as the given type when its errno is 0; any other errno fails with the whole
     * answer's JSON text as the message, for callers that read its data.
     */
    protected static <T> ReqCallback<JsonObject> checked(final Class<T> type, final ReqCallback<T> callback) {
        return new ReqCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject json) {
                int errno = json.has("errno") ? json.get("errno").getAsInt() : -1;
                if (errno == 0) {
                    callback.onSuccess(gson.fromJson(json, type));
                } else {
                    // Passing the whole JSON lets the caller rebuild content and data with
                    // parseResponseResult.
                    callback.onFail(errno, json.toString());
                }
            }

            @Override
            public void onFail(int errCode, String message) {
                callback.onFail(errCode, message);
            }
        };
    }

    /** An answer's JSON envelope (as kept or as handed to onFail) read back: its content and its data. */
    public static ResponseResult parseResponseResult(String json) {
        // Throws when the text is not a JSON object, so it suits only envelope text such as
        // checked's failure message. For example, content "x" with data {"a":1} gives content "x"
        // and data as the JSON text {"a":1}.
        JsonObject answer = new JsonParser().parse(json).getAsJsonObject();
        JsonElement content = answer.get("content");
        JsonElement data = answer.get("data");
        return new ResponseResult(content == null || content.isJsonNull() ? null : content.getAsString(),
                data == null || data.isJsonNull() ? null : data.toString());
    }

    /** The app's user agent (system, model, version, package, screen, channel), as the app's web pages send it. */
    public static String getUserAgent() {
        // Delegates to the UserSession singleton in the com.quatetia.commom package.
        return com.quatetia.commom.UserSession.INSTANCE.getUserAgent();
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
