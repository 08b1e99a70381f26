/*
 * Hosts the home tabs as fragments in one container, switched from a RadioGroup whose child index
 * is both the tab number and the index into TAGS. On start it picks the tab from the intent, asks
 * the server for a greet-all batch, wires the setting and short-video buttons, and opens any
 * stored notification link.
 */
package com.yy.mobao.home.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import com.yy.mobao.R;
import com.yy.mobao.chat.service.FriendshipService;
import com.yy.mobao.common.callback.ReqCallback;
import com.yy.mobao.common.base.MichatBaseActivity;
import com.yy.mobao.common.base.PaseJsonData;
import com.yy.mobao.home.entity.RandSendUserBean;
import com.yy.mobao.home.event.NotifClickActionBean;
import com.yy.mobao.home.ui.fragment.MainFragment;
import com.yy.mobao.message_center.v4.SessionListFragment;
import com.yy.mobao.personal.ui.activity.SystemSettingActivity2;
import com.yy.mobao.utils.DataHolder2;

/**
 * The home screen: its tabs under one bottom bar, opening on the tab of the extra "tab" (0 home, 1 the
 * message centre).
 * A tapped notification's link, handed on by the splash, is opened once home shows; users the server
 * offers to greet open the greet-all screen.
 */
public class HomeActivity2 extends MichatBaseActivity {
    /**
     * Fragment tags by tab index; the RadioGroup's children must line up with these entries.
     */
    private static final String[] TAGS = {"home", "message"};
    private RadioGroup tabs;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_home2;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        tabs = findViewById(R.id.home_tabs);
        // Set before the first check below, so that check already shows the starting tab.
        tabs.setOnCheckedChangeListener((group, checkedId) -> show(group.indexOfChild(group.findViewById(checkedId))));
        int tab = getIntent().getIntExtra("tab", 0);
        // A tab past the last child falls back to 0; for example, tab 1 checks the second child,
        // the listener gets index 1, and the message tab shows.
        tabs.check(tabs.getChildAt(tab < tabs.getChildCount() ? tab : 0).getId());
        offerGreetAll();
        findViewById(R.id.home_setting).setOnClickListener(v -> startActivity(new Intent(this, SystemSettingActivity2.class)));
        findViewById(R.id.home_sv).setOnClickListener(v -> startActivity(new Intent(this, com.yy.mobao.douyin.SVGActivity.class)));
        NotifClickActionBean action = DataHolder2.getInstance().getData("NotifClickActionBean", NotifClickActionBean.class);
        if (action != null) {
            PaseJsonData.parseWebViewTag(action.getLink(), this);
        }
    }

    /** When the server offers users to greet, the greet-all screen shows them. */
    private void offerGreetAll() {
        new FriendshipService().getRandSendUserList(new ReqCallback<RandSendUserBean>() {
            @Override
            public void onSuccess(RandSendUserBean users) {
                // Opens the greet-all screen only for a non-empty batch, passing the whole batch
                // as a Parcelable extra.
                if (users.getData() != null && !users.getData().isEmpty()) {
                    startActivity(new Intent(HomeActivity2.this, RandSendUserActivity.class)
                            .putExtra(RandSendUserActivity.RANDSENDUSERLIST, users));
                }
            }

            // A failed fetch is ignored, and home shows as usual.
            @Override
            public void onFail(int errCode, String message) {
            }
        });
    }

    private void show(int tab) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAGS[tab]);
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Every fragment is hidden first, so only the chosen tab stays visible.
        for (Fragment shown : getSupportFragmentManager().getFragments()) {
            transaction.hide(shown);
        }
        // Each tab is created once and afterwards found by its tag, so its state survives
        // switching.
        if (fragment == null) {
            transaction.add(R.id.home_container, newTab(tab), TAGS[tab]);
        } else {
            transaction.show(fragment);
        }
        // commitNow applies the change at once instead of queueing it.
        transaction.commitNow();
    }

    private Fragment newTab(int tab) {
        if (tab == 1) {
            return SessionListFragment.getInstance();
        }
        return new MainFragment();
    }
}
