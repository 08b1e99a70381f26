/*
 * She has two short videos, one of them with status "0", and he sends her a say-hello gift. From
 * her profile, the short-video button opens OtherUserInfoSVActivity. The test waits for her
 * nickname and switches to the second tab. Only the passed video should be listed, with a like
 * count of 1. Tapping it starts PlayVideoActivity on its mp4. Follow must change the button label
 * and be recorded by the backend's feeds, and message starts the chat with her userid.
 */
package com.yy.mobao.douyin;

import static com.yy.mobao.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.yy.mobao.MobaoFlow;
import com.yy.mobao.R;
import com.yy.mobao.TestSupport;
import com.yy.mobao.chat.ui.activity.PlayVideoActivity;
import com.yy.mobao.home.ui.activity.OtherUserInfoActivity4;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Accounts;
import backend.BackendServer;
import backend.MobaoShortVideoRoutes;

/**
 * Job: from another user's profile, their short videos open as a profile page (OtherUserInfoFragment4)
 * with their data and their passed videos (the say-hello gifts counted), a tap playing one; follow and
 * message work from it.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherUserVideosTest {
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void profilePageWithVideosFollowAndMessage() throws Exception {
        backend = MobaoFlow.backend();
        Accounts.Account me = MobaoFlow.login(backend, "ming", "1");
        Accounts.Account her = backend.accounts.create("pw-her");
        her.nickname = "小红";
        her.sex = "2";
        her.shortVideos.add(new MobaoShortVideoRoutes.Video("v1", "周末爬山", backend.baseUrl() + "uploads/1.mp4"));
        MobaoShortVideoRoutes.Video pending = new MobaoShortVideoRoutes.Video("v2", "审核中的", backend.baseUrl() + "uploads/2.jpg");
        // With status "0" this video stays out of the list, as the single-row wait below shows.
        pending.status = "0";
        her.shortVideos.add(pending);
        // Gives him coins for the say-hello request that follows.
        me.coins = 10;
        // This greeting is the source of the like count of 1 on her listed video.
        TestSupport.ask(backend, me, "/gift/say_hello.php", "userid=" + her.userid);

        OtherUserInfoActivity4 profile = MobaoFlow.open(OtherUserInfoActivity4.class,
                new Intent(RuntimeEnvironment.getApplication(), OtherUserInfoActivity4.class).putExtra("userid", her.userid));
        profile.findViewById(R.id.otheruerifo_sv).performClick();
        OtherUserInfoSVActivity page = MobaoFlow.open(OtherUserInfoSVActivity.class, MobaoFlow.nextStarted("her page"));

        TextView name = page.findViewById(R.id.otheruerifo_name);
        idleUntil(() -> "小红".equals(name.getText().toString()), "her data shown");
        RecyclerView videos = page.findViewById(R.id.otheruerifo_sv_list);
        ((android.view.ViewGroup) page.findViewById(R.id.otheruerifo_tab)).getChildAt(1).performClick();
        assertEquals(View.VISIBLE, videos.getVisibility());
        idleUntil(() -> videos.getChildCount() == 1, "her passed video only");
        assertEquals("1", ((TextView) videos.getChildAt(0).findViewById(R.id.tv_love_count)).getText().toString());
        videos.getChildAt(0).performClick();
        Intent play = MobaoFlow.nextStarted("her video playing");
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        // The play intent carries the listed video's mp4 URL, which proves the pending one's jpg
        // was not the one listed.
        assertEquals(backend.baseUrl() + "uploads/1.mp4", play.getStringExtra(PlayVideoActivity.VIDEO_PATH));

        TextView follow = page.findViewById(R.id.otheruerifo_follow);
        follow.performClick();
        idleUntil(() -> "已关注".equals(follow.getText().toString()), "followed");
        // The label change alone is not enough: the backend must also hold the follow.
        assertTrue(backend.feeds.follows(me.userid, her.userid));

        page.findViewById(R.id.otheruerifo_message_view).performClick();
        Intent chat = MobaoFlow.nextStarted("the chat");
        assertEquals("com.yy.mobao.chat.ui.activity.MiChatActivity", chat.getComponent().getClassName());
        assertEquals(her.userid, chat.getStringExtra("userid"));
    }
}
