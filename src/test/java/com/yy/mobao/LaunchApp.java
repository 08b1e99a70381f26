/*
 * launch() asks the package manager for this package's MAIN/LAUNCHER activities and passes each
 * one to start(). start() builds the activity with Robolectric, advances the main looper, dumps
 * the view tree and any showing dialog through dump(), and saves a PNG. The backend is stopped in
 * finally even if a start throws.
 */
package com.yy.mobao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.mobao.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import backend.BackendServer;

/**
 * Starts the app: the backend stand-in on a free 127.0.0.1 port (the app's host settings pointed at it), then each MAIN/LAUNCHER activity of the manifest
 * in turn; lets 5 s of the app's time pass, prints the visible views with their texts (and a dialog's) and draws each
 * window into target/launch-<activity>.png.
 * Run with: mvn -B -q test -Dtest=LaunchApp  (not matched by surefire's default *Test includes).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        BackendServer backend = TestSupport.startBackend();
        // Saves the backend host both as the current host and as the only server list entry in
        // "sys_setting"; commit() writes synchronously, so the values are stored before any
        // activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("sys_setting", Context.MODE_PRIVATE).edit()
                .putString(SPUtil.KEY_CURRENTHOST, backend.host()).putString("SERVER_IP_LIST", backend.host()).commit();
        System.out.println("backend stand-in at " + backend.baseUrl());
        try {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(main, 0);
            // With no launcher the loop runs zero times and the test still passes.
            if (launchers.isEmpty()) {
                System.out.println("no launcher activity builds yet: nothing to start");
            }
            for (ResolveInfo launcher : launchers) {
                // Copies the MAIN/LAUNCHER intent and sets the resolved component, so start() can
                // read the class name from it.
                start(new Intent(main).setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name));
            }
        } finally {
            backend.stop();
        }
    }

    private static void start(Intent intent) throws Exception {
        String name = intent.getComponent().getClassName();
        System.out.println("starting " + name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        // setup() takes the activity through creation to a resumed, visible state.
        Activity a = Robolectric.buildActivity(cls, intent).setup().get();
        // 50 steps of 100 ms give the 5 s of looper time; the 10 ms real sleep gives background
        // threads time to post their results.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        View root = a.getWindow().getDecorView();
        dump(root, "  ");
        // Only the latest dialog is dumped, and only while it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  showing a dialog:");
            dump(dialog.getWindow().getDecorView(), "    ");
        }
        // createBitmap throws if the decor view was never laid out and has zero width or height.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // The full class name goes into the file name; the path is relative to the working
        // directory, so target/ must exist there.
        File out = new File("target/launch-" + name + ".png");
        try (FileOutputStream fo = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fo);
        }
        System.out.println("screenshot " + out.getAbsolutePath());
    }

    private static void dump(View v, String indent) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        // TextView subclasses such as Button and EditText print their text as well.
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
