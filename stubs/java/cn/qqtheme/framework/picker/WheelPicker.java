// Stand-in for AndroidPicker (cn.qqtheme.framework): the common base of its wheel pickers. The
// setters only store their values for a concrete picker to use.
package cn.qqtheme.framework.picker;

import android.app.Activity;

import cn.qqtheme.framework.widget.WheelView;

/**
 * AndroidPicker's WheelPicker extends its confirm popup and is shown on screen; this stub has no
 * popup and no show, and draws nothing.
 */
public abstract class WheelPicker {

    protected final Activity activity;
    protected WheelView.DividerConfig dividerConfig;
    protected int topLineColor;
    protected int textColor;
    protected int submitTextColor;
    protected int pressedTextColor;
    protected int cancelTextColor;
    protected int gravity;
    protected CharSequence cancelText;
    protected CharSequence submitText;
    protected int padding;
    protected int width;
    protected int height;
    protected boolean canceledOnTouchOutside;

    protected WheelPicker(Activity activity) {
        this.activity = activity;
    }

    public void setDividerConfig(WheelView.DividerConfig config) {
        this.dividerConfig = config;
    }

    public void setTopLineColor(int color) {
        this.topLineColor = color;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public void setSubmitTextColor(int color) {
        this.submitTextColor = color;
    }

    public void setPressedTextColor(int color) {
        this.pressedTextColor = color;
    }

    public void setCancelTextColor(int color) {
        this.cancelTextColor = color;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setCancelText(CharSequence text) {
        this.cancelText = text;
    }

    public void setSubmitText(CharSequence text) {
        this.submitText = text;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }
}
