/*
 * A woman opens her short-video page from home and then the upload screen. Publishing with no pick
 * must show a toast. Picking the queued temp clip must show the preview. Publishing with an empty
 * title must show the server's error as a toast and store nothing. Publishing with a title must
 * finish the screen, store one video with that title and an .mp4 URL, and list it on her page.
 */
package com.yy.mobao.douyin;

import static com.yy.mobao.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.devil.library.media.MediaSelectorManager;
import com.yy.mobao.MobaoFlow;
import com.yy.mobao.R;
import com.yy.mobao.home.ui.activity.HomeActivity2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import backend.Accounts;
import backend.BackendServer;

/**
 * Job: from home's short-video page, upload a video: publish before a pick is refused, then pick it,
 * publish without a title (refused by the server, its answer shown), then with one; it is kept and
 * listed on one's page.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadShortVideoTest {
    private BackendServer backend;

    @After
    public void stop() {
        // PICKS is static, so it is cleared here to keep this clip from leaking into other tests.
        MediaSelectorManager.PICKS.clear();
        backend.stop();
    }

    @Test
    public void pickTitleUploadAndListed() throws Exception {
        backend = MobaoFlow.backend();
        Accounts.Account me = MobaoFlow.login(backend, "lily", "2");
        // Grants these permissions up front so the upload screen does not stop on a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // The file only needs to exist with an .mp4 suffix. Its few bytes are what gets uploaded.
        File clip = File.createTempFile("clip", ".mp4");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // The queued path is what the media selector hands back when the picker item is chosen
        // below.
        MediaSelectorManager.PICKS.add(clip.getAbsolutePath());

        HomeActivity2 home = MobaoFlow.open(HomeActivity2.class, new android.content.Intent());
        home.findViewById(R.id.home_sv).performClick();
        SVGActivity mine = MobaoFlow.open(SVGActivity.class, MobaoFlow.nextStarted("my short videos"));
        mine.findViewById(R.id.tv_add).performClick();
        AddSVActivity add = MobaoFlow.open(AddSVActivity.class, MobaoFlow.nextStarted("the upload screen"));

        add.findViewById(R.id.tv_right).performClick();
        // No request is made here: the refusal is shown before any pick exists.
        assertEquals("请选择视频", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.tv_upload).performClick();
        // The upload tap shows an alert dialog, and its first item leads to the queued pick.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        View preview = add.findViewById(R.id.cl_video);
        idleUntil(() -> preview.getVisibility() == View.VISIBLE, "the picked video shown");

        add.findViewById(R.id.tv_right).performClick();
        // The toast shows the server's error answer as it was received. Nothing is stored
        // afterwards.
        idleUntil(() -> "error=2,请输入标题".equals(ShadowToast.getTextOfLatestToast()), "the empty title refused");
        assertTrue(me.shortVideos.isEmpty());

        ((EditText) add.findViewById(R.id.et_title)).setText("海边日落");
        add.findViewById(R.id.tv_right).performClick();
        // A successful publish finishes the upload screen.
        idleUntil(add::isFinishing, "published");
        assertEquals(1, me.shortVideos.size());
        assertEquals("海边日落", me.shortVideos.get(0).title);
        assertTrue(me.shortVideos.get(0).url, me.shortVideos.get(0).url.endsWith(".mp4"));
        RecyclerView list = mine.findViewById(R.id.rc);
        // The page opened earlier must refresh its list to show the new video.
        idleUntil(() -> list.getChildCount() == 1, "listed on my page");
        assertEquals("海边日落", ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
    }
}
