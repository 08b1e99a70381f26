/*
 * Shows the server's hot events as a list. getHotEvents fetches them when data loads, each event
 * becomes a {title, "", url} row, and RecordAdapter opens a row's url when it is tapped.
 */
package com.yy.mobao.message_center.v4;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.yy.mobao.R;
import com.yy.mobao.common.base.MichatBaseActivity;
import com.yy.mobao.common.callback.ReqCallback;
import com.yy.mobao.message_center.api.MessageCenterService;
import com.yy.mobao.message_center.v4.adapter.RecordAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The hot events the server lists; each opens its link.
 */
public class HotEventsActivity extends MichatBaseActivity {

    @Override
    protected int getLayoutResId() {
        // Reuses the message centre's record list layout, with its record_list view.
        return R.layout.fragment_record_list;
    }

    @Override
    protected String getBarTitle() {
        return getString(R.string.hot_events);
    }

    @Override
    protected void initData() {
        // The list is set up only when the reply arrives, so until then, or after a failure, the
        // screen stays empty.
        new MessageCenterService().getHotEvents(new ReqCallback<JsonArray>() {
            @Override
            public void onSuccess(JsonArray data) {
                List<String[]> rows = new ArrayList<>();
                for (JsonElement e : data) {
                    JsonObject event = e.getAsJsonObject();
                    // Each event must carry "title" and "url", because get(...) on a missing key
                    // returns null. The empty middle entry leaves RecordAdapter's detail line
                    // blank.
                    rows.add(new String[]{event.get("title").getAsString(), "", event.get("url").getAsString()});
                }
                RecyclerView list = findViewById(R.id.record_list);
                // A new layout manager and adapter are set on every success, replacing anything
                // shown before.
                list.setLayoutManager(new LinearLayoutManager(HotEventsActivity.this));
                list.setAdapter(new RecordAdapter(rows));
            }

            @Override
            public void onFail(int errCode, String message) {
            }
        });
    }
}
