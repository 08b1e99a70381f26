/*
 * OkHttp interceptor that fails over between API hosts. When a call throws an IOException, it
 * replays the same request against each other host in list order. The first host that answers is
 * written to HttpApi.YUEPAOHOST and to the "sys_setting" preferences. If every host fails, the
 * first exception is rethrown.
 */
package com.yy.mobao.common.http;

import com.yy.mobao.common.api.HttpApi;
import com.yy.mobao.utils.SPUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * When a call can't reach its host, tries the same call on each other known host in turn; the first
 * host that answers becomes the API host and is saved for the next start.
 */
public class RetryAndChangeIpInterceptor implements Interceptor {
    /**
     * Ordered and free of duplicates: the given host comes first, then hostList in its own order.
     * Entries are "host" or "host:port" strings in the same form hostOf produces.
     */
    private final List<String> hosts = new ArrayList<>();

    public RetryAndChangeIpInterceptor(String host, List<String> hostList) {
        if (host != null) {
            hosts.add(host);
        }
        for (String h : hostList) {
            if (!hosts.contains(h)) {
                hosts.add(h);
            }
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        try {
            return chain.proceed(request);
        } catch (IOException first) {
            // Put in the list's form so the host just tried is skipped; https on 443 gives
            // "example.com", while on 8443 it gives "example.com:8443".
            String tried = hostOf(request.url());
            for (String host : hosts) {
                if (host.equals(tried)) {
                    continue;
                }
                try {
                    // Only transport failures trigger failover; a response with an error status
                    // still counts as the host answering and is returned as it is.
                    Response response = chain.proceed(request.newBuilder().url(withHost(request.url(), host)).build());
                    HttpApi.YUEPAOHOST = host;
                    new SPUtil("sys_setting").put(SPUtil.KEY_CURRENTHOST, host);
                    return response;
                } catch (IOException ignored) {
                    // next host
                }
            }
            throw first;
        }
    }

    private static String hostOf(HttpUrl url) {
        // Leaves out the port when it is the scheme's default, e.g. http on 80 gives "host" and
        // http on 8080 gives "host:8080".
        return url.port() == HttpUrl.defaultPort(url.scheme()) ? url.host() : url.host() + ":" + url.port();
    }

    private static HttpUrl withHost(HttpUrl url, String host) {
        // The port is taken after the last colon. With no colon, the scheme's default port is set,
        // so a non-default port of the original URL does not carry over.
        int colon = host.lastIndexOf(':');
        HttpUrl.Builder builder = url.newBuilder();
        if (colon > 0) {
            builder.host(host.substring(0, colon)).port(Integer.parseInt(host.substring(colon + 1)));
        } else {
            builder.host(host).port(HttpUrl.defaultPort(url.scheme()));
        }
        return builder.build();
    }
}
