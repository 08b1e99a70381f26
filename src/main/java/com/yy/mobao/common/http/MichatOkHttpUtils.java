/*
 * Holds one shared OkHttp client. getClient falls back to a plain default client if it is called
 * before initClient, and a later initClient replaces whatever is held; both lock on the class.
 */
package com.yy.mobao.common.http;

import okhttp3.OkHttpClient;

/**
 * Holds the app's OkHttp client, built by the Application once the libraries are set up.
 */
public class MichatOkHttpUtils {
    private static OkHttpClient client;

    public static synchronized void initClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
