package com.yy.mobao.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.yy.mobao.app.MiChatApplication;

public class ToastUtil {

    public static void showShortToastCenter(String msg) {
        Toast toast = Toast.makeText(MiChatApplication.getContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
