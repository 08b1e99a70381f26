/*
 * Each method builds a small form and posts it through BaseHttpService's post. uploadFile lets the
 * inherited data helper turn the answer into UpLoadBean. uploadAuth reads the raw JSON itself to
 * split success from failure.
 */
package com.yy.mobao.upload;

import com.google.gson.JsonObject;
import com.yy.mobao.base.BaseResultBean;
import com.yy.mobao.common.api.HttpApi;
import com.yy.mobao.common.base.BaseHttpService;
import com.yy.mobao.common.callback.ReqCallback;
import com.yy.mobao.personal.entity.UpLoadBean;
import com.yy.mobao.personal.model.QiniuUploadParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers files already in cloud storage with the API server, which answers the URLs it keeps them
 * under.
 */
public class UploadFileService extends BaseHttpService {

    /**
     * kind: "image" or "audio"; review: "Y" when the file is to be reviewed (a head picture), "N" when
     * not; params: the uploaded files, the first of which is registered.
     */
    public void uploadFile(String kind, String review, List<QiniuUploadParams> params, ReqCallback<UpLoadBean> callback) {
        Map<String, String> form = new HashMap<>();
        form.put("type", kind);
        form.put("is_check", review);
        // Null or empty params still post, with an empty url; only the first file's URL is sent,
        // even when several were uploaded.
        form.put("url", params == null || params.isEmpty() ? "" : params.get(0).getImgUrl());
        post(HttpApi.Upload.UPLOAD_FILE, form, data(UpLoadBean.class, callback));
    }

    /**
     * Submits the real-person check: the selfie uploaded (url, and the uploaded files). Answers the
     * server's message; code 101 fails it when the user's profile is not complete.
     */
    public void uploadAuth(String url, List<QiniuUploadParams> params, ReqCallback<BaseResultBean> callback) {
        Map<String, String> form = new HashMap<>();
        form.put("url", url);
        post(HttpApi.Upload.UPLOAD_AUTH, form, new ReqCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject json) {
                // A missing errno counts as -1 and a missing or null content as "", so a malformed
                // answer still reaches onFail.
                int errno = json.has("errno") ? json.get("errno").getAsInt() : -1;
                String content = json.has("content") && !json.get("content").isJsonNull() ? json.get("content").getAsString() : "";
                // Only errno 0 is success, and the whole JSON is then read as BaseResultBean. Any
                // other errno, such as 101, goes to onFail with the server's content.
                if (errno == 0) {
                    callback.onSuccess(gson.fromJson(json, BaseResultBean.class));
                } else {
                    callback.onFail(errno, content);
                }
            }

            @Override
            public void onFail(int errCode, String message) {
                // Transport failures pass straight through with their code and message.
                callback.onFail(errCode, message);
            }
        });
    }
}
