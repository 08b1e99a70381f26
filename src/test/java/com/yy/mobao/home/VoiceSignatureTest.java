/*
 * Drives the voice-signature recorder dialog end to end against a local backend: it logs in, shows
 * the dialog on a bare activity, records past a refused short clip, checks the clip file's size
 * against the shown seconds, plays the clip through Robolectric's media player, then saves it. The
 * listener's two values land in an array because a lambda can only write to effectively final
 * locals. Those values are then compared with what the backend stored on the account and with the
 * bytes it serves back. Every tap goes through the local tap helper, which first waits out the
 * double-tap guard.
 */
package com.yy.mobao.home;

import static com.yy.mobao.TestSupport.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.yy.mobao.MobaoFlow;
import com.yy.mobao.R;
import com.yy.mobao.home.ui.widget.RecordingVoiceDialog;
import com.yy.mobao.utils.FileUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

import backend.Accounts;
import backend.BackendServer;

/**
 * Job: the user records a voice signature (5 to 60 s; a shorter one is refused with the app's hint),
 * listens to it, and saves it: the backend then holds the clip at the URL saved on the account,
 * with its length.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceSignatureTest {
    /**
     * Started by the test itself and stopped in stop(), so each test gets its own server.
     */
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void recordPlayAndSave() throws Exception {
        backend = MobaoFlow.backend();
        Accounts.Account me = MobaoFlow.login(backend, "xiaoming", "1");
        FragmentActivity profile = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Slot 0 receives the saved URL and slot 1 the seconds string passed to the dialog's
        // listener.
        String[] saved = new String[2];
        RecordingVoiceDialog dialog = RecordingVoiceDialog.getInstance("", "0")
                .setListener((url, seconds) -> { saved[0] = url; saved[1] = seconds; });
        dialog.show(profile.getSupportFragmentManager(), "voice");
        // Idles the main looper so the dialog fragment's view exists before getView is read.
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = dialog.getView();
        TextView time = sheet.findViewById(R.id.time_tv), hint = sheet.findViewById(R.id.hint_text);

        // The same play icon starts recording, stops it, and later plays the clip; the dialog's
        // current state decides which.
        tap(sheet, R.id.play_icon);
        assertEquals("语音录制中...", hint.getText().toString());
        // Waits on the shown timer instead of a fixed delay, so the check follows the dialog's own
        // clock.
        idleUntil(() -> time.getText().toString().startsWith("00:02"), "two seconds recorded");
        // Two seconds is below the five-second minimum, so this tap must only show the
        // short-recording toast and leave recording running.
        tap(sheet, R.id.play_icon);
        assertEquals(profile.getString(R.string.recording_short), ShadowToast.getTextOfLatestToast());
        assertEquals("still recording", "语音录制中...", hint.getText().toString());

        idleUntil(() -> time.getText().toString().startsWith("00:05"), "five seconds recorded");
        tap(sheet, R.id.play_icon);
        assertEquals("录音完成", hint.getText().toString());
        // The finished timer shows a number followed by the seconds sign, so removing that sign
        // leaves an integer to parse.
        int seconds = Integer.parseInt(time.getText().toString().replace("秒", ""));
        // The idle time spent in tap before the stop can push the count slightly past five, hence
        // the upper bound of seven.
        assertTrue(seconds >= 5 && seconds <= 7);
        // Exactly one file in the voice folder means the refused short attempt left no clip of its
        // own.
        File[] clips = new File(FileUtil.VOICE_PATH).listFiles();
        assertEquals(1, clips.length);
        // Integer arithmetic, evaluated left to right: a 19968-byte file gives 19968 / 104 = 192,
        // then 192 * 1152 * 1000 / 44100 = 5015 ms.
        long clipMillis = clips[0].length() / 104 * 1152 * 1000 / 44100;
        // Allows 1.5 s either way between the estimate from the file size and the seconds the
        // dialog showed.
        assertEquals(seconds * 1000, clipMillis, 1500);

        // Robolectric's media player only plays sources registered with it; giving the clip its
        // estimated length makes playback end after that many milliseconds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clips[0].getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo((int) clipMillis, 0));
        tap(sheet, R.id.play_icon);
        assertEquals("录音试听", hint.getText().toString());
        // Advances the clock half a second past the clip's end so the completion callback has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(clipMillis + 500));
        assertEquals("played to the end", "录音完成", hint.getText().toString());

        tap(sheet, R.id.right_text);
        idleUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()), "the voice signature saved");
        // The listener must receive the same URL that the backend stored on the account.
        assertEquals(me.voiceUrl, saved[0]);
        assertEquals(String.valueOf(seconds), saved[1]);
        assertEquals(seconds, me.voiceSeconds);
        // Fetching the stored URL and comparing bytes shows the uploaded clip matches the local
        // file exactly.
        try (InputStream in = new URL(me.voiceUrl).openStream()) {
            assertArrayEquals(Files.readAllBytes(clips[0].toPath()), in.readAllBytes());
        }
        assertFalse("the recorder closed", dialog.isAdded());
    }

    /** A tap, after the app's double-tap guard has passed. */
    private static void tap(View sheet, int id) {
        // 400 ms of idle time clears the guard so consecutive taps are not dropped; the idle after
        // the click runs whatever it posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        sheet.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
