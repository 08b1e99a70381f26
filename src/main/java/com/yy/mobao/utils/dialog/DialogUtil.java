/*
 * Builds the app's fixed dialogs. Each one is made non-cancelable, so the back key can't close it
 * and the user must choose a button. The three permission dialogs share one private builder that
 * fills a Bundle with a title, a text and two button labels and then shows a GeneralV2Dialog.
 */
package com.yy.mobao.utils.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

/**
 * The app's standard dialogs.
 */
public class DialogUtil {

    /** The privacy agreement, which must be accepted before the app starts. */
    public static void ShowHideDialog(Activity activity, HideDialog.HideClose close) {
        // Not cancelable, so the dialog ends only through its own buttons.
        HideDialog dialog = new HideDialog(activity, close);
        dialog.setCancelable(false);
        dialog.show();
    }

    /** Explains why a call needs the microphone and camera before asking for them. */
    public static void showCallPermissionHintDialog(FragmentManager manager, Context context,
                                                    GeneralV2Dialog.OnClickListener listener) {
        // The context parameter is not used. The text and both button labels are fixed strings.
        show(manager, "通话需要麦克风和摄像头权限，请在接下来的提示中允许", "拒绝", "去允许", listener);
    }

    /**
     * Adapts a GeneralDialog listener by forwarding left and right clicks to it. A literal null
     * listener would not compile, because both overloads would match.
     */
    public static void showCallPermissionHintDialog(FragmentManager manager, Context context,
                                                    final GeneralDialog.OnClickListener listener) {
        showCallPermissionHintDialog(manager, context, new GeneralV2Dialog.OnClickListener() {
            @Override
            public void OnLeftClick() {
                listener.OnLeftClick();
            }

            @Override
            public void OnRightClick() {
                listener.OnRightClick();
            }
        });
    }

    /** Tells that the call can't go on without the microphone and camera. */
    public static void showNoCallPermissionHintDialog(FragmentManager manager, Context context,
                                                      GeneralV2Dialog.OnClickListener listener) {
        // Left button hangs up and right button acknowledges. The context parameter is not used.
        show(manager, "没有麦克风和摄像头权限，无法通话，请到设置中开启", "挂断", "知道了", listener);
    }

    private static void show(FragmentManager manager, String text, String left, String right,
                             GeneralV2Dialog.OnClickListener listener) {
        Bundle bundle = new Bundle();
        // These four Bundle keys are what GeneralV2Dialog.getInstance receives. The title is the
        // same for all three permission dialogs.
        bundle.putString("content_title", "权限提示");
        bundle.putString("content_text", text);
        bundle.putString("left_title", left);
        bundle.putString("right_title", right);
        GeneralV2Dialog dialog = GeneralV2Dialog.getInstance(bundle);
        dialog.setOnClickListener(listener);
        dialog.setCancelable(false);
        // All these dialogs share the tag "GeneralV2Dialog" in the given FragmentManager.
        dialog.showDialog(manager, "GeneralV2Dialog");
    }
}
