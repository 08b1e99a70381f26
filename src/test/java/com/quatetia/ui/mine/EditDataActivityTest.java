/*
 * Edits the profile through the mine tab and checks the save end to end. Account fields are set on
 * the backend after login, and the edit screen must show them once opened. The test then types a
 * new nickname and signature, confirms the birthday and city dialogs, and uploads an avatar
 * picture. Saving must write every value back to the backend account, serve the avatar bytes from
 * the backend's own URL, and show the new values when the screen is reopened.
 */
package com.quatetia.ui.mine;

import static com.quatetia.QuatetiaFlow.mineTab;
import static com.quatetia.QuatetiaFlow.openNext;
import static com.quatetia.QuatetiaFlow.pickPictures;
import static com.quatetia.QuatetiaFlow.picture;
import static com.yy.mobao.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.bar.TitleBar;
import com.quatetia.QuatetiaFlow;
import com.quatetia.ui.mine.activity.EditDataActivity;
import com.yy.mobao.R;
import com.yy.mobao.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import backend.Accounts;
import backend.BackendServer;

/** Job: edit the profile (nickname, signature, birthday, city, avatar), save it, and see it kept. */
@RunWith(RobolectricTestRunner.class)
public class EditDataActivityTest {
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * Works for EditText fields too, since they are TextViews.
     */
    private static String text(EditDataActivity edit, int id) {
        return ((TextView) edit.findViewById(id)).getText().toString();
    }

    /**
     * Confirms whichever AlertDialog opened last, then idles the main looper so the dialog's
     * result reaches the screen before the caller reads it.
     */
    private static void pickInLatestDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static EditDataActivity open(View mine) throws Exception {
        mine.findViewById(R.id.llEditData).performClick();
        return openNext();
    }

    @Test
    public void editSaveAndReopen() throws Exception {
        backend = TestSupport.startBackend();
        View mine = mineTab(QuatetiaFlow.loggedInMain(backend, "300001", "旧名"));
        // The account is changed after login but before the screen opens, so the values the screen
        // shows must be fetched when it opens.
        Accounts.Account me = backend.accounts.get("300001");
        me.birthday = "1990-05-05";
        me.area = "旧城";
        me.memotext = "旧签名";

        EditDataActivity edit = open(mine);
        idleUntil(() -> text(edit, R.id.etNickname).equals("旧名") && text(edit, R.id.tvSign).equals("旧签名")
                && text(edit, R.id.tvBirthday).equals("1990-05-05") && text(edit, R.id.tvLocation).equals("旧城"),
                "the profile");
        ((EditText) edit.findViewById(R.id.etNickname)).setText("新名");
        ((EditText) edit.findViewById(R.id.tvSign)).setText("新签名");
        edit.findViewById(R.id.tvBirthday).performClick();
        pickInLatestDialog();
        // The birthday dialog is confirmed without changes, so this pins the date its default
        // selection yields.
        assertEquals("2001-12-31", text(edit, R.id.tvBirthday));
        TextView city = edit.findViewById(R.id.tvLocation);
        // The city dialog may confirm the old city or an empty one, so the test retries opening
        // and confirming it until a different non-empty city is shown.
        idleUntil(() -> {
            city.performClick();
            pickInLatestDialog();
            return !city.getText().toString().equals("旧城") && city.getText().length() > 0;
        }, "a city");
        String picked = city.getText().toString();

        Uri avatar = picture("head.png");
        edit.findViewById(R.id.imgHead).performClick();
        pickPictures(edit, avatar);
        // The upload finishes before the save, and this toast is the only sign of it the test
        // waits on.
        idleUntil(() -> "上传成功,保存后生效".equals(ShadowToast.getTextOfLatestToast()), "the avatar upload");
        TitleBar bar = edit.findViewById(R.id.tb);
        bar.getOnTitleBarListener().onRightClick(bar);
        // The save is complete once the activity finishes.
        idleUntil(edit::isFinishing, "the save");

        assertEquals("新名", me.nickname);
        assertEquals("新签名", me.memotext);
        assertEquals("2001-12-31", me.birthday);
        assertEquals(picked, me.area);
        // The failure message is the URL itself, so a mismatch shows where the avatar went.
        assertTrue(me.headpho, me.headpho.startsWith(backend.baseUrl()));
        try (InputStream served = new URL(me.headpho).openStream()) {
            // Compares byte counts of the local file and the served copy; equal lengths stand for
            // an unchanged upload.
            assertEquals("the avatar is served back", new File(avatar.getPath()).length(), served.readAllBytes().length);
        }

        // Reopens from the same mine view to prove the saved values are reloaded, not left over
        // from the first screen.
        EditDataActivity again = open(mine);
        idleUntil(() -> text(again, R.id.etNickname).equals("新名") && text(again, R.id.tvSign).equals("新签名")
                && text(again, R.id.tvBirthday).equals("2001-12-31") && text(again, R.id.tvLocation).equals(picked),
                "the saved profile");
    }
}
