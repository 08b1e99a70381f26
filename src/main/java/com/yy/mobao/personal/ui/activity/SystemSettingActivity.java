/*
 * Shows the new-message switches as the server holds them and saves each flip at once. initView
 * loads the blacklist through SystemSettingActivity2.loadDenialList and the settings through
 * getMsgSetting. bind sets each switch from the answer and only then attaches listen, so filling
 * in the saved state sends nothing. listen saves each change; if the server refuses it, listen
 * puts the switch and the period row back without sending again.
 */
package com.yy.mobao.personal.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.SuperTextView;
import com.mm.framework.widget.SwitchButton;
import com.yy.mobao.R;
import com.yy.mobao.common.base.MichatBaseActivity;
import com.yy.mobao.common.callback.ReqCallback;
import com.yy.mobao.personal.service.SettingService;

/**
 * New-message settings: sound and vibration for messages and for calls, and do-not-disturb (its
 * period row shown while it is on), each saved on the server as it is switched; under them the
 * blacklist.
 */
public class SystemSettingActivity extends MichatBaseActivity {
    EasyRecyclerView easyrectclerview;
    SwitchButton sbNewmsgvoice;
    SwitchButton sbNewmsgshake;
    SwitchButton sbNewcallvoice;
    SwitchButton sbNewcallshake;
    SwitchButton sbdisturbenable;
    SuperTextView stvDenial;
    LinearLayout llDisturbenable;
    /**
     * This one service serves the initial load and every save.
     */
    private final SettingService settingService = new SettingService();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_system_setting;
    }

    @Override
    protected String getBarTitle() {
        return getString(R.string.setting_newmsg);
    }

    @Override
    protected void initView() {
        super.initView();
        // The layout manager is set before loadDenialList fills the list.
        easyrectclerview.setLayoutManager(new LinearLayoutManager(this));
        SystemSettingActivity2.loadDenialList(this, easyrectclerview, stvDenial);
        settingService.getMsgSetting(new ReqCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data) {
                bind(sbNewmsgvoice, "newmsgvoice", data);
                bind(sbNewmsgshake, "newmsgshake", data);
                bind(sbNewcallvoice, "newcallvoice", data);
                bind(sbNewcallshake, "newcallshake", data);
                bind(sbdisturbenable, "disturbenable", data);
                // The period row follows the disturb switch once it is bound; it must be set here
                // because setting the switch raised no listener.
                llDisturbenable.setVisibility(sbdisturbenable.isChecked() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFail(int errCode, String message) {
                // On a failed load the switches keep their layout state and get no listeners, so
                // nothing can be saved from them.
                showShortToast(message);
            }
        });
    }

    /** Shows the saved state, then saves each change; a change the server refuses is undone. */
    private void bind(SwitchButton button, String key, JsonObject data) {
        // Each key must be in the answer; "1" means on, and anything else means off.
        button.setChecked("1".equals(data.get(key).getAsString()));
        // The listener is attached after setChecked, so the state just loaded is not saved back.
        listen(button, key);
    }

    private void listen(SwitchButton button, String key) {
        button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean checked) {
                // The period row follows the disturb switch at once, before the server answers.
                if (button == sbdisturbenable) {
                    llDisturbenable.setVisibility(checked ? View.VISIBLE : View.GONE);
                }
                // The new state goes as "1" or "0" under the switch's own key.
                settingService.setMsgSetting(key, checked ? "1" : "0", new ReqCallback<JsonObject>() {
                    // The answer, which carries all settings, is ignored because the switch
                    // already shows the saved state.
                    @Override
                    public void onSuccess(JsonObject saved) {
                    }

                    @Override
                    public void onFail(int errCode, String message) {
                        // The listener is removed first; otherwise the revert would fire it and
                        // send the old value as a new save.
                        button.setOnCheckedChangeListener(null);
                        button.setChecked(!checked);
                        if (button == sbdisturbenable) {
                            llDisturbenable.setVisibility(!checked ? View.VISIBLE : View.GONE);
                        }
                        // Reattached with the same key, so later flips are saved again.
                        listen(button, key);
                        showShortToast(message);
                    }
                });
            }
        });
    }
}
