/*
 * Reads the clickable spans in the text of the login screen's agreement checkbox. For each of the
 * three spans it checks the visible text, clicks the span, and checks two things on the
 * WebActivity that opens: its title equals the matching WebActivity constant, and its WebView
 * loaded the expected page. The rows of the expected table follow the order in which getSpans
 * returns the spans.
 */
package com.quatetia.ui.mine;

import static com.quatetia.QuatetiaFlow.openNext;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.hjq.bar.TitleBar;
import com.quatetia.QuatetiaFlow;
import com.quatetia.ui.login.activity.LoginActivity;
import com.quatetia.ui.mine.activity.WebActivity;
import com.yy.mobao.R;
import com.yy.mobao.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** Job: the agreement links under the login screen's checkbox open their pages in WebActivity. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void eachLinkLoadsItsPage() throws Exception {
        backend = TestSupport.startBackend();
        LoginActivity login = QuatetiaFlow.agreeAndLogin();
        CheckBox cb = login.findViewById(R.id.cb);
        Spanned text = (Spanned) cb.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Exactly three links; an extra or a missing one fails here before any click.
        assertEquals(3, links.length);
        // Each row holds the span's visible text, the title constant and the URL the WebView must
        // load.
        String[][] expected = {
                {"《服务条款》", WebActivity.FUWU, "https://api.service.example/protocol/user_agreement.php"},
                {"《隐私政策》", WebActivity.YINSHI, "https://api.service.example/protocol/privacy_policy.php"},
                {"《第三方sdk使用说明》", WebActivity.SDK, "https://api.service.example/protocol/sdk_explain_v1.php"},
        };
        for (int i = 0; i < links.length; i++) {
            assertEquals(expected[i][0], text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            // Clicking the span with the checkbox as its view starts WebActivity, which openNext
            // then builds.
            links[i].onClick(cb);
            WebActivity page = openNext();
            assertEquals(expected[i][1], ((TitleBar) page.findViewById(R.id.tb)).getTitle().toString());
            WebView web = page.findViewById(R.id.webView);
            // Robolectric's WebView shadow records the last URL passed to loadUrl.
            assertEquals(expected[i][2], shadowOf(web).getLastLoadedUrl());
        }
    }
}
