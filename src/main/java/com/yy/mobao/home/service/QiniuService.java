package com.yy.mobao.home.service;

import com.google.gson.JsonObject;
import com.qiniu.android.http.ResponseInfo;
import com.yy.mobao.common.api.HttpApi;
import com.yy.mobao.common.base.BaseHttpService;
import com.yy.mobao.common.callback.ReqCallback;
import com.yy.mobao.home.entity.QiniuToken;
import com.yy.mobao.personal.model.QiniuUploadParams;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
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
    private static final QiniuService instance = new QiniuService();

    public static QiniuService getInstance() {
        return instance;
    }

    /**
     * Uploads one file: action and type name the upload ("upload", "image"), savepath the folder
     * ("head"). onSuccess gets the ticket, the storage's answer and the file's URL.
     */
    public void qiniuUpload(File file, String action, String type, String savepath, IQiniuUploadRes callback) {
        if (file == null || !file.isFile()) {
            callback.onFailure(ResponseInfo.fileError(new java.io.FileNotFoundException(String.valueOf(file)), null));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("action", action);
        params.put("type", type);
        params.put("savepath", savepath);
        long started = System.currentTimeMillis();
        upload(HttpApi.Upload.CLOUD_UPLOAD, params, "file", file, data(JsonObject.class, new ReqCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data) {
                QiniuToken token = gson.fromJson(data, QiniuToken.class);
                String url = data.get("url").getAsString();
                JSONObject response;
                try {
                    response = new JSONObject(data.toString());
                } catch (JSONException e) {
                    response = new JSONObject();
                }
                ResponseInfo info = ResponseInfo.create(response, 200, "", "", "", HttpApi.YUEPAOHOST,
                        HttpApi.Upload.CLOUD_UPLOAD, "", 80, System.currentTimeMillis() - started, file.length(),
                        null, null, file.length());
                callback.onSuccess(token, info, response, Collections.singletonList(new QiniuUploadParams(url)));
            }

            @Override
            public void onFail(int code, String message) {
                callback.onFailure(ResponseInfo.networkError(code, null));
            }
        }));
    }

    /** The end of a single upload: onFailure with the storage's answer, or the ticket, answer and files. */
    public interface IQiniuUploadRes {
        void onFailure(ResponseInfo responseInfo);

        void onSuccess(QiniuToken qiniuToken, ResponseInfo responseInfo, JSONObject response,
                       List<QiniuUploadParams> qiniuUploadParamsList);
    }
}
