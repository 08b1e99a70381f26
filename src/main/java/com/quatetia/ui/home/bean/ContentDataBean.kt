/*
 * Holds one comment's id, avatar, nickname, sex, time, text and user_id, and turns it into a
 * Parcel as seven strings in declaration order. The companion is named CREATOR, so Android finds
 * it as the class's static CREATOR field when it rebuilds the object.
 */
package com.quatetia.ui.home.bean

import android.os.Parcel
import android.os.Parcelable

data class ContentDataBean(
        var id: String,
        var avatar: String,
        var nickname: String,
        var sex: String,
        var time: String,
        var content: String,
        var user_id: String
) : Parcelable {
    /**
     * A Parcel stores no field names, so this order must match createFromParcel. Swapping two
     * writes would silently swap those values.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(avatar)
        dest.writeString(nickname)
        dest.writeString(sex)
        dest.writeString(time)
        dest.writeString(content)
        dest.writeString(user_id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContentDataBean> {
        override fun createFromParcel(parcel: Parcel): ContentDataBean {
            // The seven reads fill the constructor in the same order as writeToParcel wrote them,
            // from id through user_id.
            return ContentDataBean(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<ContentDataBean?> {
            return arrayOfNulls(size)
        }
    }
}
