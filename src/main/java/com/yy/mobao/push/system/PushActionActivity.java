/*
 * Works as a screen-less hop. onCreate copies the notification's extras into static fields, starts
 * the splash, and finishes so that it never stays in the back stack. Either extra is null when
 * absent, and a later notification overwrites both.
 */
package com.yy.mobao.push.system;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.yy.mobao.app.MiChatApplication;
import com.yy.mobao.app.ui.activity.SplashActivity;

/**
 * Target of a tapped notification: keeps what the notification asks for (extras "action" and
 * "user_id") in MiChatApplication.PUSH_ACTION / PUSH_USER_ID, where the splash reads it, and opens
 * the splash.
 */
public class PushActionActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MiChatApplication.PUSH_ACTION = getIntent().getStringExtra("action");
        MiChatApplication.PUSH_USER_ID = getIntent().getStringExtra("user_id");
        // The fields are written before this start, so they are already set when the splash runs.
        startActivity(new Intent(this, SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        finish();
    }
}
