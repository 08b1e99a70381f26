/*
 * Carries a share's title, text and link and flattens them into a Parcel, so they can travel in a
 * Bundle, as ShareBottomDialog's arguments do.
 */
package com.yy.mobao.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the share sheet (ShareBottomDialog) shares: a title, a line of text and the link.
 */
public class ShareInfo implements Parcelable {
    public String title;
    public String content;
    public String url;

    public ShareInfo(String title, String content, String url) {
        this.title = title;
        this.content = content;
        this.url = url;
    }

    /**
     * Reads in the same order that writeToParcel writes (title, content, url); changing one order
     * without the other swaps the fields.
     */
    protected ShareInfo(Parcel in) {
        title = in.readString();
        content = in.readString();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShareInfo> CREATOR = new Creator<ShareInfo>() {
        @Override
        public ShareInfo createFromParcel(Parcel in) {
            return new ShareInfo(in);
        }

        @Override
        public ShareInfo[] newArray(int size) {
            return new ShareInfo[size];
        }
    };
}
