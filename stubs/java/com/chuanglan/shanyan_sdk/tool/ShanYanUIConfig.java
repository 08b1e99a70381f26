/*
 * Stand-in for ShanYan's one-key login SDK (com.chuanglan.shanyan_sdk, a carrier sign-in service that
 * no registry serves): the look of its authorisation page. The page never opens here, so the builder
 * keeps only the custom views the app adds to it.
 */
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ShanYanUIConfig {
    /** The app's own views on the page. */
    public final List<View> customViews;

    ShanYanUIConfig(List<View> customViews) {
        this.customViews = customViews;
    }

    /** Told of a tap on a custom view. */
    public interface CustomViewListener {
        void onClick(View view);
    }

    public static class Builder {
        private final List<View> customViews = new ArrayList<>();

        public Builder setAuthNavHidden(boolean hidden) { return this; }

        public Builder setLogoHidden(boolean hidden) { return this; }

        public Builder setNumberSize(int size) { return this; }

        public Builder setNumFieldOffsetY(int y) { return this; }

        public Builder setNumberBold(boolean bold) { return this; }

        public Builder setLogBtnText(String text) { return this; }

        public Builder setLogBtnTextColor(int color) { return this; }

        public Builder setLogBtnImgPath(Drawable drawable) { return this; }

        public Builder setLogBtnOffsetY(int y) { return this; }

        public Builder setLogBtnTextSize(int size) { return this; }

        public Builder setLogBtnHeight(int height) { return this; }

        public Builder setLogBtnWidth(int width) { return this; }

        public Builder setAuthBGImgPath(Drawable drawable) { return this; }

        public Builder setPrivacyOffsetY(int y) { return this; }

        public Builder setPrivacyTextSize(int size) { return this; }

        public Builder setPrivacyText(String text, String and1, String and2, String and3, String end) { return this; }

        public Builder setPrivacyCustomToastText(String text) { return this; }

        public Builder setAppPrivacyColor(int textColor, int linkColor) { return this; }

        public Builder setCheckBoxHidden(boolean hidden) { return this; }

        public Builder setPrivacyState(boolean checked) { return this; }

        public Builder setcheckBoxOffsetXY(int x, int y) { return this; }

        public Builder addCustomView(View view, boolean finish, boolean type, CustomViewListener listener) {
            customViews.add(view);
            return this;
        }

        public Builder setDialogTheme(boolean dialog, int width, int height, int x, int y, boolean bottom) { return this; }

        public Builder setCheckedImgPath(Drawable drawable) { return this; }

        public Builder setUncheckedImgPath(Drawable drawable) { return this; }

        public ShanYanUIConfig build() {
            return new ShanYanUIConfig(customViews);
        }
    }
}
