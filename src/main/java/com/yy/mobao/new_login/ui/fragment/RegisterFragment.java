/*
 * Collects the sign-up choices in fields and sends them to UserService.phoneRegister on register.
 * Sex comes from the arguments or the two buttons, the head is an optional picked file, and the
 * nickname is typed or random. Success logs in with the credentials the server returns; failure
 * re-enables the button and shows the server message. The head is optional, so register passes
 * null when nothing was picked.
 */
package com.yy.mobao.new_login.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.widget.CircleImageView;
import com.yy.mobao.R;
import com.yy.mobao.common.base.MichatBaseFragment;
import com.yy.mobao.common.callback.ReqCallback;
import com.yy.mobao.common.constants.AppConstants;
import com.yy.mobao.common.utils.PictureSelectorUtil;
import com.yy.mobao.login.ui.activity.LoginActivity;
import com.yy.mobao.personal.service.UserService;
import com.yy.mobao.utils.ToastUtil;

import java.io.File;
import java.util.List;
import java.util.Random;

/**
 * The sign-up page of a new number (UserService.phoneNo and code): head picture, nickname (or a
 * random one) and sex; the new account then logs in.
 */
public class RegisterFragment extends MichatBaseFragment {
    public static final String TAG = "RegisterFragment";
    /** Argument: the sex already chosen, "1" man or "2" woman. */
    public static final String SEX = "sex";
    private static final int PICK_HEAD = 1;
    CircleImageView mQuickHead;
    EditText mNameEdit;
    LinearLayout mQuickGirl;
    LinearLayout mQuickMan;
    TextView rbCommit;
    /**
     * Empty until a sex is chosen; register refuses to send while it stays empty.
     */
    private String sex = "";
    /**
     * Null until a picture comes back from the picker.
     */
    private File head;

    public static RegisterFragment newInstance(String sex) {
        RegisterFragment fragment = new RegisterFragment();
        Bundle args = new Bundle();
        args.putString(SEX, sex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_register;
    }

    @Override
    protected void initView() {
        // newInstance sets the preselected sex. Without arguments, as when CodeLoginFragment
        // constructs it directly, nothing is selected and the user must tap a sex.
        if (getArguments() != null) {
            chooseSex(getArguments().getString(SEX, ""));
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.head_iv:
                // Opens the picker with request code PICK_HEAD, which onActivityResult matches.
                PictureSelectorUtil.selectHeadPho(this, PICK_HEAD);
                break;
            case R.id.random_iv:
                String[] names = getResources().getStringArray(R.array.random_nicknames);
                // nextInt(length) returns 0 to length-1, for example 0 to 9 for ten names; an
                // empty array would make nextInt throw.
                mNameEdit.setText(names[new Random().nextInt(names.length)]);
                break;
            case R.id.quick_login_girl:
                chooseSex(AppConstants.LADY);
                break;
            case R.id.quick_login_man:
                chooseSex(AppConstants.MAN);
                break;
            case R.id.register_tv:
                register();
                break;
            default:
                break;
        }
    }

    /**
     * At most one of the two buttons ends up selected. A value that is neither LADY nor MAN, such
     * as "", is still stored but leaves both buttons unselected.
     */
    private void chooseSex(String sex) {
        this.sex = sex;
        mQuickGirl.setSelected(AppConstants.LADY.equals(sex));
        mQuickMan.setSelected(AppConstants.MAN.equals(sex));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled picks change nothing.
        if (requestCode == PICK_HEAD && resultCode == Activity.RESULT_OK) {
            List<LocalMedia> picks = PictureSelector.obtainMultipleResult(data);
            // Only the first pick is used; with an empty list, head keeps its previous file.
            if (!picks.isEmpty()) {
                head = new File(picks.get(0).getPath());
                Glide.with(this).load(head).into(mQuickHead);
            }
        }
    }

    private void register() {
        String nickname = mNameEdit.getText().toString().trim();
        if (nickname.isEmpty()) {
            ToastUtil.showShortToastCenter("请输入昵称");
            return;
        }
        // The nickname is checked before sex, so when both are missing only the nickname toast
        // shows.
        if (sex.isEmpty()) {
            ToastUtil.showShortToastCenter("请选择性别");
            return;
        }
        // The button is disabled while the request runs and only failure turns it back on; success
        // hands off to LoginActivity.enterAs instead.
        rbCommit.setEnabled(false);
        new UserService().phoneRegister(nickname, sex, head, new ReqCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data) {
                // The server's new username and password log in through the same
                // LoginActivity.enterAs path that CodeLoginFragment uses for a known number.
                LoginActivity.enterAs(getActivity(), data.get("username").getAsString(), data.get("password").getAsString());
            }

            @Override
            public void onFail(int errCode, String message) {
                rbCommit.setEnabled(true);
                ToastUtil.showShortToastCenter(message);
            }
        });
    }
}
