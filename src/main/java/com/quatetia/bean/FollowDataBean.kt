/*
 * Holds a followed user's profile as seven strings plus an optional nested DynamecDataBean, and
 * lets it pass through an Android Parcel. writeToParcel writes the strings in declaration order,
 * then an Int presence flag and, when that flag is 1, the nested record. The Parcel constructor
 * reads everything back in that exact order, so the two must change together.
 */
package com.quatetia.bean

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

data class FollowDataBean(
        val id: String,
        val userid: String,
        val nickname: String,
        val avatar: String,
        val text: String,
        val age: String,
        val sex: String,
        var dynamec: DynamecDataBean? = null
):Parcelable {

    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!, parcel.run {
        // A nonzero flag means writeToParcel wrote the nested record right after it; 0 leaves
        // dynamec null.
        if (readInt() != 0) parcelableCreator<DynamecDataBean>().createFromParcel(this)
        else null
    }) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(userid)
        parcel.writeString(nickname)
        parcel.writeString(avatar)
        parcel.writeString(text)
        parcel.writeString(age)
        parcel.writeString(sex)
        dynamec?.run {
            parcel.writeInt(1)
            writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<FollowDataBean> {
        override fun createFromParcel(parcel: Parcel): FollowDataBean {
            return FollowDataBean(parcel)
        }

        override fun newArray(size: Int): Array<FollowDataBean?> {
            return arrayOfNulls(size)
        }
    }

}
