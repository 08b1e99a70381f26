/*
 * An AsyncTask that opens assets/global.json on a background thread, parses it as UTF-8 into a
 * GlobalBean, and hands the result to onPostExecute. It keeps only the application context, so a
 * pending task does not hold the activity that started it.
 */
package com.yy.mobao.personal.model;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * Reads the bundled area data (assets/global.json) off the main thread; the caller overrides
 * onPostExecute to use it.
 */
public class GlobalTask extends AsyncTask<Void, Void, GlobalBean> {
    static final String FILE = "global.json";
    private final Context context;

    public GlobalTask(Activity activity) {
        // The application context outlives the activity, so reading the asset still works after
        // the activity closes.
        this.context = activity.getApplicationContext();
    }

    @Override
    protected GlobalBean doInBackground(Void... voids) {
        // Try-with-resources closes the asset stream even when parsing throws.
        try (Reader reader = new InputStreamReader(context.getAssets().open(FILE), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, GlobalBean.class);
        } catch (IOException e) {
            // A missing or unreadable asset becomes an unchecked exception on the worker thread
            // instead of a null result.
            throw new IllegalStateException("assets/" + FILE, e);
        }
    }
}
