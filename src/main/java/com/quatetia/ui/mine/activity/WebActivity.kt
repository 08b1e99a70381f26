/*
 * Shows one of three fixed protocol pages in a WebView, picked by the title extra that start puts
 * on the intent. initView first fills the shared AppConstants credentials from UserSession when
 * they are blank, styles the status bar, and only when a title is present builds the header map,
 * configures the WebView and loads the matching page. The first load of the FUWU and YINSHI pages,
 * and any later in-page navigation to API_HOST, carry the header map; other URLs load without it.
 * The companion counts how many times start has been called.
 */
package com.quatetia.ui.mine.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.quatetia.commom.base.BaseActivity
import com.hjq.bar.OnTitleBarListener
import com.yy.mobao.R
import com.yy.mobao.common.constants.AppConstants
import com.yy.mobao.login.entity.UserSession
import com.yy.mobao.utils.StringUtil
import kotlinx.android.synthetic.main.debug_activity_web_layout.*

class WebActivity : BaseActivity(), OnTitleBarListener {
    private var title = ""
    // Header map for loads aimed at API_HOST; it is filled in initView before the client is
    // installed, so every navigation sees the complete map.
    var extraHeaders = hashMapOf<String, String>()
    override fun initView() {
        // Each credential is read from UserSession only when the shared constant is blank, and
        // this must happen before the header map is built below, which copies the current values.
        if (StringUtil.isEmpty(AppConstants.SELF_PASSWORD)) {
            AppConstants.SELF_PASSWORD =
                UserSession.getPassword()
        }
        if (StringUtil.isEmpty(AppConstants.SELF_ID)) {
            AppConstants.SELF_ID =
                UserSession.getUserid()
        }
        // Plain assignment replaces any other system UI flags on the decor view with the light
        // status bar flag alone.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = resources.getColor(R.color.white)
        }
        setContentView(R.layout.debug_activity_web_layout)
        tb.setOnTitleBarListener(this)
        // A null extra skips everything below: no client, no headers and no page load, leaving the
        // WebView blank. A title matching none of the three constants gets headers and settings
        // but loads nothing.
        val title = intent.getStringExtra(TITLE)
        if (title != null) {
            this.title = title
            extraHeaders["User-Agent"] = com.quatetia.commom.UserSession.getUserAgent()
            extraHeaders["X-API-PASSWORD"] = AppConstants.SELF_PASSWORD
            extraHeaders["X-API-USERID"] = AppConstants.SELF_ID
            extraHeaders["language"] = "cn"
            val webSettings = webView.getSettings()
            webSettings.setUserAgentString(com.quatetia.commom.UserSession.getUserAgent())
            webSettings.setAllowFileAccess(false);
            webSettings.setSavePassword(false);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webView.webViewClient = object : WebViewClient() {
                // Returning true after loading means the WebView never follows a link by itself;
                // each URL is reloaded here so headers are attached per destination.
                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    url: String
                ): Boolean {
                    // Keep navigation inside the WebView; the extra headers go only to the API host
                    if (isApiUrl(url)) {
                        view.loadUrl(url, extraHeaders);
                    } else {
                        view.loadUrl(url);
                    }
                    return true
                }

                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                }
            }
            when (title) {
                FUWU -> {
                    tb.setTitle(FUWU)
                    webView.loadUrl("https://api.service.example/protocol/user_agreement.php",extraHeaders)
                }
                YINSHI -> {
                    tb.setTitle(YINSHI)
                    webView.loadUrl("https://api.service.example/protocol/privacy_policy.php",extraHeaders)
                }
                SDK -> {
                    tb.setTitle(SDK)
                    // This load sends no extra headers, unlike the two pages above, though the
                    // custom user agent set in the settings still applies.
                    webView.loadUrl("https://api.service.example/protocol/sdk_explain_v1.php")
                }
            }
        }
    }

    private fun isApiUrl(url: String): Boolean {
        val uri = Uri.parse(url)
        return "https".equals(uri.scheme, ignoreCase = true) &&
                API_HOST.equals(uri.host, ignoreCase = true)
    }

    override fun getLayoutId(): Int {
        return R.layout.debug_activity_web_layout
    }

    // The back arrow in the title bar closes the page.
    override fun onLeftClick(v: View) {
        super.onLeftClick(v)
        finish()
    }

    companion object {
        const val FUWU = "服务协议"
        const val YINSHI = "隐私政策"
        const val SDK = "第三方sdk使用说明"
        const val TITLE = "title"
        private const val API_HOST = "api.service.example"

        fun start(context: Context, title: String) {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra(TITLE, title)
            // index starts at 1 and is shared across all starts in the process; the second log
            // prints the count before it is incremented, so the first call logs 1.
            Log.d("WebActivity","WebActivity")
            context.startActivity(intent)
            Log.d("WebActivity","WebActivity-----------------$index")
            index++
        }
        var index = 1
    }
}
