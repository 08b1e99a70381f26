/*
 * Drives the edit-profile screen, opened from the mine tab, against a local backend server. Two
 * pictures are picked into the album list, and the test waits until they show as backend URLs
 * ahead of the add tile. It then polls the backend until the backend reports both pictures, saves
 * through the title bar and reopens the screen to check the same rows in the same order. The test
 * creates the backend itself, and stop() shuts it down after each run.
 */
package com.quatetia.ui.mine;

import static com.quatetia.QuatetiaFlow.callAs;
import static com.quatetia.QuatetiaFlow.mineTab;
import static com.quatetia.QuatetiaFlow.openNext;
import static com.quatetia.QuatetiaFlow.pickPictures;
import static com.quatetia.QuatetiaFlow.picture;
import static com.quatetia.QuatetiaFlow.row;
import static com.quatetia.QuatetiaFlow.rows;
import static com.yy.mobao.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** Job: add pictures to the photo album on the edit-profile screen; they are uploaded, kept and shown again. */
@RunWith(RobolectricTestRunner.class)
public class PhotoAlbumTest {
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * Clicks llEditData, builds the started EditDataActivity and waits until the nickname field
     * shows "我", the name the user logged in with, so the profile has loaded before the caller
     * reads the album.
     */
    private static EditDataActivity open(View mine) throws Exception {
        mine.findViewById(R.id.llEditData).performClick();
        EditDataActivity edit = openNext();
        idleUntil(() -> ((TextView) edit.findViewById(R.id.etNickname)).getText().toString().equals("我"), "the profile");
        return edit;
    }

    @Test
    public void picturesAreAddedKeptAndShown() throws Exception {
        backend = TestSupport.startBackend();
        View mine = mineTab(QuatetiaFlow.loggedInMain(backend, "300001", "我"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        EditDataActivity edit = open(mine);
        RecyclerView album = edit.findViewById(R.id.rvAddImg);
        // An empty album has exactly one row, the add tile.
        idleUntil(() -> rows(album).size() == 1, "the add tile");
        row(album, 0).performClick();
        pickPictures(edit, picture("a.png"), picture("b.png"));
        // Two picked pictures plus the add tile make three rows once both uploads have finished.
        idleUntil(() -> rows(album).size() == 3, "the uploaded pictures");
        // Snapshot copy, so later comparisons use the rows as they were here and not a list the
        // adapter may change.
        List<Object> shown = new ArrayList<>(rows(album));
        // The add tile stays last and is marked by the row value "add_pic"; the rows before it
        // must hold URLs under backend.baseUrl().
        assertEquals("add_pic", shown.get(2));
        for (int i = 0; i < 2; i++) {
            assertTrue(String.valueOf(shown.get(i)), String.valueOf(shown.get(i)).startsWith(backend.baseUrl()));
        }
        // Polled because the backend may store the album later than the rows appear; the
        // IOException becomes an AssertionError because a BooleanSupplier cannot throw checked
        // exceptions.
        idleUntil(() -> {
            try {
                String kept = callAs(backend, "300001", "/new_packet/get_photo_album.php");
                return kept.contains((String) shown.get(0)) && kept.contains((String) shown.get(1));
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        }, "the album kept by the backend");
        TitleBar bar = edit.findViewById(R.id.tb);
        // Fires the title bar's right action directly through its listener; the screen starting to
        // finish is taken as the save having completed.
        bar.getOnTitleBarListener().onRightClick(bar);
        idleUntil(edit::isFinishing, "the save");

        EditDataActivity again = open(mine);
        RecyclerView albumAgain = again.findViewById(R.id.rvAddImg);
        // The reopened album must equal the snapshot: both URLs in the same order, then "add_pic".
        idleUntil(() -> rows(albumAgain).equals(shown), "the album after reopening");
        row(albumAgain, 1);
        // Three child views are laid out: the two pictures and the add tile.
        assertEquals(3, albumAgain.getChildCount());
    }
}
