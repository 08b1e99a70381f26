/*
 * The list is built by SoulService, which wraps the parsed DataBean array. DataBean has only
 * getters, so its id, image and name come from the response as parsed.
 */
package com.yy.mobao.soul.api;

import java.util.List;

/**
 * The soul labels a woman chooses from, each a picture.
 */
public class LabelInfoBean {
    private List<DataBean> data;

    public LabelInfoBean(List<DataBean> data) {
        this.data = data;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String image;
        private String name;

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }
    }
}
