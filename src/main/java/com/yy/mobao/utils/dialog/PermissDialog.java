/*
 * Shows a permission hint dialog built from the promiss_dialog layout, with a close icon and an ok
 * button. onCreate inflates the layout, wires both views and then sets the layout as content.
 * Either view dismisses the dialog and then calls the single close method of the PermissClose
 * callback, so the caller cannot tell which one was pressed.
 */
package com.yy.mobao.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.mobao.R;

//权限提示窗
public class PermissDialog extends Dialog {

    /**
     * Set only by the two-argument constructor; both click listeners call it without a null check.
     */
    private PermissClose permissClose;
    private Context context;

    public PermissDialog(Context context) {
        super(context);
        this.context = context;
    }

    public PermissDialog(Context context, PermissClose permissClose) {
        super(context);
        this.context = context;
        this.permissClose = permissClose;
    }

    public PermissDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected PermissDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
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
        View inflate = LayoutInflater.from(context).inflate(R.layout.promiss_dialog, null, false);
        initView(inflate);
        return inflate;
    }


    private void initView(View inflate) {
        ImageView ivClose = inflate.findViewById(R.id.iv_close);
        TextView tvOk = inflate.findViewById(R.id.tv_ok);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Same action as the ok button below: dismiss first, then notify.
                permissClose.close();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                permissClose.close();
            }
        });


    }

    /**
     * The only callback, fired after dismissal by both the close icon and the ok button.
     */
    public interface PermissClose {
        void close();
    }
}
