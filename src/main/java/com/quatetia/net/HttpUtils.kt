/*
 * Caches one Retrofit service for the host it was built with. Every read of service compares
 * HttpApi.YUEPAOHOST with that host and rebuilds on a change, reusing the shared client.
 */
package com.quatetia.net

import com.quatetia.commom.UserSession
import com.yy.mobao.common.api.HttpApi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The API server's service, on the app's API host (HttpApi.YUEPAOHOST, host[:port]); rebuilt when
 * the host changes. Every call carries the logged-in user (X-API-USERID, X-API-PASSWORD) and the
 * app's User-Agent.
 */
object HttpUtils {
    private var host = ""
    private lateinit var api: ApiService

    /**
     * The interceptor reads the session values on each request, so a later login needs no new
     * client.
     */
    private val client = OkHttpClient.Builder().addInterceptor { chain ->
        chain.proceed(
            chain.request().newBuilder()
                .header("User-Agent", UserSession.getUserAgent())
                .header("X-API-USERID", UserSession.userId)
                .header("X-API-PASSWORD", UserSession.password)
                .build()
        )
    }.build()

    val service: ApiService
        /**
         * Synchronized so two threads cannot rebuild at once or see host updated before api is.
         */
        @Synchronized get() {
            if (host != HttpApi.YUEPAOHOST) {
                host = HttpApi.YUEPAOHOST
                api = Retrofit.Builder().baseUrl("http://$host/").client(client)
                    .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService::class.java)
            }
            return api
        }
}
