/*
 * Plain data holder for the list of card users; only is_say_hello_gift can be changed after
 * parsing, so a card can be marked as greeted in place.
 */
package com.yy.mobao.home.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The users offered to the swipe cards of MoMoActivity (data), as the home tab fetches them.
 */
public class MomoUserBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /** One user of the cards; is_say_hello_gift is 1 once the user was accosted today. */
    public static class DataBean {
        private String userid;
        private String nickname;
        private String headpho;
        /**
         * Gson fills this from either a "gender" or a "sex" key, so both answer shapes land in one
         * field.
         */
        @SerializedName(value = "gender", alternate = {"sex"})
        private String gender;
        private String age;
        private String area;
        private int is_say_hello_gift;

        public String getUserid() {
            return userid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadpho() {
            return headpho;
        }

        /** "1" man, "2" woman. */
        public String getGender() {
            return gender;
        }

        public String getAge() {
            return age;
        }

        public String getArea() {
            return area;
        }

        public int getIs_say_hello_gift() {
            return is_say_hello_gift;
        }

        /**
         * Lets a caller set the flag to 1 after a greeting, so the card shows the user as accosted
         * without a new fetch.
         */
        public void setIs_say_hello_gift(int is_say_hello_gift) {
            this.is_say_hello_gift = is_say_hello_gift;
        }
    }
}
