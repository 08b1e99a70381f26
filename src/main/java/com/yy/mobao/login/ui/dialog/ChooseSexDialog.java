/*
 * Shows a centered dialog with two pictures to choose between and a commit button. Commit posts
 * the choice and the third-login type as a LoginEvent.ChoosesexEvent on the default EventBus, then
 * closes the dialog. The ButterKnife binding routes clicks on all three views to onViewClicked,
 * and the choice is kept in the sex field between taps.
 */
package com.yy.mobao.login.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.widget.RoundButton;
import com.yy.mobao.R;
import com.yy.mobao.common.widget.BaseCenterDialog;
import com.yy.mobao.login.event.LoginEvent;

import org.greenrobot.eventbus.EventBus;

public class ChooseSexDialog extends BaseCenterDialog implements CompoundButton.OnCheckedChangeListener {
    Unbinder unbinder;
    ImageView mQuickGirl;
    ImageView mQuickMan;
    RoundButton rbCommit;
    private String password;
    private String sex;
    private boolean thirdlogin = false;
    /**
     * Defaults kept by the no-argument constructor, which the fragment framework also uses when it
     * recreates the dialog, so a recreated dialog posts an empty type.
     */
    private String thirdlogintype = "";

    public ChooseSexDialog() {
    }

    public ChooseSexDialog(boolean thirdlogin, String thirdlogintype) {
        this.thirdlogin = thirdlogin;
        this.thirdlogintype = thirdlogintype;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.login_choosesex;
    }

    @Override
    public void bindView(View v) {
        unbinder = ButterKnife.bind(this, v);
        // The binding fills rbCommit and the click listeners but not these two fields, so they are
        // looked up here.
        mQuickGirl = (ImageView) v.findViewById(R.id.quick_login_girl);
        mQuickMan = (ImageView) v.findViewById(R.id.quick_login_man);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.quick_login_girl:
                // Each tap shows the pressed drawable on the tapped picture and the normal one on
                // the other, so only the current choice looks selected.
                mQuickGirl.setImageDrawable(getResources().getDrawable(R.drawable.quick_girl_p));
                mQuickMan.setImageDrawable(getResources().getDrawable(R.drawable.quick_man_n));
                sex = "2";
                break;

            case R.id.quick_login_man:
                mQuickGirl.setImageDrawable(getResources().getDrawable(R.drawable.quick_girl_n));
                mQuickMan.setImageDrawable(getResources().getDrawable(R.drawable.quick_man_p));
                sex = "1";
                break;

            case R.id.rb_commit:
                // Stops further taps on commit so the event is posted once before the dialog
                // closes.
                rbCommit.setClickable(false);
                // The sex field is the last picture picked: "2" girl, "1" man, null if none.
                EventBus.getDefault().post(new LoginEvent.ChoosesexEvent(sex,thirdlogintype));
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        compoundButton.getId();
    }
}
