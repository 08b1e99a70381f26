package com.yy.mobao.chat;

import static com.yy.mobao.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.yy.mobao.MobaoFlow;
import com.yy.mobao.R;
import com.yy.mobao.chat.ui.activity.MiChatActivity;
import com.yy.mobao.common.activity.FaceAuthActivity;
import com.yy.mobao.common.activity.FaceAuthResultActivity;
import com.yy.mobao.common.activity.FastPayWebActivity2;
import com.yy.mobao.home.ui.activity.OtherUserInfoActivity4;
import com.yy.mobao.home.ui.activity.QuickSetUserInfoBySelfActivity;
import com.yy.mobao.login.entity.UserSession;
import com.yy.mobao.new_login.UserLoginHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Accounts;
import backend.BackendServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Job: a woman not through the real-person check calls from a profile, gets the check's page and its
 * link to the verification screen; there she replaces her head picture (pick, upload), takes the selfie
 * and submits it: with her profile incomplete she gets the "complete it" dialog and the set-user-info
 * screen; completed, the check goes under review and the result page shows.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceAuthTest {
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void verifyFromTheCallCheck() throws Exception {
        backend = MobaoFlow.backend();
        // Logged in with sex "2" and an empty nickname, which the set-user-info screen fills
        // later.
        Accounts.Account me = ChatSupport.loggedIn(backend, "", "2");
        UserLoginHelper.setIsPerfectUserInfo(true);
        // Camera permission is granted up front so no permission request interrupts the selfie
        // step.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Accounts.Account him = backend.accounts.create("pw-him");
        him.nickname = "阿明";
        him.sex = "1";

        // the call check sends her to the check's page, whose link opens the verification screen
        OtherUserInfoActivity4 profile = MobaoFlow.open(OtherUserInfoActivity4.class,
                new Intent(RuntimeEnvironment.getApplication(), OtherUserInfoActivity4.class).putExtra("userid", him.userid));
        // The video button starts the chat, whose call check then starts the check's page, so the
        // two are opened in that order.
        profile.findViewById(R.id.otheruerifo_video).performClick();
        MobaoFlow.open(MiChatActivity.class, MobaoFlow.nextStarted("the chat"));
        FastPayWebActivity2 page = MobaoFlow.open(FastPayWebActivity2.class, MobaoFlow.nextStarted("the check's page"));
        WebView web = page.findViewById(R.id.webview);
        // The page's HTML is fetched directly from the last URL loaded into the WebView, because
        // Robolectric's WebView renders nothing.
        String html = new OkHttpClient().newCall(new Request.Builder().url(shadowOf(web).getLastLoadedUrl()).build())
                .execute().body().string();
        Matcher link = Pattern.compile("href=\"(in://[^\"]+)\"").matcher(html);
        assertTrue(html, link.find());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1)));
        FaceAuthActivity auth = MobaoFlow.open(FaceAuthActivity.class, MobaoFlow.nextStarted("the verification"));
        View modify = auth.findViewById(R.id.img_modify_head);
        // The screen's state comes from a request, hence the wait on the modify button.
        idleUntil(() -> modify.getVisibility() == View.VISIBLE, "the not-verified state");
        assertEquals(View.VISIBLE, auth.findViewById(R.id.start_face_view).getVisibility());

        // a new head picture: picked, uploaded, set on the account and the session
        modify.performClick();
        answer(auth, new Intent().setData(Uri.fromFile(picture())));
        // The non-empty check rules out the case where both values are empty and therefore equal.
        idleUntil(() -> !me.headpho.isEmpty() && me.headpho.equals(UserSession.getSelfHeadpho()), "the head picture set");

        // the selfie, from the camera, then submitted with the profile incomplete
        auth.findViewById(R.id.camera_view).performClick();
        // Only peeked here, so that answer() can still take the same request off the queue.
        ShadowActivity.IntentForResult camera = shadowOf(auth).peekNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera result carries a 64 by 64 bitmap in the "data" extra, the thumbnail form of
        // ACTION_IMAGE_CAPTURE's result.
        answer(auth, new Intent().putExtra("data", Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)));
        View selfie = auth.findViewById(R.id.real_head_iv);
        idleUntil(() -> selfie.getVisibility() == View.VISIBLE, "the selfie uploaded");
        auth.findViewById(R.id.start_face_iv).performClick();
        // With the nickname still empty, the submit shows this dialog, and its submit button
        // starts the set-user-info screen.
        DialogFragment dialog = (DialogFragment) waitFor(auth, "GeneralV2Dialog");
        dialog.getView().findViewById(R.id.submit_tv).performClick();
        QuickSetUserInfoBySelfActivity info = MobaoFlow.open(QuickSetUserInfoBySelfActivity.class, MobaoFlow.nextStarted("set-user-info"));
        ((EditText) info.findViewById(R.id.et_nickname)).setText("小红");
        info.findViewById(R.id.tv_save).performClick();
        idleUntil(info::isFinishing, "the profile saved");
        // After the profile is saved, authStatus reads 2. The next submit must change it to 0.
        assertEquals(2, me.authStatus);

        // submitted again: under review, and the result page
        auth.findViewById(R.id.start_face_iv).performClick();
        Intent result = MobaoFlow.nextStarted("the result page");
        assertEquals(FaceAuthResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(0, me.authStatus);
        // The selfie is expected under the backend's uploads path.
        assertTrue(me.authPhoto.startsWith(backend.baseUrl() + "uploads/"));
        idleUntil(() -> auth.findViewById(R.id.review_view).getVisibility() == View.VISIBLE, "the review state");
        FaceAuthResultActivity done = MobaoFlow.open(FaceAuthResultActivity.class, result);
        done.findViewById(R.id.btn_1).performClick();
        assertTrue(done.isFinishing());
    }

    /**
     * Polls for the next started-for-result request and consumes it. It then delivers RESULT_OK
     * with the given data as that request's answer.
     */
    private static void answer(Activity activity, Intent data) throws InterruptedException {
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        idleUntil(() -> (asked[0] = shadowOf(activity).getNextStartedActivityForResult()) != null, "the picker");
        shadowOf(activity).receiveResult(asked[0].intent, Activity.RESULT_OK, data);
    }

    /**
     * Polls the fragment manager until the tag is present, then returns the fragment uncast.
     */
    private static Object waitFor(FaceAuthActivity auth, String tag) throws InterruptedException {
        idleUntil(() -> auth.getSupportFragmentManager().findFragmentByTag(tag) != null, tag);
        return auth.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Writes a 64 by 64 JPEG at quality 90 to me.jpg in the cache directory, overwriting any
     * earlier file.
     */
    private static File picture() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
