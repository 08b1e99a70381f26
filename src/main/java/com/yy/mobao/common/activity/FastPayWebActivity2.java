package com.yy.mobao.common.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.yy.mobao.R;
import com.yy.mobao.common.base.MichatBaseActivity;
import com.yy.mobao.common.base.PaseJsonData;

/**
 * A web page the server's answer links to (extra URI; extra title, may be empty), such as the
 * real-person check page a call check sends a woman to, with a close button.
 */
public class FastPayWebActivity2 extends MichatBaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fast_pay_web2;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        WebView webView = findViewById(R.id.webview);
        // the page's in:// links (such as the real-person check's in://faceauth) open the app's screens
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the web view load every other link itself.
                if (!url.startsWith("in://")) return false;
                PaseJsonData.parseWebViewTag(url, FastPayWebActivity2.this);
                return true;
            }
        });
        // Uses the same "URI" key as the other web screens' URI constants.
        webView.loadUrl(getIntent().getStringExtra("URI"));
        findViewById(R.id.im_fast_vip_close).setOnClickListener(v -> finish());
    }
}
