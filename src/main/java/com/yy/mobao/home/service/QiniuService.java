/*
 * Sends files through the API server's upload call and reshapes each JSON answer into Qiniu's
 * types: a QiniuToken, a ResponseInfo and a one-item list of uploaded files. batchUpload chains
 * qiniuUpload over a list and starts each file only after the one before it succeeded.
 * getQiNiuToken fetches a ticket, and batchUpload then uses its savepath as the folder.
 */
package com.yy.mobao.home.service;

import com.google.gson.JsonObject;
import com.qiniu.android.http.ResponseInfo;
import com.yy.mobao.common.api.HttpApi;
import com.yy.mobao.common.base.BaseHttpService;
import com.yy.mobao.common.callback.ReqCallback;
import com.yy.mobao.home.entity.QiniuToken;
import com.yy.mobao.personal.model.QiniuFileBean;
import com.yy.mobao.personal.model.QiniuUploadParams;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Uploads files to the app's cloud storage. The Qiniu cloud can't be reached from here, so the file
 * goes to the API server's storage (HttpApi.Upload.CLOUD_UPLOAD), which answers the ticket it was
 * filed under and the URL it is served at; the callbacks get what Qiniu's would.
 */
public class QiniuService extends BaseHttpService {
    /**
     * Created eagerly with the class, so getInstance needs no locking.
     */
    private static final QiniuService instance = new QiniuService();

    public static QiniuService getInstance() {
        return instance;
    }

    /**
     * Uploads one file: action and type name the upload ("upload", "image"), savepath the folder
     * ("head"). onSuccess gets the ticket, the storage's answer and the file's URL.
     */
    public void qiniuUpload(File file, String action, String type, String savepath, IQiniuUploadRes callback) {
        // A null file, or one that is not a regular file such as a directory, fails at once
        // through fileError with no request made.
        if (file == null || !file.isFile()) {
            callback.onFailure(ResponseInfo.fileError(new java.io.FileNotFoundException(String.valueOf(file)), null));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("action", action);
        params.put("type", type);
        params.put("savepath", savepath);
        // Start time, so the answer can report how long the upload took.
        long started = System.currentTimeMillis();
        upload(HttpApi.Upload.CLOUD_UPLOAD, params, "file", file, data(JsonObject.class, new ReqCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data) {
                // The ticket is read from the same answer, taking its token and savepath keys.
                QiniuToken token = gson.fromJson(data, QiniuToken.class);
                // The answer must carry a url; it becomes the only entry of the uploaded-files
                // list.
                String url = data.get("url").getAsString();
                JSONObject response;
                // The Gson object is rebuilt as an org.json object for the callback; if that parse
                // fails, an empty object is passed instead of failing the upload.
                try {
                    response = new JSONObject(data.toString());
                } catch (JSONException e) {
                    response = new JSONObject();
                }
                // Describes the finished upload with status 200, the API host and upload path, the
                // elapsed milliseconds, and the file's length as both the bytes sent and the total
                // size.
                ResponseInfo info = ResponseInfo.create(response, 200, "", "", "", HttpApi.YUEPAOHOST,
                        HttpApi.Upload.CLOUD_UPLOAD, "", 80, System.currentTimeMillis() - started, file.length(),
                        null, null, file.length());
                callback.onSuccess(token, info, response, Collections.singletonList(new QiniuUploadParams(url)));
            }

            @Override
            public void onFail(int code, String message) {
                // Any server or network failure is reported as a network error with the same code;
                // the message is not passed on.
                callback.onFailure(ResponseInfo.networkError(code, null));
            }
        }));
    }

    /** An upload ticket for action, type and savepath ("upload", "video", "blog"). */
    public void getQiNiuToken(String action, String type, String savepath, IQiniuToken callback) {
        Map<String, String> params = new HashMap<>();
        params.put("action", action);
        params.put("type", type);
        params.put("savepath", savepath);
        post(HttpApi.Upload.GET_QINIU_TOKEN, params, data(QiniuToken.class, new ReqCallback<QiniuToken>() {
            @Override
            public void onSuccess(QiniuToken token) {
                callback.onResponse(token);
            }

            @Override
            public void onFail(int code, String message) {
                // Failure reports no code or message, only that no ticket came.
                callback.onFailure();
            }
        }));
    }

    /**
     * Uploads files from index on, one after another, under the ticket's folder; onSuccess gets the
     * uploaded files in order, onFailure the storage's answer of the first that failed.
     */
    public void batchUpload(List<QiniuFileBean> files, int index, QiniuToken token, String type,
                            IQiniuBatchUpload callback) {
        // A fresh list for each batch, shared by every step of that batch's chain.
        List<QiniuUploadParams> done = new ArrayList<>();
        uploadNext(files, index, token, type, done, callback);
    }

    private void uploadNext(List<QiniuFileBean> files, int index, QiniuToken token, String type,
                            List<QiniuUploadParams> done, IQiniuBatchUpload callback) {
        // Ends the chain. With an empty list, or an index at or past the size, onSuccess runs at
        // once with nothing uploaded. For example, three files starting at index 1 upload the
        // files at positions 1 and 2; this check then finds index 3 and reports two results.
        if (index >= files.size()) {
            callback.onSuccess(done);
            return;
        }
        // Every file goes with action "upload" into the ticket's savepath; the ticket's token
        // itself is not sent.
        qiniuUpload(files.get(index).file, "upload", type, token.savepath, new IQiniuUploadRes() {
            @Override
            public void onFailure(ResponseInfo responseInfo) {
                // The first failure stops the chain; files already uploaded stay uploaded and are
                // not reported.
                callback.onFailure(responseInfo);
            }

            @Override
            public void onSuccess(QiniuToken qiniuToken, ResponseInfo responseInfo, JSONObject response,
                                  List<QiniuUploadParams> uploaded) {
                done.addAll(uploaded);
                // The next file starts only from this callback, so uploads never overlap and the
                // results keep the list's order.
                uploadNext(files, index + 1, token, type, done, callback);
            }
        });
    }

    /** The answer to an upload ticket request. */
    public interface IQiniuToken {
        void onFailure();

        void onResponse(QiniuToken qiniuToken);
    }

    /** The end of a batch upload. */
    public interface IQiniuBatchUpload {
        void onFailure(ResponseInfo info);

        void onSuccess(List<QiniuUploadParams> qiniuUploadParamsList);
    }

    /** The end of a single upload: onFailure with the storage's answer, or the ticket, answer and files. */
    public interface IQiniuUploadRes {
        void onFailure(ResponseInfo responseInfo);

        void onSuccess(QiniuToken qiniuToken, ResponseInfo responseInfo, JSONObject response,
                       List<QiniuUploadParams> qiniuUploadParamsList);
    }
}
