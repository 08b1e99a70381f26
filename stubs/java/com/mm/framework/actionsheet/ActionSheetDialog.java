// Stand-in for the app maker's ActionSheetDialog (com.mm.framework.actionsheet): a list of
// choices with a cancel button, shown as a plain android AlertDialog. Items are numbered from 1
// in the order they were added, and that number goes to the item's listener.
package com.mm.framework.actionsheet;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

public class ActionSheetDialog {

    public enum SheetItemColor {
        Blue
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private final Context context;
    private final List<String> names = new ArrayList<>();
    private final List<OnSheetItemClickListener> listeners = new ArrayList<>();
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    private String cancelText;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        this.canceledOnTouchOutside = cancel;
        return this;
    }

    public ActionSheetDialog setCancelText(String text) {
        this.cancelText = text;
        return this;
    }

    /**
     * The colour argument is ignored here, so every item shows in AlertDialog's default text
     * colour, while the library's sheet colours the item text by it.
     */
    public ActionSheetDialog addSheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
        names.add(name);
        listeners.add(listener);
        return this;
    }

    public void show() {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        OnSheetItemClickListener listener = listeners.get(which);
                        if (listener != null) {
                            listener.onClick(which + 1);
                        }
                    }
                })
                .setNegativeButton(cancelText, null)
                .create();
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
    }
}
