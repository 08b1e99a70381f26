/*
 * Sends a picture, a voice clip and a video from MiChatActivity to a peer IM client. Each must
 * arrive as a custom element whose ext names the kind and whose JSON holds a URL that serves the
 * same bytes from the backend. The peer then sends a voice clip and a video; the test checks the
 * list rows, taps the video row and plays it in PlayVideoActivity, including after the activity is
 * stopped and restarted. pick answers the system picker with a file, media unpacks a received
 * element, and fetch downloads its URL. row finds a list row and playing reads the player through
 * reflection.
 */
package com.yy.mobao.chat;

import static com.yy.mobao.TestSupport.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.yy.mobao.MobaoFlow;
import com.yy.mobao.R;
import com.yy.mobao.TestSupport;
import com.yy.mobao.chat.ui.activity.MiChatActivity;
import com.yy.mobao.chat.ui.activity.PlayVideoActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import backend.Accounts;
import backend.BackendServer;

/**
 * Job: a picture and a video picked from the plus panel and a voice clip held on the talk button
 * reach the peer with their uploaded files; the peer's voice clip and video show, and a tap on the
 * video plays it in PlayVideoActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMediaTest {
    /**
     * Set by the test at its start and stopped by stop after it.
     */
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void pictureVoiceVideoSentReceivedAndPlayed() throws Exception {
        backend = MobaoFlow.backend();
        Accounts.Account me = ChatSupport.loggedIn(backend, "ming", "1");
        Accounts.Account her = backend.accounts.create("pw-her");
        TIMManager peer = TestSupport.peer(her.userid);
        // Collects what the peer receives in arrival order, so the indexes below assume exactly
        // one message per send.
        List<TIMMessage> got = ChatSupport.inbox(peer);
        MiChatActivity chat = ChatSupport.openFromProfile(her.userid);

        // A few bytes written to the cache directory; the check below compares the fetched upload
        // with them byte for byte.
        File picture = file(chat, "p.png", new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        pick(chat, R.id.app_picture, picture);
        idleUntil(() -> got.size() == 1, "the picture at the peer");
        JSONObject image = media(got.get(0), "image");
        // Downloading the URL carried in the message shows that the upload reached the backend
        // intact.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), fetch(image.getString("image_url")));

        // Switches the input to voice mode so that the talk button is the one that receives the
        // touches.
        chat.findViewById(R.id.btn_voice).performClick();
        View talk = chat.findViewById(R.id.btn_talk);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Waits on the real clock, so the UP event's uptime lies about 1100 ms after the DOWN
        // event's.
        Thread.sleep(1100);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        idleUntil(() -> got.size() == 2, "the voice clip at the peer");
        JSONObject voice = media(got.get(1), "sound");
        // Duration is in whole seconds: the 1100 ms press is reported as 1.
        assertEquals(1, voice.getLong("voice_duration"));
        assertTrue(fetch(voice.getString("voice_url")).length > 0);

        // The video's bytes go to the cache directory; only byte equality after the upload is
        // checked.
        File video = file(chat, "v.mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        pick(chat, R.id.app_video, video);
        idleUntil(() -> got.size() == 3, "the video at the peer");
        assertArrayEquals(Files.readAllBytes(video.toPath()), fetch(media(got.get(2), "video").getString("video_url")));
        // The voice row shows its 1″ length, while the sent video's row shows 0″.
        idleUntil(() -> ChatSupport.shown(chat).containsAll(List.of("[语音] 1″", "[视频] 0″ 点击播放")), "mine shown");

        // A single URL on the backend is used for both the peer's clip and video; only the intent
        // extra and the media player read it.
        String url = "http://" + backend.host() + "/uploads/her.mp4";
        TestSupport.sendCustom(peer, me.userid, "sound", "{\"voice_duration\":3,\"voice_url\":\"" + url + "\"}");
        TestSupport.sendCustom(peer, me.userid, "video", "{\"video_duration\":5,\"video_url\":\"" + url + "\"}");
        // The rows show the durations from the peer's JSON, 3 and 5.
        idleUntil(() -> ChatSupport.shown(chat).containsAll(List.of("[语音] 3″", "[视频] 5″ 点击播放")), "hers shown");

        TextView herVideo = row(chat, "[视频] 5″ 点击播放");
        ((View) herVideo.getParent()).performClick();
        Intent play = MobaoFlow.nextStarted("the video player");
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(url, play.getStringExtra(PlayVideoActivity.VIDEO_PATH));
        // ShadowMediaPlayer needs media info registered for a data source before it can be
        // prepared; the 5000 ms length matches the peer's 5 s.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 0));
        ActivityController<PlayVideoActivity> screen = Robolectric.buildActivity(PlayVideoActivity.class, play).setup();
        PlayVideoActivity player = screen.get();
        SurfaceView surface = player.findViewById(R.id.video);
        // Robolectric never creates a surface on its own, so each registered callback is told by
        // hand that the surface exists.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        idleUntil(() -> playing(player), "the video playing");
        // left and come back: the surface is made again and the video plays again
        screen.pause().stop().restart().start().resume();
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        idleUntil(() -> playing(player), "the video playing again");
    }

    private static File file(Activity activity, String name, byte[] bytes) throws Exception {
        File f = new File(activity.getCacheDir(), name);
        Files.write(f.toPath(), bytes);
        return f;
    }

    /** Picks the file from the system picker the plus panel's item opens. */
    private static void pick(MiChatActivity chat, int item, File file) {
        chat.findViewById(R.id.btn_plus).performClick();
        chat.findViewById(item).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(chat).getNextStartedActivityForResult();
        // The result is delivered for the intent that was asked for, so the chat handles a file
        // Uri as the picker's answer.
        shadowOf(chat).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static JSONObject media(TIMMessage message, String ext) throws Exception {
        TIMCustomElem elem = (TIMCustomElem) message.getElement(0);
        // The kind is asserted before parsing, so a wrong message order fails here on the ext
        // instead of on a JSON error.
        assertEquals(ext, new String(elem.getExt()));
        return new JSONObject(new String(elem.getData()));
    }

    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // Reads the whole body; an unserved URL makes openStream throw, which fails the test.
            return in.readAllBytes();
        }
    }

    private static TextView row(MiChatActivity chat, String text) {
        java.util.ArrayList<View> out = new java.util.ArrayList<>();
        chat.findViewById(R.id.msg_listview).findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT);
        // Takes the first match; the wait before each call ensures a row with the text exists.
        return (TextView) out.get(0);
    }

    private static boolean playing(PlayVideoActivity activity) {
        try {
            // The field is read through reflection, and a missing field becomes an AssertionError
            // rather than a false result.
            java.lang.reflect.Field f = PlayVideoActivity.class.getDeclaredField("player");
            f.setAccessible(true);
            android.media.MediaPlayer mp = (android.media.MediaPlayer) f.get(activity);
            // A null player counts as not playing, so idleUntil keeps polling.
            return mp != null && mp.isPlaying();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
