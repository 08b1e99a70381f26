/*
 * Sets and then clears a memo name through SetMemoNameDialog hosted in a bare FragmentActivity.
 * Each commit is checked in two places: the memoNames map on the logged-in account and the
 * RefreshNicknameEvent posted on the default EventBus. Names collects posted nicknames in order,
 * so the first commit must post the memo and the second, with an empty memo, the original
 * nickname. The subscriber is registered after login and unregistered in stop().
 */
package com.yy.mobao.home;

import static com.yy.mobao.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.yy.mobao.MobaoFlow;
import com.yy.mobao.R;
import com.yy.mobao.home.event.RefreshNicknameEvent;
import com.yy.mobao.home.ui.fragment.SetMemoNameDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Accounts;
import backend.BackendServer;

/**
 * Job: from another user's profile the user gives them a memo name: the backend keeps it and the
 * screens hear the new name; clearing it brings the nickname back.
 */
@RunWith(RobolectricTestRunner.class)
public class MemoNameTest {
    private BackendServer backend;
    /**
     * Collects nicknames from the default EventBus between its register call and stop().
     */
    private final Names names = new Names();

    @After
    public void stop() {
        EventBus.getDefault().unregister(names);
        backend.stop();
    }

    @Test
    public void setAndClearMemoName() throws Exception {
        backend = MobaoFlow.backend();
        Accounts.Account me = MobaoFlow.login(backend, "xiaoming", "1");
        Accounts.Account her = backend.accounts.create("pw-her");
        her.nickname = "小红";
        EventBus.getDefault().register(names);
        // A plain FragmentActivity stands in for the profile screen; the dialog needs only its
        // fragment manager.
        FragmentActivity profile = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        commit(profile, her, "同桌");
        assertEquals("同桌", me.memoNames.get(her.userid));
        assertEquals("同桌", names.shown.get(0));

        // An empty memo removes the backend entry, and the event carries the nickname again.
        commit(profile, her, "");
        assertNull(me.memoNames.get(her.userid));
        assertEquals("小红", names.shown.get(1));
    }

    private static void commit(FragmentActivity profile, Accounts.Account user, String memo) throws InterruptedException {
        // Built with the user's id, an empty current memo and the nickname shown as fallback.
        SetMemoNameDialog dialog = new SetMemoNameDialog(user.userid, "", user.nickname, profile);
        dialog.show(profile.getSupportFragmentManager(), "memo");
        shadowOf(Looper.getMainLooper()).idle();
        View view = dialog.getView();
        EditText edit = view.findViewById(R.id.et_memoname);
        // The field first holds a longer value and is then cut down to memo in one edit. For the
        // empty memo this ends as an empty field.
        edit.setText("我的" + memo);
        edit.getText().delete(0, 2); // "我的" selected and deleted at once
        assertEquals(memo, edit.getText().toString());
        // Reset, so the wait below matches only a toast from this commit and not the one left by
        // the previous call.
        ShadowToast.reset();
        view.findViewById(R.id.rb_commit).performClick();
        idleUntil(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()), "the memo name saved");
        // A successful commit also dismisses the dialog.
        assertFalse("the dialog closed", dialog.isAdded());
    }

    /** Stands for the screens that show the user's name. */
    public static class Names {
        /**
         * Order matters: the test reads index 0 for the first commit and 1 for the second.
         */
        final List<String> shown = new ArrayList<>();

        @Subscribe
        public void onName(RefreshNicknameEvent event) {
            shown.add(event.getNickname());
        }
    }
}
