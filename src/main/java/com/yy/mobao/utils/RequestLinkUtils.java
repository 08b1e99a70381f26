/*
 * Posts a form that describes the rescue state to baseUrl plus the rescue path, using a shared
 * OkHttp client. The answer is then delivered on the main thread. The HTTP work runs on OkHttp's
 * own threads. Every outcome goes through main.post, so the ReqCallback always runs on the UI
 * thread. A non-2xx status, an I/O error or an unreadable body each end in onFail with NET_ERROR,
 * and only a readable 2xx body reaches onSuccess.
 */
package com.yy.mobao.utils;

import android.os.Handler;
import android.os.Looper;

import com.yy.mobao.common.api.HttpApi;
import com.yy.mobao.common.base.BaseHttpService;
import com.yy.mobao.common.callback.ReqCallback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Domain rescue: asks one server address for the API host to use now, when the saved host can't be
 * reached. Answers the server's text; an address that can't be reached fails with BaseHttpService.NET_ERROR.
 */
public class RequestLinkUtils {
    /**
     * One static client serves all instances. The 10-second connect and read timeouts bound how
     * long each rescue attempt can take before onFail.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();
    /**
     * OkHttp calls back on a background thread, and this handler moves each result onto the main
     * looper.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * baseUrl: the address asked; mode: "_URL" (first try) or "_IP" (the next addresses); tried: the
     * addresses tried so far; all: every known address; host: the host in use; errorInfo: its last error.
     */
    public void requestLink(String baseUrl, String mode, String tried, String all, String host, String errorInfo,
                            final ReqCallback<String> callback) {
        // OkHttp's FormBody.Builder.add rejects null names and values, so every argument here must
        // be non-null.
        FormBody body = new FormBody.Builder().add("mode", mode).add("tried", tried).add("all", all)
                .add("host", host).add("err", errorInfo).build();
        // baseUrl is joined to the path as it is, so it must be a full URL with a scheme. A
        // malformed URL makes url() throw IllegalArgumentException here, before any request is
        // sent.
        Request request = new Request.Builder().url(baseUrl + HttpApi.DOMAIN_RESCUE).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // String.valueOf turns a null exception message into the text "null", so onFail
                // always gets a non-null message.
                main.post(() -> callback.onFail(BaseHttpService.NET_ERROR, String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String text;
                try {
                    if (!response.isSuccessful()) {
                        final int code = response.code();
                        // The response is closed here because its body is never read on this path.
                        response.close();
                        main.post(() -> callback.onFail(BaseHttpService.NET_ERROR, "HTTP " + code));
                        return;
                    }
                    // string() reads the whole body and closes it. A missing body is passed on as
                    // empty text.
                    text = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    main.post(() -> callback.onFail(BaseHttpService.NET_ERROR, String.valueOf(e.getMessage())));
                    return;
                }
                main.post(() -> callback.onSuccess(text));
            }
        });
    }
}
