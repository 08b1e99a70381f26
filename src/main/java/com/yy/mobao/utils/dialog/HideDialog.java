/*
 * Shows a dialog whose text comes from the hide_text string resource, with cancel and ok buttons.
 * Three fixed character ranges of that text become blue clickable links, and each link opens a web
 * page. onCreate inflates the hide_dialog layout and wires the views before setting the layout as
 * content. Both buttons dismiss the dialog first and then report the choice through the HideClose
 * callback given to the two-argument constructor.
 */
package com.yy.mobao.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.yy.mobao.R;
import com.yy.mobao.common.api.HttpApi;
import com.yy.mobao.personal.UserIntentManager;

//隐身协议窗
public class HideDialog extends Dialog {

    /**
     * Set only by the two-argument constructor; the cancel and ok listeners call it without a null
     * check.
     */
    private HideClose hideClose;
    /**
     * Kept for inflating the layout and for starting the web view screens from the link clicks.
     */
    private Context context;

    public HideDialog(Context context) {
        super(context);
        this.context = context;
    }

    public HideDialog(Context context, HideClose hideClose) {
        super(context);
        this.context = context;
        this.hideClose = hideClose;
    }

    public HideDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected HideDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化LayoutView
        View layoutView = initLayoutView();
        //设置LayoutView
        setContentView(layoutView);
    }

    private View initLayoutView() {
        // Inflated with no parent, so the root's XML layout parameters are not resolved against a
        // container; setContentView attaches the view afterwards.
        View inflate = LayoutInflater.from(context).inflate(R.layout.hide_dialog, null, false);
        initView(inflate);
        return inflate;
    }

    private void initView(View inflate) {
        final TextView tvCancel = inflate.findViewById(R.id.tv_cancel);
        TextView tvOk = inflate.findViewById(R.id.tv_ok);
        TextView tvContent = inflate.findViewById(R.id.tv_content);
        String str = inflate.getContext().getResources().getString(R.string.hide_text);
        SpannableString string = new SpannableString(str);
        // Offsets are character indices into hide_text with an exclusive end, so this link covers
        // positions 14 through 19. The resource must be at least 41 characters long, or setSpan
        // throws for the last range.
        string.setSpan(new ClickableSpan() {
                           @Override
                           public void onClick(View widget) {
                               // All three links pass the same title and differ only in the
                               // HttpApi address they open.
                               UserIntentManager.navToWebViewActivity(null, "User Agreement", HttpApi.USER_INTRODUCTION, context);
                           }
                       }, 14, 20,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new ClickableSpan() {
                           @Override
                           public void onClick(View widget) {
                               UserIntentManager.navToWebViewActivity(null, "User Agreement", HttpApi.USER_POLICY, context);
                           }
                       }, 21, 27,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new ClickableSpan() {
                           @Override
                           public void onClick(View widget) {
                               UserIntentManager.navToWebViewActivity(null, "User Agreement", HttpApi.USE_SDK, context);
                           }
                       }, 29, 41,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The colour spans repeat the exact ranges of the click spans so that only the linked text
        // turns blue. Changing one range without the other misaligns colour and link.
        string.setSpan(new ForegroundColorSpan(Color.parseColor("#0091ff")), 14, 20,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new ForegroundColorSpan(Color.parseColor("#0091ff")), 21, 27,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        string.setSpan(new ForegroundColorSpan(Color.parseColor("#0091ff")), 29, 41,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(string);
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpans, so
        // the links would not respond.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means the callback runs with the dialog already
                // closed.
                dismiss();
                hideClose.close();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                hideClose.ok();
            }
        });
    }

    /**
     * Callback for the two buttons: ok follows the ok button and close follows the cancel button.
     */
    public interface HideClose {
        void ok();

        void close();
    }
}
