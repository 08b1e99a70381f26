/*
 * Wraps one WebView, turning off file access and password saving and removing three named
 * JavaScript interfaces at construction, then on request applying display, zoom and cache settings
 * and a WebViewClient that logs page events and routes custom URL schemes. The constructor must
 * run first because it captures the WebSettings object that the other methods write to.
 * setWebviewSetting installs the client, and setWebCacheType can later override the cache mode it
 * sets.
 */
package com.yy.mobao.common.base;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mm.framework.klog.KLog;
import com.yy.mobao.common.api.HttpApi;
import com.yy.mobao.login.entity.UserSession;
import com.yy.mobao.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class WebVIewSetting {

    public WebViewClient adWebViewClient;
    public WebView webView;
    /**
     * Filled from the wrapped view in the constructor, so it is non-null for every method after
     * construction.
     */
    public WebSettings webSettings = null;

    public WebVIewSetting(WebView webView) {
        this.webView = webView;
        webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(false);
        webSettings.setSavePassword(false);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
    }

    /**
     * The value goes straight to WebSettings.setCacheMode, for example WebSettings.LOAD_NO_CACHE;
     * calling this after setWebviewSetting replaces the LOAD_DEFAULT set there.
     */
    public void setWebCacheType(int type) {
        webSettings.setCacheMode(type);
    }

    public void setWebviewSetting() {
        // 设置与Js交互的权限
        webSettings.setUserAgentString(BaseHttpService.getUserAgent());
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // 自适应屏幕像素
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // 支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // 默认缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 设置窗口可以打开
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        // 设置编码
        webSettings.setDefaultTextEncodingName("utf-8");

        // Kept in a public field so callers can reach the same client instance that is installed
        // on the view below.
        adWebViewClient = new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                KLog.debug("onPageStarted", url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                KLog.debug("onPageFinished", url);
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                 super.doUpdateVisitedHistory(view, url, isReload);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!StringUtil.isEmpty(url)) {
                    if(url.startsWith("http://") && HttpApi.YUEPAOHOST.equals(Uri.parse(url).getAuthority())){
                        final String API_PASSWORD = "X-API-PASSWORD"; // 密码
                        final String API_USERID = "X-API-USERID"; // 用户号
                        // 参数
                        Map<String, String> params = new HashMap<String, String>();
                        params.put(API_PASSWORD, UserSession.getPassword());
                        params.put(API_USERID, UserSession.getUserid());
                        view.loadUrl(url, params);
                        return false;
                    }

                    if (url.startsWith("goto://")) {
                        return true;
                    }

                    if (url.startsWith("in://")) {
                        // Uses the wrapped webView's context rather than the callback's view; once
                        // this client is installed on webView the two are the same view.
                        PaseJsonData.parseWebViewTag(url, webView.getContext());
                        return true;
                    }
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                KLog.debug("onReceivedError", errorCode);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                KLog.debug("onReceivedSslError", error.toString());
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                KLog.debug("shouldInterceptRequest", url);
                 return null;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                 return super.shouldInterceptRequest(view, request);
             }
        };
        // Until setWebviewSetting runs, adWebViewClient is null and the view keeps whatever client
        // it had before.
        webView.setWebViewClient(adWebViewClient);
    }
}
