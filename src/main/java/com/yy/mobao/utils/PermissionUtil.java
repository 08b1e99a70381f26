/*
 * Requests only the permissions that are not yet granted. It does this through a one-use headless
 * RequestFragment that is added to the activity and then asks Android for them. The fragment
 * receives the answer, removes itself and maps the result onto exactly one listener path. The
 * paths are OnOpen when everything is granted, OnCancel with a hint toast when a refusal may be
 * asked again, or a settings dialog whose dismissal calls OnClose.
 */
package com.yy.mobao.utils;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions. OnOpen when all are granted (at once when they already are); a refusal
 * shows the hint and calls OnCancel; a refusal that Android won't ask again offers the settings page
 * with the denied hint (OnClose when the user closes that dialog).
 */
public class PermissionUtil {

    public interface OnResultListener {
        void OnOpen();

        void OnCancel();

        void OnClose();
    }

    /**
     * A one-element, mutable list for the common case of asking for a single permission.
     */
    public static List<String> newPermissionList(String permission) {
        List<String> list = new ArrayList<>();
        list.add(permission);
        return list;
    }

    public static void requestPermission(List<String> permissions, FragmentActivity activity, String hint,
                                         String deniedHint, OnResultListener listener) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When nothing is missing, OnOpen runs synchronously and no fragment is added.
        if (missing.isEmpty()) {
            listener.OnOpen();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.hint = hint;
        fragment.deniedHint = deniedHint;
        fragment.listener = listener;
        fragment.permissions = missing.toArray(new String[0]);
        // commitNow attaches the fragment right away. A fragment that isn't yet added can't call
        // requestPermissions on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "PermissionUtil").commitNow();
        // The request code is never checked by onRequestPermissionsResult.
        fragment.requestPermissions(fragment.permissions, 1);
    }

    /** Headless fragment that receives the answer of the permission request. */
    public static class RequestFragment extends Fragment {
        String hint;
        String deniedHint;
        String[] permissions;
        OnResultListener listener;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            FragmentActivity activity = getActivity();
            // A result that arrives with no activity or no listener is dropped, and the fragment
            // is then not removed.
            if (activity == null || listener == null) {
                return;
            }
            // The fragment serves one request. commitAllowingStateLoss lets it be removed even
            // after the activity has saved its state.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            boolean askAgain = false;
            for (int i = 0; i < names.length; i++) {
                if (results[i] != PackageManager.PERMISSION_GRANTED) {
                    // After a denial, a false rationale means Android will not ask again. The
                    // first such permission opens the settings dialog and returns, so neither
                    // OnCancel nor OnOpen is called.
                    if (shouldShowRequestPermissionRationale(names[i])) {
                        askAgain = true;
                    } else {
                        showSettings(activity);
                        return;
                    }
                }
            }
            // Empty arrays mean the request was interrupted, which is treated as a refusal.
            // Example: CAMERA granted and RECORD_AUDIO denied with rationale true gives the hint
            // toast and then OnCancel.
            if (askAgain || names.length == 0) {
                Toast.makeText(activity, hint, Toast.LENGTH_SHORT).show();
                listener.OnCancel();
            } else {
                listener.OnOpen();
            }
        }

        private void showSettings(FragmentActivity activity) {
            OnResultListener l = listener;
            // Both buttons and an outside tap dismiss the dialog. OnClose therefore fires in every
            // case, also after the settings page was opened.
            new AlertDialog.Builder(activity).setMessage(deniedHint)
                    .setPositiveButton("去设置", (d, w) -> activity.startActivity(new Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()))))
                    .setNegativeButton("取消", null)
                    .setOnDismissListener(d -> l.OnClose())
                    .show();
        }
    }
}
