/*
 * Adds a notification notice on top of MessageListFragment. It supplies its own layout and
 * re-checks on every resume whether notifications are enabled, showing or hiding the notice.
 * onViewClicked handles the notice's two ids and passes every other click to the parent.
 */
package com.yy.mobao.home.ui.fragment;

import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.framework.widget.RoundButton;
import com.yy.mobao.R;

/**
 * An older form of the message tab: MessageListFragment's list and shortcuts under a notice that asks to
 * turn notifications on while they are off (its button opens the app's notification settings, tapping the
 * notice closes it).
 */
public class SessionListFragment extends MessageListFragment {
    RoundButton gotoSetting;
    TextView tvPersionhint;
    RelativeLayout noticeLayout;
    WebView webview;

    @Override
    protected int getContentView() {
        return R.layout.fragment_session_list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after the parent reloads the list, so returning from the settings screen with
        // notifications turned on hides the notice.
        noticeLayout.setVisibility(NotificationManagerCompat.from(getActivity()).areNotificationsEnabled() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onViewClicked(View view) {
        if (view.getId() == R.id.goto_setting) {
            startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, getActivity().getPackageName()));
        } else if (view.getId() == R.id.tv_persionhint) {
            // Hidden only until the next resume, which shows it again while notifications stay
            // off.
            noticeLayout.setVisibility(View.GONE);
        } else {
            super.onViewClicked(view);
        }
    }
}
