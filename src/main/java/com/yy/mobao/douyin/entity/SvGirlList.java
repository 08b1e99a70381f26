/*
 * Answer read by SVGActivity for one's own short videos: data.list holds the videos, each with its
 * accosters in hello_list.
 */
package com.yy.mobao.douyin.entity;

import java.util.List;

/**
 * A woman's short videos with who accosted them (/sv/get_sv_girl_list.php): the owner's name and
 * head picture, the title (content), the review status (video_status), the counts of text and gift
 * greetings, and the accosters (hello_list).
 */
public class SvGirlList {
    public int errno;
    public String content;
    public DataBean data;

    public static class DataBean {
        public List<ListBean> list;

        public static class ListBean {
            public String id;
            public String user_id;
            public String nickname;
            public String headpho;
            public String content;
            public String img_url;
            public String time;
            public String video_url;
            /**
             * This list's name for the review status that SVMyList calls status.
             */
            public String video_status;
            public String gift_img;
            /**
             * hello_text and hello_gift are the counts, kept as strings and not parsed here.
             */
            public String hello_text;
            public String hello_gift;
            public List<HelloListBean> hello_list;

            /** One accoster: who, when, what they said, and the gift when they sent one. */
            public static class HelloListBean {
                public String user_id;
                public String nickname;
                public String headpho;
                public String time;
                public String content;
                /**
                 * The only boolean among string fields, so the answer must carry true or false
                 * here; it marks whether gift_img belongs to this greeting.
                 */
                public boolean isGift;
                public String gift_img;
            }
        }
    }
}
