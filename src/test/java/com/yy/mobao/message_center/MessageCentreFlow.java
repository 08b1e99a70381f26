/*
 * Shared steps for the message centre tests. messageTab runs the splash, builds the home activity
 * from the intent it started, waits for the message database, opens the message tab and clears the
 * record of started activities. A test's first nextStarted therefore sees only the launches it
 * caused itself. rows lays a list out at a fixed size and walks each row's views in order, keeping
 * the texts of visible TextViews; callers must have logged in through MobaoFlow.login first.
 */
package com.yy.mobao.message_center;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.yy.mobao.MobaoFlow;
import com.yy.mobao.R;
import com.yy.mobao.TestSupport;
import com.yy.mobao.home.ui.activity.HomeActivity2;
import com.yy.mobao.new_message_db.DBManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;


/** The message centre as a user reaches it: the home screen's message tab after the launcher. */
final class MessageCentreFlow {
    private MessageCentreFlow() {
    }

    /** The user logged in on this device (MobaoFlow.login) starts the app and taps the home screen's message tab. */
    static ActivityController<HomeActivity2> messageTab() throws Exception {
        MobaoFlow.splash(true);
        Intent next = MobaoFlow.nextStarted("home");
        ActivityController<HomeActivity2> home = Robolectric.buildActivity(HomeActivity2.class, next).setup();
        // DBManager.getDb throws IllegalStateException until the database is ready, so the wait
        // counts that as not yet and tries again.
        TestSupport.idleUntil(() -> {
            try {
                DBManager.getDb();
                return true;
            } catch (IllegalStateException notYet) {
                return false;
            }
        }, "the message database");
        home.get().findViewById(R.id.tab_message).performClick();
        TestSupport.idleUntil(() -> home.get().findViewById(R.id.conversation_list) != null, "the message tab");
        // Clears the splash and home launches so later nextStarted calls return only intents the
        // test caused.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return home;
    }

    /** The texts of each row the list shows, a row's texts joined by "|". */
    static List<String> rows(RecyclerView list) {
        // RecyclerView adds its row views during layout, so this pass is needed before children
        // are read; only rows that fit in 1920 pixels are returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            collect(list.getChildAt(i), row);
            rows.add(row.toString());
        }
        return rows;
    }

    private static void collect(View v, StringBuilder row) {
        // A view that is not visible is skipped with its whole subtree, so hidden fields add
        // nothing to a row.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            // The separator goes only between texts, and an empty TextView still adds an empty
            // field: A, empty, B gives "A||B".
            row.append(row.length() > 0 ? "|" : "").append(((TextView) v).getText());
        } else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), row);
            }
        }
    }
}
