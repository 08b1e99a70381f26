/*
 * She is logged in with one short video, and a man with coins sends her a say-hello gift through
 * the backend. Her short-video page from home should list the video with accosted and liked counts
 * of 1. The video row holds a nested list with him as the single accoster, showing his nickname
 * and an MM-dd HH:mm time. Tapping his row starts the chat with his userid.
 */
package com.yy.mobao.douyin;

import static com.yy.mobao.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.yy.mobao.MobaoFlow;
import com.yy.mobao.R;
import com.yy.mobao.TestSupport;
import com.yy.mobao.home.ui.activity.HomeActivity2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Accounts;
import backend.BackendServer;
import backend.MobaoShortVideoRoutes;

/**
 * Job: a woman's short-video page lists her videos with who accosted her (the men who greeted her, when,
 * and the say-hello gifts counted); a tap on an accoster opens the chat with him.
 */
@RunWith(RobolectricTestRunner.class)
public class GirlVideoAccostersTest {
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void accostersListedAndOneOpensTheChat() throws Exception {
        backend = MobaoFlow.backend();
        // Logged in with sex "2", the short-video page shows her accosters.
        Accounts.Account her = MobaoFlow.login(backend, "lily", "2");
        her.shortVideos.add(new MobaoShortVideoRoutes.Video("v1", "周末爬山", backend.baseUrl() + "uploads/1.jpg"));
        Accounts.Account him = backend.accounts.create("pw-him");
        him.nickname = "阿明";
        him.sex = "1";
        // Gives him coins for the say-hello request that follows.
        him.coins = 10;
        // This one greeting is the source of the counts of 1 and of the single accoster row.
        TestSupport.ask(backend, him, "/gift/say_hello.php", "userid=" + her.userid);

        HomeActivity2 home = MobaoFlow.open(HomeActivity2.class, new Intent());
        home.findViewById(R.id.home_sv).performClick();
        SVGActivity page = MobaoFlow.open(SVGActivity.class, MobaoFlow.nextStarted("my short videos"));
        RecyclerView videos = page.findViewById(R.id.rc);
        idleUntil(() -> videos.getChildCount() == 1, "her video listed");
        assertEquals("周末爬山", ((TextView) videos.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        // Both the accosted and liked counts show 1 from the single greeting.
        assertEquals("搭讪：1", ((TextView) videos.getChildAt(0).findViewById(R.id.tv_accosted_count)).getText().toString());
        assertEquals("喜欢你：1", ((TextView) videos.getChildAt(0).findViewById(R.id.tv_prise_count)).getText().toString());
        // The accoster list is nested inside the video row, under an id the outer list also uses,
        // so it is looked up from the row.
        RecyclerView accosters = videos.getChildAt(0).findViewById(R.id.rc);
        idleUntil(() -> accosters.getChildCount() == 1, "the accoster listed");
        assertEquals("阿明", ((TextView) accosters.getChildAt(0).findViewById(R.id.tv_nickname)).getText().toString());
        String when = ((TextView) accosters.getChildAt(0).findViewById(R.id.tv_date)).getText().toString();
        // The greeting time must look like "05-17 09:30": month-day, then hours:minutes.
        assertTrue(when, when.matches("\\d\\d-\\d\\d \\d\\d:\\d\\d"));

        accosters.getChildAt(0).performClick();
        Intent chat = MobaoFlow.nextStarted("the chat");
        // The class is compared by name rather than by reference.
        assertEquals("com.yy.mobao.chat.ui.activity.MiChatActivity", chat.getComponent().getClassName());
        assertEquals(him.userid, chat.getStringExtra("userid"));
    }
}
