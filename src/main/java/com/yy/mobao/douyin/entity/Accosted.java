/*
 * Server answer for the videos the user accosted: errno and content give the outcome, and
 * data.list holds one entry per accosted video.
 */
package com.yy.mobao.douyin.entity;

import java.util.List;

/**
 * The short videos one accosted: the owner, the video's cover (img_url), when, what was said and the
 * gift's picture when one was sent.
 */
public class Accosted {
    /**
     * The same status pair as SResult; data may be null when the answer carries none.
     */
    public int errno;
    public String content;
    public DataBean data;

    public static class DataBean {
        public List<ListBean> list;

        public static class ListBean {
            public String headpho;
            public String nickname;
            public String time;
            public String content;
            public String img_url;
            public String gift_img;
        }
    }
}
