/*
 * Answer for a user's video list. OtherUserInfoPageFragment hands data straight to the grid
 * adapter, so a null data shows nothing new. Counts and status arrive as strings, not numbers.
 */
package com.yy.mobao.douyin.entity;

import java.util.List;

/**
 * A user's short videos (/sv/get_sv_list.php): each with its cover, title, review status ("0" under
 * review, "1" passed, "2" not passed), how many accosted it (praise) and how many with a gift
 * (praise_xhn), and the gift's picture.
 */
public class SVMyList {
    public int errno;
    public String content;
    public List<DataBean> data;

    public static class DataBean {
        public String id;
        public String title;
        public String img_url;
        public String video_url;
        public String status;
        public String praise;
        public String praise_xhn;
        public String gift_img;
    }
}
