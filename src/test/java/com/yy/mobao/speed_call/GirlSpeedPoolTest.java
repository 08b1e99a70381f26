package com.yy.mobao.speed_call;

import static com.yy.mobao.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.tencent.callsdk.ILVCallManager;
import com.tencent.callsdk.ILVCallOption;
import com.yy.mobao.MobaoFlow;
import com.yy.mobao.R;
import com.yy.mobao.TestSupport;
import com.yy.mobao.app.MiChatApplication;
import com.yy.mobao.newcall.service.FloatingSpeedDisplayService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

import backend.Accounts;
import backend.BackendServer;

/**
 * Job: a woman waits in the speed voice pool (GirlSpeedAudioActivity, from the home tab): with
 * nobody waiting it matches on, and going back home keeps it in the floating window until she comes
 * back; the pool then offers the waiting men in turn (change moves on to the next), the one who
 * answers starts the call, and another woman's pool offers him not; change then ends it and closes
 * the pool, and he is offered again; when she opens it again the next man's answer is accepted;
 * exit ends that call.
 */
@RunWith(RobolectricTestRunner.class)
public class GirlSpeedPoolTest {
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void poolRotatesMatchCallsFloatsAndStops() throws Exception {
        backend = MobaoFlow.backend();
        ShadowSettings.setCanDrawOverlays(true);
        SpeedSupport.Peer first = new SpeedSupport.Peer(backend, "阿强", "1");
        SpeedSupport.Peer second = new SpeedSupport.Peer(backend, "阿明", "1");
        Accounts.Account me = SpeedSupport.fromHome(backend, "小红", "2", "4");
        me.authStatus = 1;
        Accounts.Account other = backend.accounts.create("pw-other"); // another woman asking her pool
        other.sex = "2";
        other.authStatus = 1;
        ActivityController<GirlSpeedAudioActivity> screen = SpeedSupport.openPool(MobaoFlow.nextStarted("her speed pool"));
        GirlSpeedAudioActivity pool = screen.get();
        TextView ready = pool.findViewById(R.id.tv_ready);
        idleUntil(() -> "匹配中".equals(ready.getText().toString()), "matching with nobody waiting");

        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        // no overlay permission yet: she stays while it is asked for, and granting it floats the pool
        ShadowSettings.setCanDrawOverlays(false);
        pool.findViewById(R.id.tv_back_home).performClick();
        assertFalse(pool.isFinishing());
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(pool).receiveResult(shadowOf(pool).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        Intent floating = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FloatingSpeedDisplayService.class.getName(), floating.getComponent().getClassName());
        Robolectric.buildService(FloatingSpeedDisplayService.class, floating).create();
        assertTrue(pool.isFinishing());
        Thread.sleep(600); // a step of the matching avatars is queued when the screen goes
        screen.pause().stop().destroy();
        SpeedSupport.tapSpeed("4");
        screen = SpeedSupport.openPool(MobaoFlow.nextStarted("her speed pool again"));
        pool = screen.get();
        assertFalse(FloatingSpeedDisplayService.isStarted);
        assertTrue(MiChatApplication.isOnSpeedBackAudio);

        first.account.speedPools.put("4", 1L);
        second.account.speedPools.put("4", 2L);
        idleUntil(() -> first.rings.size() == 1, "the call to the man waiting longest");
        TextView name = pool.findViewById(R.id.tv_name);
        assertEquals("阿强", name.getText().toString());
        pool.findViewById(R.id.tv_change).performClick();
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return first.ends.size() == 1 && second.rings.size() == 1;
        }, "the call moved on to the next man");
        assertEquals(ILVCallManager.END_SPONSOR_CANCEL, (int) first.ends.get(0));
        assertEquals("阿明", name.getText().toString());

        answer(second, me, pool);
        String offered = "\"user_id\":\"" + second.account.userid + "\"";
        assertFalse(TestSupport.ask(backend, other, "/speed/speed_peoples.php", "action=get&type=4&exclude=").contains(offered));
        pool.findViewById(R.id.tv_change).performClick();
        assertTrue(pool.isFinishing());
        screen.pause().stop().destroy();
        idleUntil(() -> second.ends.size() == 1, "the call ended on the man's side");
        // before she opens her pool again, another woman's pool offers him and her pair check passes
        assertTrue(TestSupport.ask(backend, other, "/speed/speed_peoples.php", "action=get&type=4&exclude=").contains(offered));
        String check = TestSupport.ask(backend, other, "/call/befor_call_check.php", "calltype=pair&userid=" + second.account.userid);
        assertTrue(check, check.contains("\"errno\":0"));

        // she opens her pool again: the next man's answer is accepted, the earlier pair is over
        SpeedSupport.tapSpeed("4");
        screen = SpeedSupport.openPool(MobaoFlow.nextStarted("her speed pool after the call"));
        pool = screen.get();
        idleUntil(() -> first.rings.size() == 2, "the next man rung");
        answer(first, me, pool);
        pool.findViewById(R.id.tv_exit).performClick();
        assertTrue(pool.isFinishing());
        screen.pause().stop().destroy();
        idleUntil(() -> first.ends.size() == 2, "the call ended on the man's side");
    }

    /** The man answers her last call as his app does: the backend's accept, then the iLive call. */
    private void answer(SpeedSupport.Peer man, Accounts.Account her, GirlSpeedAudioActivity pool) throws Exception {
        String accepted = TestSupport.ask(backend, man.account, "/speed/accept.php", "time=&type=4&userid=" + her.userid);
        assertTrue(accepted, accepted.contains("\"errno\":0"));
        assertEquals(0, man.calls.acceptCall(man.rings.get(man.rings.size() - 1), new ILVCallOption()));
        TextView time = pool.findViewById(R.id.tv_time);
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return time.getText().toString().startsWith("通话中");
        }, "the call running");
    }
}
