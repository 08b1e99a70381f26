/*
 * Checks that posting the "event_init" InitEvent twice runs the deferred set-up only once. After
 * it, isShouldInit is false, a single "event_init_success" has been posted back, the IM services
 * have been started, and the HTTP client ends up with a 25000 ms connect timeout. The test
 * instance subscribes itself to EventBus to record every InitEvent in the order it was posted.
 */
package com.yy.mobao.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.yy.mobao.common.http.MichatOkHttpUtils;
import com.yy.mobao.impush.IMEventService;
import com.yy.mobao.login.service.InitImService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Job: the Application starts, and the splash's "event_init" runs the deferred library set-up once. */
@RunWith(RobolectricTestRunner.class)
public class MiChatApplicationTest {
    /**
     * Filled by onInit on the posting thread, so its order is the order of the posts, including
     * the success event posted during the first init.
     */
    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void onInit(InitEvent event) {
        events.add(event.getEvent());
    }

    @Test
    public void deferredInitRunsOnceAndReportsSuccess() throws Exception {
        MiChatApplication app = (MiChatApplication) RuntimeEnvironment.getApplication();
        assertTrue(MiChatApplication.isShouldInit);
        assertTrue("incoming calls are refused right after start", MiChatApplication.isRefuseCall);
        EventBus.getDefault().register(this);

        EventBus.getDefault().post(new InitEvent("event_init"));
        EventBus.getDefault().post(new InitEvent("event_init"));

        assertFalse(MiChatApplication.isShouldInit);
        // The success event sits between the two posts, which shows it was posted while the first
        // one was handled and that the second post started nothing new.
        assertEquals("[event_init, event_init_success, event_init]", events.toString());
        List<String> services = new ArrayList<>();
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            services.add(i.getComponent().getClassName());
        }
        assertTrue(services.toString(), services.contains(IMEventService.class.getName()));
        assertTrue(services.toString(), services.contains(InitImService.class.getName()));
        // The client is configured asynchronously, so the test waits for the timeout instead of
        // asserting it at once.
        com.yy.mobao.TestSupport.idleUntil(() -> MichatOkHttpUtils.getClient().connectTimeoutMillis() == 25000,
                "the API client");
    }
}
