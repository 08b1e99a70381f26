/*
 * Base class for message-centre tabs. initData asks the subclass's load for a JSON array, turns
 * each object into three strings (nickname, detail plus chat time, profile link) and hands them to
 * RecordAdapter. Subclasses only choose the request, the per-row label and the empty-state text.
 */
package com.yy.mobao.message_center.v4.right;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.yy.mobao.R;
import com.yy.mobao.common.base.MichatBaseFragment;
import com.yy.mobao.common.callback.ReqCallback;
import com.yy.mobao.message_center.v4.adapter.RecordAdapter;
import com.yy.mobao.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A message centre tab listing users the server answers (visitors, call records): each row opens the
 * user's profile.
 */
abstract class RecordListFragment extends MichatBaseFragment {

    /** Asks the server for the rows. */
    protected abstract void load(ReqCallback<JsonArray> callback);

    /** What happened with the user of this row. */
    protected abstract String detail(JsonObject row);

    /**
     * String resource shown when the server returns no rows.
     */
    protected abstract int emptyText();

    @Override
    protected int getContentView() {
        return R.layout.fragment_record_list;
    }

    @Override
    protected void initData() {
        // load runs once per initData call, and its callback does all of the view work.
        load(new ReqCallback<JsonArray>() {
            @Override
            public void onSuccess(JsonArray data) {
                // The answer may arrive after the fragment's view is gone; without this check,
                // findViewById below would run on null.
                if (getView() == null) {
                    return;
                }
                List<String[]> rows = new ArrayList<>();
                for (JsonElement e : data) {
                    JsonObject row = e.getAsJsonObject();
                    rows.add(new String[]{row.get("nickname").getAsString(),
                            detail(row) + "  " + TimeUtil.getChatTimeStr(row.get("time").getAsLong()),
                            "in://userinfo?userid=" + row.get("userid").getAsString()});
                }
                RecyclerView list = getView().findViewById(R.id.record_list);
                list.setLayoutManager(new LinearLayoutManager(getActivity()));
                list.setAdapter(new RecordAdapter(rows));
                TextView empty = getView().findViewById(R.id.record_empty);
                empty.setText(emptyText());
                // The empty text is set on every load but becomes visible only when the array had
                // no elements.
                empty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
            }

            // A failed request leaves the list without an adapter and the empty text as the layout
            // has it.
            @Override
            public void onFail(int errCode, String message) {
            }
        });
    }
}
