/*
 * Read-only holder of a show answer: data.type chooses pictures or video, and data.list carries
 * both URL fields.
 */
package com.yy.mobao.speed_call.entity;

import java.util.List;

/**
 * A user's speed-match show: type "0" pictures (list.img_url), otherwise a video (list.video_url);
 * and the user's price per minute.
 */
public class SpeedShow {
    private int errno;
    private String content;
    /**
     * price sits at the top level beside data, not inside it.
     */
    private String price;
    private DataBean data;

    public int getErrno() {
        return errno;
    }

    public String getContent() {
        return content;
    }

    public String getPrice() {
        return price;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String type;
        private ListBean list;

        public String getType() {
            return type;
        }

        public ListBean getList() {
            return list;
        }
    }

    /**
     * A sibling of DataBean rather than nested in it, though DataBean.list holds one; a reader
     * uses only the field that matches type.
     */
    public static class ListBean {
        private List<String> img_url;
        private String video_url;

        public List<String> getImg_url() {
            return img_url;
        }

        public String getVideo_url() {
            return video_url;
        }
    }
}
