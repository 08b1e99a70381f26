/*
 * Plain data holder for one search page; each user's fields are public strings read directly, with
 * sex and is_follow kept as codes.
 */
package com.yy.mobao.home.entity;

import java.util.List;

/**
 * One page of the user search: the users matching the filters.
 */
public class SearchResultBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A user found: id, nickname, head picture, age, area, sex ("1" man, "2" woman) and whether the
     * searcher follows them ("Y"/"N").
     */
    public static class DataBean {
        public String userid;
        public String nickname;
        public String headpho;
        public String age;
        public String area;
        public String sex;
        /**
         * Holds "Y" or "N" as text, not as a boolean.
         */
        public String is_follow;
    }
}
