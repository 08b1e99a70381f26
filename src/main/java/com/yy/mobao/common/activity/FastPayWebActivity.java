/*
 * Opens the quick-pay link in a web view configured by WebVIewSetting, after optionally appending
 * the wx_pay extra as a query parameter.
 */
package com.yy.mobao.common.activity;

import android.widget.ImageView;
import android.webkit.WebView;

import com.yy.mobao.R;
import com.yy.mobao.common.base.MichatBaseActivity;
import com.yy.mobao.common.base.WebVIewSetting;

/**
 * The quick-pay page (extra URI, the server's quick_pay link) full screen with a close button. The
 * extra wx_pay ("isH5Pay=isH5Pay") is added to the link's query, telling the page it pays in the
 * app's web view. Links follow WebVIewSetting (the app's in:// links open in the app).
 */
public class FastPayWebActivity extends MichatBaseActivity {
    public static final String URI = "URI";
    public static final String WX_PAY = "wx_pay";

    WebView webView;
    ImageView ImClose;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fast_pay_web;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        // The settings go on before loadUrl, so the first page already loads with them.
        new WebVIewSetting(webView).setWebviewSetting();
        String url = getIntent().getStringExtra(URI);
        String wxPay = getIntent().getStringExtra(WX_PAY);
        // An empty or missing wx_pay leaves the link as it is. For example, "pay.html?id=3"
        // becomes "pay.html?id=3&isH5Pay=isH5Pay", and "pay.html" becomes
        // "pay.html?isH5Pay=isH5Pay".
        if (url != null && wxPay != null && !wxPay.isEmpty()) {
            url += (url.contains("?") ? "&" : "?") + wxPay;
        }
        webView.loadUrl(url);
        ImClose.setOnClickListener(v -> finish());
    }
}
