/*
 * Activity shell with no title bar. It puts one profile fragment into other_user_container and
 * passes the user id along. The "slide" extra chooses between the slide form and the
 * OtherUserInfoFragment4 form.
 */
package com.yy.mobao.douyin;

import android.content.Context;
import android.content.Intent;

import com.yy.mobao.R;
import com.yy.mobao.common.base.MichatBaseActivity;

/**
 * Holds another user's profile page (extra "userid"): OtherUserInfoFragment4, or, with extra "slide",
 * OtherUserInfoFragmentSlide.
 */
public class OtherUserInfoSVActivity extends MichatBaseActivity {

    /**
     * The user id travels under OtherUserInfoFragment4.USER_ID, the same key initView reads.
     */
    public static void start(Context context, String userid, boolean slide) {
        context.startActivity(new Intent(context, OtherUserInfoSVActivity.class)
                .putExtra(OtherUserInfoFragment4.USER_ID, userid).putExtra("slide", slide));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_other_user_info_sv;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        // After recreation the fragment manager restores the existing fragment, so adding another
        // would stack a second profile on top.
        if (getSupportFragmentManager().findFragmentById(R.id.other_user_container) != null) {
            return;
        }
        String userid = getIntent().getStringExtra(OtherUserInfoFragment4.USER_ID);
        // A missing "slide" extra defaults to false, which picks OtherUserInfoFragment4.
        getSupportFragmentManager().beginTransaction().add(R.id.other_user_container,
                getIntent().getBooleanExtra("slide", false) ? OtherUserInfoFragmentSlide.newInstance(userid)
                        : OtherUserInfoFragment4.newInstance(userid)).commit();
    }
}
