/*
 * Holds one feed post with its author details, counters, image addresses and comments, and serves
 * it both as a list entry whose view kind comes from its type text and as a Parcelable.
 * writeToParcel writes every constructor field in declaration order, with the comments as a count
 * followed by each entry. Creator.createFromParcel reads them back in that same order, so adding,
 * removing or reordering a field must change both sides together. The view kind is not written;
 * each getItemType call works it out again from type.
 */
package com.quatetia.ui.home.bean

import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.entity.MultiItemEntity

data class TrendDataBean(
    var id:String,
    var userid:String,
    var title:String,
    var content:String,
    var source_list:List<String>, //图片地址
    var collect_num:String,
    var parse_num:String,
    var reply_num:String,  //评论数
    var view_num:String,
    val type:String,
    var tag:String,
    var nickname:String,
    var age:String,
    var sex:String,
    var avatar:String,
    var follow_num:String,
    var is_collect:Int,
    var is_follow:Int,
    var is_parse:Int,
    var comment_list:List<CommentData>
): MultiItemEntity, Parcelable{

    companion object {
        const val PIC = 0x01
        const val TEXT = 0x02

        @JvmField
        val CREATOR: Parcelable.Creator<TrendDataBean> = Creator()
    }

    /**
     * Each readString is forced non-null with !!, so a parcel holding a null string for any field
     * throws NullPointerException instead of building a bean.
     */
    class Creator : Parcelable.Creator<TrendDataBean> {
        override fun createFromParcel(parcel: Parcel): TrendDataBean {
            val id = parcel.readString()!!
            val userid = parcel.readString()!!
            val title = parcel.readString()!!
            val content = parcel.readString()!!
            val sourceList = parcel.createStringArrayList()!!
            val collectNum = parcel.readString()!!
            val parseNum = parcel.readString()!!
            val replyNum = parcel.readString()!!
            val viewNum = parcel.readString()!!
            val type = parcel.readString()!!
            val tag = parcel.readString()!!
            val nickname = parcel.readString()!!
            val age = parcel.readString()!!
            val sex = parcel.readString()!!
            val avatar = parcel.readString()!!
            val followNum = parcel.readString()!!
            val isCollect = parcel.readInt()
            val isFollow = parcel.readInt()
            val isParse = parcel.readInt()
            // comments are written as a count followed by each entry
            val commentCount = parcel.readInt()
            // The list is sized by the stored count, and a count of zero gives an empty list; each
            // CommentData read must take exactly what its writeToParcel wrote, or every later
            // entry is misread.
            val commentList = ArrayList<CommentData>(commentCount)
            repeat(commentCount) {
                commentList.add(CommentData.CREATOR.createFromParcel(parcel))
            }
            return TrendDataBean(
                    id,
                    userid,
                    title,
                    content,
                    sourceList,
                    collectNum,
                    parseNum,
                    replyNum,
                    viewNum,
                    type,
                    tag,
                    nickname,
                    age,
                    sex,
                    avatar,
                    followNum,
                    isCollect,
                    isFollow,
                    isParse,
                    commentList
            )
        }

        override fun newArray(size: Int): Array<TrendDataBean?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * It is declared in the class body, so the data class equals, hashCode and copy leave it out,
     * and it is not written to the parcel.
     */
    private var itemType: Int = 0

    /**
     * Maps type "pic" to PIC (1) and "text" to TEXT (2); any other value returns itemType
     * unchanged, which stays 0 because type is fixed at construction. The comparison is
     * case-sensitive, so "Pic" gives 0.
     */
    override fun getItemType(): Int {
        if(type.equals("pic")) {
            itemType = PIC
        }
        if(type.equals("text")) {
            itemType = TEXT
        }
        return itemType
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(userid)
        parcel.writeString(title)
        parcel.writeString(content)
        parcel.writeStringList(source_list)
        parcel.writeString(collect_num)
        parcel.writeString(parse_num)
        parcel.writeString(reply_num)
        parcel.writeString(view_num)
        parcel.writeString(type)
        parcel.writeString(tag)
        parcel.writeString(nickname)
        parcel.writeString(age)
        parcel.writeString(sex)
        parcel.writeString(avatar)
        parcel.writeString(follow_num)
        parcel.writeInt(is_collect)
        parcel.writeInt(is_follow)
        parcel.writeInt(is_parse)
        parcel.writeInt(comment_list.size)
        for (data in comment_list) {
            // Each comment is written with flags 0, whatever flags this method received.
            data.writeToParcel(parcel, 0)
        }
    }


}
