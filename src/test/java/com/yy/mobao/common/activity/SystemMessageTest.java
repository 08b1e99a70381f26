package com.yy.mobao.common.activity;

import static com.yy.mobao.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tencent.TIMManager;
import com.yy.mobao.MobaoFlow;
import com.yy.mobao.R;
import com.yy.mobao.TestSupport;
import com.yy.mobao.app.InitEvent;
import com.yy.mobao.common.constants.AppConstants;
import com.yy.mobao.home.ui.activity.OtherUserInfoActivity4;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.Accounts;
import backend.BackendServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Job: a "system" message opens CommonSystemDialog with its sender, text and buttons; the pay button
 * opens the quick-pay page, which takes no payment; the link button opens what the link names.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemMessageTest {
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void systemMessageButtons() throws Exception {
        backend = MobaoFlow.backend();
        Accounts.Account me = MobaoFlow.login(backend, "Ming", "1");
        EventBus.getDefault().post(new InitEvent("event_init"));
        // Checked again after the pay page loads, to show that no coins were added.
        me.coins = 5;
        Accounts.Account her = backend.accounts.create("pw-her");
        Accounts.Account system = backend.accounts.create("pw-system");
        TIMManager peer = TestSupport.peer(system.userid);
        String payLink = backend.baseUrl() + "pay/quick_pay.php?userid=" + me.userid;
        String message = "{\"nickname\":\"系统通知\",\"headphoto\":\"\",\"text\":\"充值即送金币\",\"botton\":["
                + "{\"name\":\"去充值\",\"quick_pay\":\"" + payLink + "\",\"pay_list\":[\"wx\",\"ali\"]},"
                + "{\"name\":\"看看她\",\"quick_pay\":\"in://userinfo?userid=" + her.userid + "\"}]}";
        // Clears activities started during login. Without this, the next nextStarted would return
        // one of those instead of the dialog.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // The "system" ext is what sends this message to CommonSystemDialog rather than into a
        // chat.
        TestSupport.sendCustom(peer, me.userid, "system", message);
        Intent shown = MobaoFlow.nextStarted("the system message");
        assertEquals(CommonSystemDialog.class.getName(), shown.getComponent().getClassName());
        CommonSystemDialog dialog = MobaoFlow.open(CommonSystemDialog.class, shown);
        assertEquals("系统通知", ((TextView) dialog.findViewById(R.id.txt_nikename)).getText().toString());
        assertEquals("充值即送金币", ((TextView) dialog.findViewById(R.id.txt_content)).getText().toString());
        TextView pay = dialog.findViewById(R.id.btn_1);
        TextView link = dialog.findViewById(R.id.btn_2);
        assertEquals(View.VISIBLE, link.getVisibility());
        assertEquals("看看她", link.getText().toString());
        // Opening the dialog leaves the first button's pay_list in the static
        // AppConstants.pay_list.
        assertEquals(List.of("wx", "ali"), AppConstants.pay_list);

        // the pay button: the quick-pay page, which answers unpaid
        assertEquals("去充值", pay.getText().toString());
        pay.performClick();
        // Tapping pay finishes the dialog as well as starting the page.
        assertTrue(dialog.isFinishing());
        FastPayWebActivity page = MobaoFlow.open(FastPayWebActivity.class, MobaoFlow.nextStarted("the pay page"));
        String url = shadowOf(page.webView).getLastLoadedUrl();
        // startsWith rather than equals, so the page may add parameters to the link it was given.
        assertTrue(url, url.startsWith(payLink));
        String answer = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        assertTrue(answer, answer.contains("未支付"));
        assertEquals(5, me.coins);
        page.ImClose.performClick();
        assertTrue(page.isFinishing());

        // the second button: the profile its link names
        MobaoFlow.open(CommonSystemDialog.class, shown).findViewById(R.id.btn_2).performClick();
        Intent profile = MobaoFlow.nextStarted("the profile");
        assertEquals(OtherUserInfoActivity4.class.getName(), profile.getComponent().getClassName());
        assertEquals(her.userid, profile.getStringExtra("userid"));
    }
}
