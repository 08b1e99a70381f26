/*
 * Keeps one WeChat API handle. regToWx creates it, registers the app id and stores it. getIWXAPI
 * returns the stored handle, or, before regToWx has run, a new handle from the application context
 * that is neither registered nor stored.
 */
package com.quatetia.commom.service

import android.content.Context
import com.mm.qcloud.sdk.TLSConfiguration
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.yy.mobao.app.MiChatApplication

/**
 * The WeChat SDK entry, registered under the app's WeChat app id (TLSConfiguration.WX_APP_ID, which
 * the server's settings fill in).
 */
object WeChatHelper {
    private var api: IWXAPI? = null

    fun regToWx(ctx: Context) {
        api = WXAPIFactory.createWXAPI(ctx, TLSConfiguration.WX_APP_ID, true).also {
            it.registerApp(TLSConfiguration.WX_APP_ID)
        }
    }

    fun getIWXAPI(): IWXAPI = api ?: WXAPIFactory.createWXAPI(MiChatApplication.getContext(), TLSConfiguration.WX_APP_ID, true)
}
