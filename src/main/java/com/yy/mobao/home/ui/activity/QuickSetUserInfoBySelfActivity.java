/*
 * Loads the user's own profile into a form. The user can replace the head picture, edit the
 * nickname and memo, and switch video and voice pricing on or off. The head picture is uploaded on
 * its own as soon as it is picked, and the session is updated with the new url. save sends only
 * the text fields and the two switches. After a successful save the SettingParam flag is written,
 * and the screen either returns to its caller or opens home, depending on the BACK extra.
 */
package com.yy.mobao.home.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mm.framework.widget.SuperTextView;
import com.mm.framework.widget.SwitchButton;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.yy.mobao.R;
import com.yy.mobao.common.base.MichatBaseActivity;
import com.yy.mobao.common.callback.ReqCallback;
import com.yy.mobao.common.utils.PictureSelectorUtil;
import com.yy.mobao.home.HomeIntentManager;
import com.yy.mobao.login.entity.UserSession;
import com.yy.mobao.personal.model.PersonalInfo;
import com.yy.mobao.personal.service.UserService;
import com.yy.mobao.utils.SPUtil;
import com.yy.mobao.utils.rom.GlideLoadUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A woman's own settings: head picture, nickname, memo, and whether she charges for video and voice
 * calls. Saved to the server; then the splash no longer asks for them (first-run flag SettingParam).
 */
public class QuickSetUserInfoBySelfActivity extends MichatBaseActivity {
    /** Extra: return to the caller after saving (true), or go home (false). */
    public static final String BACK = "back";
    /**
     * Request code that ties the picture selector's result back to onActivityResult.
     */
    private static final int PICK_HEAD = 103;
    ImageView ivHeadpho;
    ImageView addheadpho;
    EditText etNickname;
    ImageView ivCleannickname;
    EditText etMemotext;
    ImageView ivCleanmemotext;
    SuperTextView videopricecid;
    SwitchButton sbVideopricecid;
    SuperTextView soundpricecid;
    SwitchButton sbSoundpricecid;
    LinearLayout layoutPrice;
    private final UserService userService = new UserService();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_quick_set_user_info;
    }

    @Override
    protected String getBarTitle() {
        return getString(R.string.quick_set_user_info);
    }

    @Override
    protected void initView() {
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarCall(this);
        // The fields are sent trimmed, exactly as typed, with no local check.
        findViewById(R.id.tv_save).setOnClickListener(v -> save());
        // Fills the form from the server. If the request fails the form stays empty and only a
        // toast is shown.
        userService.getUserinfoBySelf(new ReqCallback<PersonalInfo>() {
            @Override
            public void onSuccess(PersonalInfo info) {
                show(info);
            }

            @Override
            public void onFail(int errCode, String message) {
                showShortToast(message);
            }
        });
    }

    private void show(PersonalInfo info) {
        GlideLoadUtil.getInstance().glideLoadSelfHead(this, info.headpho, ivHeadpho);
        etNickname.setText(info.nickname);
        etMemotext.setText(info.memotext);
        sbVideopricecid.setChecked(info.video_price_on);
        sbSoundpricecid.setChecked(info.voice_price_on);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both the picture and its add icon open the picker for a head picture.
            case R.id.iv_headpho:
            case R.id.addheadpho:
                PictureSelectorUtil.selectHeadPho(this, PICK_HEAD);
                break;
            case R.id.iv_cleannickname:
                etNickname.setText("");
                break;
            case R.id.iv_cleanmemotext:
                etMemotext.setText("");
                break;
            // Tapping the row flips its switch, so the whole row works as the toggle.
            case R.id.videopricecid:
                sbVideopricecid.toggle();
                break;
            case R.id.soundpricecid:
                sbSoundpricecid.toggle();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores results of other requests and a cancelled pick.
        if (requestCode != PICK_HEAD || resultCode != RESULT_OK) {
            return;
        }
        List<LocalMedia> picks = PictureSelector.obtainMultipleResult(data);
        // Only the first picked file is uploaded. An empty result does nothing.
        if (picks.isEmpty()) {
            return;
        }
        userService.uploadHeadpho(new File(picks.get(0).getPath()), new ReqCallback<String>() {
            @Override
            public void onSuccess(String url) {
                // The new url is stored in the session and saved before it is shown, so other
                // screens that read the session get it too.
                UserSession.setSelfHeadpho(url);
                UserSession.saveSession();
                GlideLoadUtil.getInstance().glideLoadSelfHead(QuickSetUserInfoBySelfActivity.this, url, ivHeadpho);
            }

            @Override
            public void onFail(int errCode, String message) {
                showShortToast(message);
            }
        });
    }

    private void save() {
        Map<String, String> fields = new HashMap<>();
        fields.put("nickname", etNickname.getText().toString().trim());
        fields.put("memotext", etMemotext.getText().toString().trim());
        // Switches are sent as "1" for on and "0" for off.
        fields.put("video_price_on", sbVideopricecid.isChecked() ? "1" : "0");
        fields.put("voice_price_on", sbSoundpricecid.isChecked() ? "1" : "0");
        userService.setUserinfo(fields, new ReqCallback<PersonalInfo>() {
            @Override
            public void onSuccess(PersonalInfo info) {
                // Written only after the server accepts the save. A failed save leaves the flag
                // untouched and keeps the user on this screen.
                SPUtil.writeIsFristSP("SettingParam", true);
                // A missing BACK extra counts as false, so by default the user is sent home.
                // Either way this screen closes.
                if (!getIntent().getBooleanExtra(BACK, false)) {
                    HomeIntentManager.navToHomeActivity(QuickSetUserInfoBySelfActivity.this, 0);
                }
                finish();
            }

            @Override
            public void onFail(int errCode, String message) {
                showShortToast(message);
            }
        });
    }
}
