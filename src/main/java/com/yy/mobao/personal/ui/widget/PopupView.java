/*
 * Builds a bottom PopupWindow holding two single-choice ListViews and keeps the second column's
 * backing list in step with the first. showWindow inflates the layout and fills column one from
 * oneNames. It fills column two from a mutable copy of the map's list and wires the clicks. A
 * first-column tap refills that copy in place and notifies its adapter, and OK reads the checked
 * position of each column. Each call builds a new window and replaces the popupWindow field.
 */
package com.yy.mobao.personal.ui.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.yy.mobao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A two-column picker popping up from the bottom of the screen: the first column lists the given
 * names, the second the names the map gives for the one chosen in the first (the first of each is
 * chosen to begin with). "确定" hands both choices to the callback.
 */
public class PopupView {

    /** The chosen names of the two columns. */
    public interface OnSelectListener {
        void onSelect(String oneName, String twoName);
    }

    private PopupWindow popupWindow;

    public void showWindow(Activity activity, List<String> oneNames, HashMap<String, List<String>> twoNames,
                           OnSelectListener listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.view_popup_picker, null);
        ListView one = view.findViewById(R.id.list_one);
        ListView two = view.findViewById(R.id.list_two);
        // The list is copied so that clear and addAll in the click listener never change the lists
        // held in twoNames. oneNames must not be empty, or get(0) throws.
        List<String> twoColumn = new ArrayList<>(column(twoNames, oneNames.get(0)));
        ArrayAdapter<String> twoAdapter = new ArrayAdapter<>(activity, R.layout.item_popup_picker, twoColumn);
        one.setAdapter(new ArrayAdapter<>(activity, R.layout.item_popup_picker, oneNames));
        two.setAdapter(twoAdapter);
        one.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        two.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        // Checking row 0 of both columns makes getCheckedItemPosition valid on OK even if the user
        // taps nothing.
        one.setItemChecked(0, true);
        two.setItemChecked(0, true);
        // Choosing in the first column shows its names in the second, the first of them chosen.
        one.setOnItemClickListener((parent, v, position, id) -> {
            twoColumn.clear();
            twoColumn.addAll(column(twoNames, oneNames.get(position)));
            twoAdapter.notifyDataSetChanged();
            two.setItemChecked(0, true);
            two.setSelection(0);
        });

        // Passing true makes the window focusable, so it takes key and touch input ahead of the
        // activity.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The background drawable, here transparent, is set so that touches outside can dismiss
        // the window together with the outside-touchable flag.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        view.findViewById(R.id.tv_popup_cancel).setOnClickListener(v -> popupWindow.dismiss());
        view.findViewById(R.id.tv_popup_ok).setOnClickListener(v -> {
            popupWindow.dismiss();
            // Example: oneNames is [A, B] and twoNames holds only A to [a1, a2]. Tapping B empties
            // the second column, so OK reports (B, B).
            String oneName = oneNames.get(one.getCheckedItemPosition());
            // A first-column name without a second column is chosen on its own, as both names.
            listener.onSelect(oneName, twoColumn.isEmpty() ? oneName : twoColumn.get(two.getCheckedItemPosition()));
        });
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * A missing key gives a fresh empty list rather than null, so callers can copy it without a
     * check. A present list is returned as is.
     */
    private static List<String> column(HashMap<String, List<String>> names, String key) {
        List<String> column = names.get(key);
        return column == null ? new ArrayList<>() : column;
    }
}
