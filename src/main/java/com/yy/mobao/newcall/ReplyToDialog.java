/*
 * Shows a dialog offering three preset reply texts and a cancel option, laid out full width and
 * centred. Tapping one of the reply views hands its current text to the registered OnItemClick and
 * then dismisses the dialog; cancel only dismisses. ReplyToDialog_ViewBinding fills the four
 * TextView fields and routes their clicks to onViewClicked once onCreate binds.
 */
package com.yy.mobao.newcall;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yy.mobao.R;

public class ReplyToDialog extends Dialog {


    private Context context;

    TextView replytoCancel;
    TextView replytoTxt1;
    TextView replytoTxt2;
    TextView replytoTxt3;

    private OnItemClick onItemClick;


    public ReplyToDialog(Context context) {
        super(context, R.style.dialogstyle_fuzzy);
        this.context = context;

    }

    @Override
    public void show() {
        super.show();
        // Window attributes are changed after super.show, once the window is set up. Width spans
        // the screen and height follows the content.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(layoutParams);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_replyto);
        // Binding must follow setContentView, because the required views are looked up in the
        // inflated dialog_replyto layout and a missing one throws.
        ButterKnife.bind(this);
    }


    /**
     * Ids other than the four handled ones fall through with no effect.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.replyto_cancel:
                this.dismiss();
                break;
            case R.id.replyto_txt1:
                // Without a listener the tap still dismisses the dialog, and the chosen text goes
                // nowhere.
                if (onItemClick!=null) {
                    onItemClick.OnItem(replytoTxt1.getText().toString());
                }
                this.dismiss();
                break;
            case R.id.replyto_txt2:
                if (onItemClick!=null) {
                    onItemClick.OnItem(replytoTxt2.getText().toString());
                }
                this.dismiss();
                break;
            case R.id.replyto_txt3:
                if (onItemClick!=null) {
                    onItemClick.OnItem(replytoTxt3.getText().toString());
                }
                this.dismiss();
                break;
        }
    }


    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void OnItem(String str);
    }
}
