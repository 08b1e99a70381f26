/*
 * Hosts the pay page with a WebChromeClient that drives the progress bar and sets the title text
 * only when no title extra was given. Back navigation walks the web history before closing, both
 * from the title bar and from the system back key.
 */
package com.yy.mobao.common.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobao.R;
import com.yy.mobao.common.base.MichatBaseActivity;
import com.yy.mobao.common.base.WebVIewSetting;

/**
 * The pay page (extra URI; extra title, else the page's own title) under its own title bar: back
 * goes back in the page's history and then closes, close closes, reload loads the page again, and a
 * progress bar shows while it loads. Links follow WebVIewSetting (the app's in:// links open in the
 * app). Whether anything was paid is the page's answer; the screen reports nothing itself.
 */
public class PayWebActivity extends MichatBaseActivity {
    public static final String URI = "URI";
    public static final String TITLE = "title";

    WebView webView;
    ImageView ivTitleGoback;
    ImageView ivTitleClose;
    TextView tvTitle;
    /** No caller gives the right-hand title a text or a link, so it stays hidden. */
    TextView tvReghttitle;
    ImageView ivReload;
    RelativeLayout rlWebviewTitle;
    ProgressBar webviewprogress;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pay_web;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        // The chrome client below captures this value, so the extra is read once and decides, for
        // the whole life of the page, whether page titles may replace it.
        String title = getIntent().getStringExtra(TITLE);
        tvTitle.setText(title);
        new WebVIewSetting(webView).setWebviewSetting();
        // Set after setWebviewSetting, so this client replaces any chrome client that call may
        // have set.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                webviewprogress.setProgress(newProgress);
                // For example, progress 40 shows the bar at 40, and at 100 the bar hides until the
                // next load starts.
                webviewprogress.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (title == null || title.isEmpty()) {
                    tvTitle.setText(pageTitle);
                }
            }
        });
        webView.loadUrl(getIntent().getStringExtra(URI));
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_title_goback) {
            // Steps back in the page's history first; the button closes the screen only when no
            // history is left.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        } else if (id == R.id.iv_title_close) {
            finish();
        } else if (id == R.id.iv_reload) {
            webView.reload();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key follows the same rule as the title bar's back button.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
