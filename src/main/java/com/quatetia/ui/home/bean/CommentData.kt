/*
 * Pairs a comment's content with its replies and makes the pair Parcelable. The content bean is
 * written first, then the reply count, then each reply; createFromParcel reads them back in
 * exactly that order.
 */
package com.quatetia.ui.home.bean

import android.os.Parcel
import android.os.Parcelable

data class CommentData(
        var content: ContentDataBean,
        var reply_list: List<ReplyListBean>
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        content.writeToParcel(dest, 0)
        // The count lets the reader know how many replies follow. For two replies the parcel holds
        // the content strings, then 2, then reply one, then reply two.
        dest.writeInt(reply_list.size)
        reply_list.forEach {
            it.writeToParcel(dest, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CommentData> {
        override fun createFromParcel(parcel: Parcel): CommentData {
            val content = ContentDataBean.CREATOR.createFromParcel(parcel)
            val replyList: MutableList<ReplyListBean> = ArrayList()
            // readInt runs once when the range is built, so the loop runs exactly that many times;
            // a count of 0 yields an empty list.
            for (i in 0 until parcel.readInt()) {
               replyList.add(ReplyListBean.CREATOR.createFromParcel(parcel))
            }
            return CommentData(content, replyList)

        }

        override fun newArray(size: Int): Array<CommentData?> {
            return arrayOfNulls(size)
        }
    }
}
