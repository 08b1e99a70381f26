/*
 * Opens OtherUserInfoActivity4 for a seeded user, checks the name and signature it shows, then
 * toggles follow twice and taps message. The test class itself subscribes to
 * RefreshUserFollowEvent on the default EventBus. It registers only after login, so followEvents
 * holds just the toggles' events, and unregisters in stop(). After each toggle, the backend's
 * feeds are checked alongside the button text. The chat intent is read through
 * MobaoFlow.nextStarted.
 */
package com.yy.mobao.home;

import static com.yy.mobao.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.yy.mobao.MobaoFlow;
import com.yy.mobao.R;
import com.yy.mobao.home.event.RefreshUserFollowEvent;
import com.yy.mobao.home.ui.activity.OtherUserInfoActivity4;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.Accounts;
import backend.BackendServer;

/**
 * Job: another user's profile shows their data; follow and unfollow change the backend's list and
 * the button's text and tell the other screens; message opens the chat with that user.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherUserInfoTest {
    private BackendServer backend;
    /**
     * Filled by onFollow in event order; the test expects exactly a Y and then an N for the same
     * user.
     */
    private final List<String> followEvents = new ArrayList<>();

    @Subscribe
    public void onFollow(RefreshUserFollowEvent event) {
        // Kept as one string, so a single list equality checks the userid, the flag and the order
        // together.
        followEvents.add(event.userid + ":" + event.isFollow);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
        backend.stop();
    }

    @Test
    public void profileFollowUnfollowAndMessage() throws Exception {
        backend = MobaoFlow.backend();
        Accounts.Account me = MobaoFlow.login(backend, "ming", "1");
        Accounts.Account her = backend.accounts.create("pw-her");
        her.nickname = "小红";
        her.sex = "2";
        her.memotext = "喜欢唱歌和旅行";
        EventBus.getDefault().register(this);
        OtherUserInfoActivity4 profile = MobaoFlow.open(OtherUserInfoActivity4.class,
                new Intent(RuntimeEnvironment.getApplication(), OtherUserInfoActivity4.class).putExtra("userid", her.userid));

        TextView name = profile.findViewById(R.id.otheruerifo_name);
        // The name appears only once the profile request returns, so it is polled before anything
        // else is read.
        idleUntil(() -> "小红".equals(name.getText().toString()), "the profile shown");
        assertEquals("喜欢唱歌和旅行", ((TextView) profile.findViewById(R.id.otheruerifo_signature)).getText().toString());
        TextView follow = profile.findViewById(R.id.otheruerifo_follow);
        // Not followed yet, so the button offers to follow.
        assertEquals("关注", follow.getText().toString());

        follow.performClick();
        // The text flips only after the backend answers, so it is polled before the backend's
        // follow list is checked.
        idleUntil(() -> "已关注".equals(follow.getText().toString()), "followed");
        assertTrue(backend.feeds.follows(me.userid, her.userid));
        follow.performClick();
        idleUntil(() -> "关注".equals(follow.getText().toString()), "unfollowed");
        assertFalse(backend.feeds.follows(me.userid, her.userid));
        assertEquals(List.of(her.userid + ":Y", her.userid + ":N"), followEvents);

        profile.findViewById(R.id.otheruerifo_message).performClick();
        Intent chat = MobaoFlow.nextStarted("the chat");
        // Compared by class name as a string rather than by a class reference.
        assertEquals("com.yy.mobao.chat.ui.activity.MiChatActivity", chat.getComponent().getClassName());
        assertEquals(her.userid, chat.getStringExtra("userid"));
    }
}
