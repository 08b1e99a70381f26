/*
 * Parcelable written by hand: writeToParcel and createFromParcel must use the same field order, id
 * through content, or values land in the wrong fields.
 */
package com.quatetia.ui.home.bean

import android.os.Parcel
import android.os.Parcelable

/** A reply to a comment: who replied (id, avatar, nickname), when, and what. */
data class ReplyListBean(
    var id: String,
    var user_id: String,
    var avatar: String,
    var nickname: String,
    var time: String,
    var content: String
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(user_id)
        dest.writeString(avatar)
        dest.writeString(nickname)
        dest.writeString(time)
        dest.writeString(content)
    }

    /**
     * None of the fields is a file descriptor, so no content flags are set.
     */
    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ReplyListBean> {
        /**
         * Reads back in write order; a null string from the parcel becomes empty, since the
         * constructor takes only non-null values.
         */
        override fun createFromParcel(parcel: Parcel) = ReplyListBean(
            parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: "",
            parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: ""
        )

        override fun newArray(size: Int): Array<ReplyListBean?> = arrayOfNulls(size)
    }
}
