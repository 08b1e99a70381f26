/*
 * Picks interest tags on the edit-profile screen through its hidden chooser fragment and checks
 * them in two places: the backend's stored tag list and the label list the screen shows. The
 * backend copy is then cleared, and committing the chooser again without new taps must store the
 * same two tags. After the profile is saved and reopened, the same tags must appear. kept() and
 * shownTags() are the probes the idleUntil waits poll.
 */
package com.quatetia.ui.mine;

import static com.quatetia.QuatetiaFlow.callAs;
import static com.quatetia.QuatetiaFlow.mineTab;
import static com.quatetia.QuatetiaFlow.openNext;
import static com.quatetia.QuatetiaFlow.row;
import static com.quatetia.QuatetiaFlow.rows;
import static com.yy.mobao.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hjq.bar.TitleBar;
import com.quatetia.QuatetiaFlow;
import com.quatetia.ui.mine.activity.EditDataActivity;
import com.quatetia.ui.mine.fragment.ChooseLabelFragment;
import com.yy.mobao.R;
import com.yy.mobao.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** Job: choose interest tags on the edit-profile screen, save, and see the same tags again (also after a second save). */
@RunWith(RobolectricTestRunner.class)
public class InterestTagsTest {
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * Waiting for the nickname makes sure the profile load has landed before the caller touches
     * the label views.
     */
    private static EditDataActivity open(View mine) throws Exception {
        mine.findViewById(R.id.llEditData).performClick();
        EditDataActivity edit = openNext();
        idleUntil(() -> ((TextView) edit.findViewById(R.id.etNickname)).getText().toString().equals("我"), "the profile");
        return edit;
    }

    /** The tags the screen shows, or [] while none are. */
    private static List<String> shownTags(EditDataActivity edit) {
        RecyclerView labels = edit.findViewById(R.id.rvLabel);
        List<String> tags = new ArrayList<>();
        // Rows are read in adapter order, so comparing with chosen also checks the order.
        for (int i = 0; i < rows(labels).size(); i++) {
            tags.add(((TextView) row(labels, i).findViewById(R.id.tv)).getText().toString());
        }
        return tags;
    }

    /**
     * Turns the IOException into an AssertionError so the call can sit inside the idleUntil
     * conditions below.
     */
    private String kept() {
        try {
            return callAs(backend, "300001", "/new_packet/get_tag.php");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void chosenTagsAreKeptAcrossSaves() throws Exception {
        backend = TestSupport.startBackend();
        View mine = mineTab(QuatetiaFlow.loggedInMain(backend, "300001", "我"));
        // These are the tags at chooser rows 0 and 6, which the backend stores as ids "1" and "7".
        List<String> chosen = List.of("#新人报道", "#旅行");

        EditDataActivity edit = open(mine);
        ChooseLabelFragment chooser = QuatetiaFlow.fragment(edit, ChooseLabelFragment.class);
        // The chooser is part of the edit screen from the start but stays hidden until the
        // add-label tap.
        assertTrue(chooser.isHidden());
        edit.findViewById(R.id.imgAddLabel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(chooser.isHidden());
        RecyclerView labels = chooser.getView().findViewById(R.id.rv);
        row(labels, 0).findViewById(R.id.button).performClick();
        row(labels, 6).findViewById(R.id.button).performClick();
        // The counter reads 2 after two taps.
        assertEquals("2", ((TextView) chooser.getView().findViewById(R.id.tvNum)).getText().toString());
        chooser.getView().findViewById(R.id.btnCommit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(chooser.isHidden());
        // Both the backend total and the visible list must match before the test goes on.
        idleUntil(() -> kept().contains("\"total\":2") && shownTags(edit).equals(chosen), "the chosen tags");

        // the same choice saved again (the backend's copy wiped first, to see the second save land)
        callAs(backend, "300001", "/new_packet/set_user_tag.php", "labels", "[]");
        // No rows are tapped this time, so the second commit must reuse the earlier selection for
        // ids 1 and 7 to come back.
        edit.findViewById(R.id.imgAddLabel).performClick();
        chooser.getView().findViewById(R.id.btnCommit).performClick();
        idleUntil(() -> kept().contains("\"total\":2"), "the second save");
        // The response body is the failure message, to show which tags were stored.
        assertTrue(kept(), kept().contains("\"id\":\"1\"") && kept().contains("\"id\":\"7\""));
        idleUntil(() -> shownTags(edit).equals(chosen), "the chosen tags after the second save");
        TitleBar bar = edit.findViewById(R.id.tb);
        bar.getOnTitleBarListener().onRightClick(bar);
        idleUntil(edit::isFinishing, "the save");

        // Reopening builds a new screen, so the tags come from the saved state.
        EditDataActivity again = open(mine);
        idleUntil(() -> shownTags(again).equals(chosen), "the same tags after reopening");
    }
}
