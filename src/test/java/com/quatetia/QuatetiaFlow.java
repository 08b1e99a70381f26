/*
 * Drives the app under Robolectric the way a user would, against a local BackendServer, for the UI
 * tests. Robolectric's record of started screens is the shared state: nextStarted peeks at it,
 * while openNext takes the next entry and builds that screen, so each started screen is consumed
 * once. Setup helpers create backend accounts and write the app's session before the launcher
 * starts. callAs signs backend calls with an account's stored password, so an account must exist
 * before it is used. Most helpers idle the main looper so that posted work has run before they
 * return.
 */
package com.quatetia;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.quatetia.commom.UserManager;
import com.quatetia.commom.UserSession;
import com.quatetia.ui.main.MainActivity;
import com.quatetia.ui.mine.fragment.MineFragment;
import com.quatetia.ui.splash.SplashActivity;
import com.yy.mobao.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import backend.BackendServer;

/** Steps of the quatetia flow as a user takes them, for the tests. */
public final class QuatetiaFlow {
    private QuatetiaFlow() {
    }

    /** The class name of the next screen the app opened, or null. */
    public static String nextStarted() {
        // peekNextStartedActivity leaves the intent queued, so a later openNext still opens the
        // same screen.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Opens the next screen the app started, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T openNext() throws ClassNotFoundException {
        // getNextStartedActivity removes the intent, so two calls open two different started
        // screens or fail on the second.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was opened", intent);
        // The cast is unchecked; a caller that expects a type other than the started class gets a
        // ClassCastException at its assignment.
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup runs create, start and resume with the same intent the app sent, so its extras
        // reach the screen.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Starts the launcher and lets its 3 s pass; returns the privacy dialog if it shows. */
    public static Dialog startSplash() {
        // A dialog left over from earlier steps stays the latest dialog, so only a different
        // dialog that is showing counts as the privacy dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // idleFor moves the looper clock forward 3 s and runs every task due by then, including
        // tasks posted with a delay of up to 3 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != before && dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * A start of a user who agreed to the privacy terms and is logged in as userid (an account of the
     * backend with password "pw"): the launcher opens the main screen, which is returned.
     */
    public static MainActivity loggedInMain(BackendServer backend, String userid, String nickname)
            throws ClassNotFoundException {
        // The session below uses the same userid and "pw" as this backend account.
        backend.accounts.add(userid, "pw").nickname = nickname;
        // Marking the terms as agreed lets the launcher go on without the privacy dialog, which
        // the assertion below checks.
        UserManager.INSTANCE.setAgreePrivicyDialog();
        UserSession.INSTANCE.setUserId(userid);
        UserSession.INSTANCE.setPassword("pw");
        assertTrue(startSplash() == null);
        MainActivity main = openNext();
        // Runs the main screen's pending main-thread tasks before the caller looks at it.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Calls the backend as another user, e.g. to post a trend or follow someone. */
    public static String callAs(BackendServer backend, String userid, String path, String... fields) throws IOException {
        StringBuilder form = new StringBuilder();
        // fields alternate between name and value: ("type", "follow_user") gives type=follow_user.
        // An odd count throws ArrayIndexOutOfBoundsException at the last name.
        for (int i = 0; i < fields.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(URLEncoder.encode(fields[i], "UTF-8")).append('=')
                    .append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        // The path's first character is dropped before joining, so "/new_packet/x.php" is added to
        // baseUrl as "new_packet/x.php".
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path.substring(1)).openConnection();
        // setDoOutput(true) makes this a POST whose body is the encoded form.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.setRequestProperty("X-API-USERID", userid);
        // accounts.get(userid) must find the account; these headers carry the user's id and stored
        // password.
        c.setRequestProperty("X-API-PASSWORD", backend.accounts.get(userid).password);
        c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        // getInputStream throws IOException for an HTTP error status, so a refused call fails the
        // caller.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The rows a list shows (a BaseQuickAdapter's data). */
    public static List<?> rows(RecyclerView list) {
        // Assumes the list's adapter is a BaseQuickAdapter; any other adapter throws
        // ClassCastException.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /** Row position of a list, laid out as on a 360x2000 dp screen so that every row is bound. */
    public static View row(RecyclerView list, int position) {
        // Exact specs of 720 by 4000 px give the list fixed bounds, and laying it out makes it
        // bind holders for the rows that fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        shadowOf(Looper.getMainLooper()).idle();
        // findViewHolderForAdapterPosition is null for a position that was not laid out, which
        // then throws NullPointerException here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The child fragment of the given type. */
    public static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        // Returns the first fragment of the type in the child manager; if there is none, it throws
        // an AssertionError naming the type.
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The fragment of the given type in an activity. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // The same search as child, but in the activity's support fragment manager.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The user pulls the list down to refresh it. */
    public static void pullToRefresh(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        // Reads the listener from the private mListener field by reflection; a library without
        // that field throws NoSuchFieldException.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Shows the spinner first and then calls onRefresh, as a real pull does; if no listener is
        // set, this throws NullPointerException.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Whether user me follows user who, as the backend says. */
    public static boolean follows(BackendServer backend, String me, String who) {
        try {
            // A plain text search for who in the whole answer.
            return callAs(backend, me, "/new_packet/get_follow_user.php", "type", "follow_user").contains(who);
        } catch (IOException e) {
            // Wrapping the IOException lets follows be called from lambdas that allow no checked
            // exceptions, such as idleUntil conditions.
            throw new AssertionError(e);
        }
    }

    /** Posts a trend as another user (a text trend, or a picture trend with the given picture URLs). */
    public static void post(BackendServer backend, String userid, String text, String... pictures) throws IOException {
        StringBuilder list = new StringBuilder("[");
        // Builds JSON array text: ("a", "b") gives ["a","b"], and no pictures gives [] with type
        // text. A comma is added once the builder holds more than the opening bracket.
        for (String p : pictures) list.append(list.length() > 1 ? "," : "").append('"').append(p).append('"');
        callAs(backend, userid, "/new_packet/add_dynamic.php", "source_list", list + "]",
                "type", pictures.length == 0 ? "text" : "pic", "content", text);
    }

    /** First start, privacy agreed: the login screen. */
    public static <T extends Activity> T agreeAndLogin() throws ClassNotFoundException {
        Dialog dialog = startSplash();
        // A first start must show the privacy dialog; its OK button then leads to the next screen.
        assertTrue(dialog != null);
        ((TextView) dialog.findViewById(R.id.tvOk)).performClick();
        return openNext();
    }

    /** The user opens the mine tab; returns its view. */
    public static View mineTab(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.bottomNav)).setSelectedItemId(R.id.mine);
        // Idling lets the tab switch's fragment transaction run before MineFragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment(main, MineFragment.class).getView();
    }

    /** A small picture file in the app's cache, as the system picker hands it back. */
    public static Uri picture(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes an 8 by 8 PNG; the quality argument has no effect on PNG, and any file of the
            // same name is overwritten.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** The system picker the screen just opened returns these pictures. */
    public static void pickPictures(Activity activity, Uri... pictures) {
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("no picker was opened", pick);
        Intent result = new Intent();
        // One picture comes back as the intent's data, and several come back as ClipData with the
        // first as its first item; an empty array throws ArrayIndexOutOfBoundsException.
        if (pictures.length == 1) {
            result.setData(pictures[0]);
        } else {
            ClipData picks = ClipData.newRawUri("picks", pictures[0]);
            for (int i = 1; i < pictures.length; i++) picks.addItem(new ClipData.Item(pictures[i]));
            result.setClipData(picks);
        }
        // receiveResult answers the request the picker was started with, delivering RESULT_OK and
        // the pictures to the screen.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, result);
    }
}
