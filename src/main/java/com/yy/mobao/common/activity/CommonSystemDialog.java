/*
 * An Activity shown as a dialog that reads a JSON message from its intent extra and shows an
 * avatar, a nickname, a text and up to two buttons. initView looks up the views and then calls
 * setData, which parses the JSON into commonMsgBean, the state that gotoPage reads later. setData
 * also replaces the contents of the shared AppConstants.pay_list with the first button's pay_list.
 * A button click passes that button's quick_pay to SendGiftUtil and then finishes; the close icon
 * only finishes. A touch-down outside the window is consumed.
 */
package com.yy.mobao.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.yy.mobao.R;
import com.yy.mobao.chat.bean.CommonMsgBean;
import com.yy.mobao.common.base.MichatBaseActivity;
import com.yy.mobao.common.constants.AppConstants;
import com.yy.mobao.common.utils.GlideInstance;
import com.yy.mobao.utils.GsonUtil;
import com.yy.mobao.utils.SendGiftUtil;

/**
 * 显示消息内容和按钮的对话框页面
 */
public class CommonSystemDialog extends MichatBaseActivity implements View.OnClickListener {
    String TAG = CommonSystemDialog.class.getSimpleName();
    /**
     * Callers put the message JSON under this extra key.
     */
    public static String intentKey = "CommonSystemDialog";
    CommonMsgBean commonMsgBean = null;

    CircleImageView iv_headpho;

    ImageView iv_close;

    RoundButton btn_1;

    RoundButton btn_2;

    TextView txt_nikename;

    TextView txt_content;
    String jsonData = null;


    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // Both window settings must be made before any content is added, because
        // requestWindowFeature is rejected once content exists.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //不显示标题栏

    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.common_dialog;
    }

    @Override
    protected void initView() {
        Log.i(TAG, "initView");
        iv_headpho = (CircleImageView) findViewById(R.id.iv_headpho);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        btn_1 = (RoundButton) findViewById(R.id.btn_1);
        btn_2 = (RoundButton) findViewById(R.id.btn_2);
        txt_nikename = (TextView) findViewById(R.id.txt_nikename);
        txt_content = (TextView) findViewById(R.id.txt_content);
        // setData writes into the views, so it must run after every findViewById above.
        setData();


        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CommonSystemDialog.this.finish();
            }
        });

        btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // btn_1 uses button entry 0 and btn_2 uses entry 1, in the same order setData used
                // for their labels.
                gotoPage(0);
                CommonSystemDialog.this.finish();
            }
        });
        btn_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoPage(1);
                CommonSystemDialog.this.finish();
            }
        });

    }

    void gotoPage(int i) {
        // With no message or no buttons, the click only finishes the dialog.
        if (commonMsgBean == null) return;
        if ((commonMsgBean.getBotton() == null)) return;
        if ((commonMsgBean.getBotton().size() == 0)) return;
        new SendGiftUtil().analysisGiftData(this, commonMsgBean.getBotton().get(i).quick_pay, 0);
    }

    void setData() {
        // Any exception from parsing or from filling the views is printed and swallowed, which can
        // leave the dialog partly filled.
        try {
            String jsonData = getIntent().getStringExtra(intentKey);
            Log.e("------------", "setData: " + jsonData);
            if (jsonData != null) {
                commonMsgBean = GsonUtil.parseJsonWithGson(jsonData, CommonMsgBean.class);
            }
            // A missing message or button list returns before any text, image or button label is
            // set.
            if (commonMsgBean == null) return;
            if (commonMsgBean.getBotton() == null) return;
            // An empty button list makes get(0) throw. The catch below handles it, so none of the
            // content is shown.
            if (commonMsgBean.getBotton().get(0) != null) {
                if (commonMsgBean.getBotton().get(0).pay_list != null) {
                    // Clearing before addAll replaces the shared list's contents instead of
                    // appending to them.
                    AppConstants.pay_list.clear();
                    AppConstants.pay_list.addAll(commonMsgBean.getBotton().get(0).pay_list);
                    Log.i(TAG, "setData: 清理");
                }
            }

            //设置文字
            txt_content.setText(commonMsgBean.text);
            txt_nikename.setText(commonMsgBean.nickname);
            //设置图片
            GlideInstance.with(this)
                    .load(commonMsgBean.getHeadphoto())
                    .dontAnimate()
                    .priority(Priority.HIGH) //设置优先级:优先级顺序(Priority.IMMEDIATE)>Priority.HIGH>Priority.NORMAL
                    .placeholder(R.drawable.head_default)
                    .into(iv_headpho);
            // Only lists of exactly one or two buttons make the buttons visible and labelled here.
            if (commonMsgBean.getBotton().size() == 1) {
                btn_1.setVisibility(View.VISIBLE);
                btn_1.setText(commonMsgBean.getBotton().get(0).getName());
            }
            if (commonMsgBean.getBotton().size() == 2) {
                btn_1.setVisibility(View.VISIBLE);
                btn_2.setVisibility(View.VISIBLE);
                btn_1.setText(commonMsgBean.getBotton().get(0).getName());
                btn_2.setText(commonMsgBean.getBotton().get(1).getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i(TAG, "onNewIntent");
        // Later getIntent calls return this new intent. The views are not filled again here.
        setIntent(intent);

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        isOutOfBounds(this, event);
        //当前点击的位置在activity之外就不处理
        if (event.getAction() == MotionEvent.ACTION_DOWN && isOutOfBounds(this, event))
            return true;   //返回 true消费掉事件
        // Touches inside the window, and any action other than down, get the default handling.
        return super.onTouchEvent(event);
    }

    /**
     * 判断点击事件是否在活动范围之外
     */
    private boolean isOutOfBounds(Activity context, MotionEvent event) {
        // Coordinates are relative to the window, and slop widens its edges. With a slop of 16 and
        // a width of 1080, x = -10 counts as inside, while x = -20 or x = 1100 counts as outside.
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = context.getWindow().getDecorView();
        return (x < -slop) ||
                (y < -slop) ||
                (x > (decorView.getWidth() + slop)) ||
                (y > (decorView.getHeight() + slop));
    }

}
