/*
 * Loads the URI extra inside the base class's title bar layout, with the bar titled from the title
 * extra through getBarTitle.
 */
package com.yy.mobao.common.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.yy.mobao.R;
import com.yy.mobao.common.base.MichatBaseActivity;

/**
 * A web page (extra URI) under a title bar with its title (extra title).
 */
public class WebActivity extends MichatBaseActivity {
    public static final String URI = "URI";
    public static final String TITLE = "title";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_web;
    }

    @Override
    protected String getBarTitle() {
        // The base onCreate reads this while building the title bar, before initView runs.
        return getIntent().getStringExtra(TITLE);
    }

    @Override
    protected void initView() {
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarCall(this);
        WebView webView = findViewById(R.id.webview);
        // With a WebViewClient set, links load inside this web view instead of being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(URI));
    }
}
