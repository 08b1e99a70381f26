/*
 * Drives a woman's show flow from the home tab's video icon without a camera: the test writes a
 * small file to the cache and returns its file Uri as the chooser's result. The bytes are then
 * fetched from the URL the backend stored on her account, so the check covers the upload itself
 * and not only the screen.
 */
package com.yy.mobao.speed_call;

import static com.yy.mobao.TestSupport.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.yy.mobao.MobaoFlow;
import com.yy.mobao.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import backend.Accounts;
import backend.BackendServer;

/**
 * Job: a woman's speed video icon opens her show (SpeedShowActivity); she records a video, it
 * plays as the preview, and the upload makes it the show the other side's speed screen plays.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedShowTest {
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void recordPreviewAndUpload() throws Exception {
        backend = MobaoFlow.backend();
        Accounts.Account me = SpeedSupport.fromHome(backend, "小红", "2", "3");
        SpeedShowActivity show = MobaoFlow.open(SpeedShowActivity.class, MobaoFlow.nextStarted("her speed show"));
        show.findViewById(R.id.record_preview).performClick();
        Intent asked = shadowOf(show).getNextStartedActivityForResult().intent;
        // Recording must go through a chooser, which lets the test answer it as if a video had
        // been taken.
        assertEquals(Intent.ACTION_CHOOSER, asked.getAction());

        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "show.mp4");
        Files.write(video.toPath(), "recorded show".getBytes());
        shadowOf(show).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        assertEquals(View.VISIBLE, show.findViewById(R.id.rl_video).getVisibility());
        // The cover is polled until it is hidden, which is taken as the sign that playback has
        // started.
        idleUntil(() -> show.findViewById(R.id.cover).getVisibility() == View.GONE, "the preview playing");

        show.findViewById(R.id.tv_update).performClick();
        // The upload ends by finishing the screen, so that is what the test waits for.
        idleUntil(show::isFinishing, "the show uploaded");
        try (InputStream in = new URL(me.speedShow).openStream()) {
            assertArrayEquals("recorded show".getBytes(), in.readAllBytes());
        }
    }
}
