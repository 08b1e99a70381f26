/*
 * Carries one greet-all batch between screens as a Parcelable. The batch and its nested users each
 * write their fields one by one and are rebuilt through their CREATOR objects in the same order.
 * HomeActivity2 passes the batch as an intent extra to RandSendUserActivity.
 */
package com.yy.mobao.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One batch of users to greet all at once (RandSendUserActivity): the users (data), the greeting
 * offered (willmsg) and the other greetings to choose from (willmsg_list).
 */
public class RandSendUserBean implements Parcelable {
    private List<DataBean> data;
    private String willmsg;
    private List<String> willmsg_list;

    /**
     * Reads data, then willmsg, then willmsg_list; this order must match writeToParcel or the
     * fields shift.
     */
    protected RandSendUserBean(Parcel in) {
        // Each user is rebuilt through DataBean.CREATOR, matching writeTypedList below.
        data = in.createTypedArrayList(DataBean.CREATOR);
        willmsg = in.readString();
        willmsg_list = in.createStringArrayList();
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getWillmsg() {
        return willmsg;
    }

    public List<String> getWillmsg_list() {
        return willmsg_list;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(data);
        dest.writeString(willmsg);
        dest.writeStringList(willmsg_list);
    }

    @Override
    public int describeContents() {
        // 0: no field here holds a file descriptor.
        return 0;
    }

    /**
     * The platform uses this to rebuild the batch from an intent extra; newArray only sizes an
     * empty array.
     */
    public static final Creator<RandSendUserBean> CREATOR = new Creator<RandSendUserBean>() {
        @Override
        public RandSendUserBean createFromParcel(Parcel in) {
            return new RandSendUserBean(in);
        }

        @Override
        public RandSendUserBean[] newArray(int size) {
            return new RandSendUserBean[size];
        }
    };

    /** One user of the batch. */
    public static class DataBean implements Parcelable {
        private String userid;
        private String smallheadpho;

        /**
         * Reads userid, then smallheadpho, the order writeToParcel writes them in.
         */
        protected DataBean(Parcel in) {
            userid = in.readString();
            smallheadpho = in.readString();
        }

        public String getUserid() {
            return userid;
        }

        public String getSmallheadpho() {
            return smallheadpho;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(userid);
            dest.writeString(smallheadpho);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Lets the outer createTypedArrayList rebuild each user.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
