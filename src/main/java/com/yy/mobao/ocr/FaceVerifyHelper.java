/*
 * startFaceVerify stores this helper in FaceVerifyActivity's static field and opens that activity
 * with "success" false, so the result screen always reports not verified. The stored helper lets
 * the result screen start the same flow again.
 */
package com.yy.mobao.ocr;

import android.app.Activity;
import android.content.Intent;

import com.yy.mobao.common.activity.FaceVerifyActivity;

/**
 * The app's wrapper of the face-verification (OCR liveness) SDK, which is not available here: a plain
 * stand-in that takes no face scan and reports its result, not verified, on FaceVerifyActivity (which
 * keeps this helper for its retry button).
 */
public class FaceVerifyHelper {
    private final Activity activity;

    public FaceVerifyHelper(Activity activity) {
        this.activity = activity;
    }

    /** Runs a verification and shows its result. */
    public void startFaceVerify() {
        // The static reference keeps this helper, and through it the activity, alive until another
        // helper replaces it.
        FaceVerifyActivity.faceVerifyHelper = this;
        activity.startActivity(new Intent(activity, FaceVerifyActivity.class).putExtra("success", false));
    }
}
