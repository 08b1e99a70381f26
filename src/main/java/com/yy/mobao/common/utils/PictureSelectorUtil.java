/*
 * Starts the system content chooser for images or a video, or the camera, with
 * startActivityForResult, so the result comes back to the caller's onActivityResult under the
 * given request code. Every image case goes through chooser, and the cases differ only in whether
 * multiple selection is allowed.
 */
package com.yy.mobao.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * Opens the picture picker for a result; the caller reads the picks with
 * PictureSelector.obtainMultipleResult in onActivityResult.
 */
public class PictureSelectorUtil {

    /** One picture for the avatar. */
    public static void selectHeadPho(Activity activity, int requestCode) {
        pick(activity, 1, requestCode);
    }

    /** One picture for the avatar, answered to the fragment. */
    public static void selectHeadPho(Fragment fragment, int requestCode) {
        // The fragment starts the chooser itself, so the result returns to the fragment's
        // onActivityResult rather than to the activity's.
        fragment.startActivityForResult(chooser(1), requestCode);
    }

    /** Up to max pictures for a trend or the album. */
    public static void selectPictureForTrends(Activity activity, int max, int requestCode) {
        pick(activity, max, requestCode);
    }

    /** A photo taken with the camera (the system camera app), for the real-person check. */
    public static void openCamera(Activity activity, int requestCode) {
        // No EXTRA_OUTPUT is given, so the camera returns its picture in the result intent's
        // extras instead of writing it to a chosen file.
        activity.startActivityForResult(new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), requestCode);
    }

    /** One picture for a report or feedback. */
    public static void selectAccusationPicture(Activity activity, int requestCode) {
        pick(activity, 1, requestCode);
    }

    /** One picture to send in the chat. */
    public static void selectChatPicture(Activity activity, int requestCode) {
        pick(activity, 1, requestCode);
    }

    /** One video to send in the chat. */
    public static void selectChatVideo(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("video/*").addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(Intent.createChooser(intent, "选择视频"), requestCode);
    }

    private static void pick(Activity activity, int max, int requestCode) {
        activity.startActivityForResult(chooser(max), requestCode);
    }

    private static Intent chooser(int max) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        // max only switches EXTRA_ALLOW_MULTIPLE. Any value above 1 allows many picks, but the
        // count itself is not passed on, so max=9 and max=2 behave the same.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, max > 1);
        return Intent.createChooser(intent, "选择图片");
    }
}
