/*
 * Holds app-wide values: fixed keys, mode strings and sex codes. It also holds mutable static
 * fields that other code reads and reassigns as shared session state. One helper styles a
 * WheelPicker with the app's colours, texts and dialog size. SELF_SEX, SELF_ID and SELF_HEAD_URL
 * are read from UserSession once, when this class is first loaded. They change only if code
 * assigns them again.
 */
package com.yy.mobao.common.constants;

import android.view.Gravity;

import cn.qqtheme.framework.picker.WheelPicker;
import cn.qqtheme.framework.widget.WheelView;

import com.yy.mobao.R;
import com.yy.mobao.app.MiChatApplication;
import com.yy.mobao.login.entity.UserSession;
import com.yy.mobao.personal.entity.Upgrade;
import com.yy.mobao.personal.model.SysParamBean;
import com.yy.mobao.utils.DimenUtil;

import java.util.ArrayList;

/**
 * Every field is static, so all readers share one copy for the whole process.
 */
public class AppConstants {
    public static final boolean isDebug = false;
    public static final String KEY = "download_ID";
    public static final String SYSTEM_SETTING = "systemsetting";
    public static final String WIFI_DOWNLOAD_SWITCH = "wifi_download_switch";
    public static final int ANIMATION_TYPE_SEND = 1;
    public static final int ANIMATION_TYPE_ACCEPT = 2;

    /**
     * sysParamBean and upgrade start as null and nothing here assigns them, so readers must handle
     * null.
     */
    public static SysParamBean sysParamBean;
    public static Upgrade upgrade;
    public static final int FAST_PAY = 1;
    public static final int FAST_VIP = 0;
    /**
     * These initializers run during class initialization. If UserSession has no user yet at that
     * moment, the fields keep whatever it returned then.
     */
    public static String SELF_SEX = UserSession.getUserSex();//用户性别
    public static String SELF_ID = UserSession.getUserid();//用户id
    public static String SELF_PASSWORD = "";//用户密码
    public static String SELF_HEAD_URL = UserSession.getSelfHeadpho();//头像地址
    public static String SELF_NICKNAME = "";//昵称
    public static final String KEFU_ONLINE = "客服在线";
    /**
     * Starts at 0 and is only changed by outside assignment, like the other non-final fields
     * below.
     */
    public static int AUTH_STATUS = 0;//实人认证状态
    public static boolean INVITATION = false;//是否机构用户
    public static String INVITATION_CODE = "";//机构号
    public static String VISITOR_NAME = "";//如果机构用户，将其昵称保存起来
    public static String VISITOR_HEAD = "";//如果是机构用户，将其头像保存起来


    public static String IMMODE_TYPE_AUDIO = "sound";
    public static String IMMODE_TYPE_VIDEO = "video";
    public static String IMMODE_TYPE_MESSAGE = "message";
    public static String IMMODE_TYPE_GIFT_SHOP = "store";
    public static String IMMODE_TYPE_LINK = "link";
    public static String IMMODE_TYPE_TREND = "trend";
    /**
     * Sex is coded as the strings "1" and "2", not ints, so compare these with equals against
     * SELF_SEX.
     */
    public static final String MAN = "1";// 男
    public static final String LADY = "2";// 女
    public static final String RSA = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnTfcMsx6f/PBCgHxU73C/FInS\n" +
            "Kzi5RTJJk1HX4DGOFl6vwlTRf2ON5kjzcq593PS/F9Ajc6lVg+3wrEYNizNUjjLN\n" +
            "nDgSayhGU2IKRYCrb/+LvCxvYDU2h/aMDc2vy5HzwGGqpI5dC5kbielJbocNyMd6\n" +
            "vWovg7un4OPlqLkFXQIDAQAB";

    /**
     * A shared mutable list that starts empty; every caller adds to and reads from the same
     * instance.
     */
    public static ArrayList<String> pay_list = new ArrayList<String>();

    public static String GIFTMODE_TYPE_MESSAGE = "message";
    public static String GIFTMODE_TYPE_CALL = "call";
    public static String GIFTMODE_TYPE_GUARD = "guard";
    public static String GIFTMODE_TYPE_STORE = "store";

    //系统客服账号
    public static String KEFU_ONLINE_ACCOUTN = "100000";


    /**
     * Styles the given picker in place and returns that same instance, so calls can be chained.
     * MiChatApplication's context must already exist.
     */
    public static WheelPicker setPickerConfig(WheelPicker picker) {
        MiChatApplication context = MiChatApplication.getContext();
        WheelView.DividerConfig config = new WheelView.DividerConfig();
        config.setRatio(1.0f);
        // Colours come from the single-argument Resources.getColor, which resolves the resource
        // without applying a theme.
        config.setColor(MiChatApplication.getContext().getResources().getColor(R.color.colorPrimary));
        picker.setDividerConfig(config);
        picker.setTopLineColor(MiChatApplication.getContext().getResources().getColor(R.color.colorPrimary));
        picker.setTextColor(MiChatApplication.getContext().getResources().getColor(R.color.TextColorPrimary));
        picker.setSubmitTextColor(MiChatApplication.getContext().getResources().getColor(R.color.colorPrimary));
        picker.setPressedTextColor(MiChatApplication.getContext().getResources().getColor(R.color.colorPrimary_s));
        picker.setCancelTextColor(MiChatApplication.getContext().getResources().getColor(R.color.divider_color));
        picker.setGravity(Gravity.CENTER);
        picker.setCancelText(MiChatApplication.getContext().getText(R.string.cancel));
        picker.setSubmitText(MiChatApplication.getContext().getText(R.string.ok));
        // DimenUtil.dp2px turns 8, 300 and 225 dp into pixels for the device density. The padding
        // and dialog size therefore scale with the screen.
        picker.setPadding(DimenUtil.dp2px(context, 8));
        picker.setSize(DimenUtil.dp2px(context, 300), DimenUtil.dp2px(context, 225));
        // Lets a tap outside the dialog dismiss the picker as a cancel.
        picker.setCanceledOnTouchOutside(true);
        return picker;
    }


}
