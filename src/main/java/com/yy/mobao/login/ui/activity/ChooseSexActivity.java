/*
 * Shows the sex-choice dialog for a new phone sign-up. The dialog's ChoosesexEvent comes back over
 * the EventBus, and the screen then swaps in RegisterFragment for that sex. The activity registers
 * on the bus for its whole life, so the event is caught whenever the dialog posts it.
 */
package com.yy.mobao.login.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.yy.mobao.login.event.LoginEvent;
import com.yy.mobao.login.ui.dialog.ChooseSexDialog;
import com.yy.mobao.new_login.ui.fragment.RegisterFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A new number's first step: the sex choice (ChooseSexDialog), then the sign-up page with that sex.
 */
public class ChooseSexActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes before the dialog is shown, so the choice event cannot arrive
        // unheard.
        EventBus.getDefault().register(this);
        // On a recreation, the fragment manager restores the dialog, and showing it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            ChooseSexDialog dialog = new ChooseSexDialog();
            // The dialog cannot be dismissed without a choice, so the flow cannot stall with no
            // register page.
            dialog.setCancelable(false);
            dialog.show(getSupportFragmentManager(), "choose_sex");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChooseSex(LoginEvent.ChoosesexEvent event) {
        // Only a choice with an empty third-party type is taken here. Choices made for a WeChat or
        // QQ login belong to LoginActivity's flow.
        if ("".equals(event.getThirdLoginType())) {
            // replace() on the content root drops the dialog's host content and shows the register
            // page with the chosen sex.
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, RegisterFragment.newInstance(event.getSex()), RegisterFragment.TAG)
                    .commit();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
