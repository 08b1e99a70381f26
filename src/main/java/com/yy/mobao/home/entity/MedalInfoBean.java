/*
 * Plain data holder for a medal answer, nested as data.medal.list; read-only getters expose each
 * medal and the gifts that light it, and nothing here computes or changes the values.
 */
package com.yy.mobao.home.entity;

import java.util.List;

/**
 * A user's medals: each medal (ListBean) with its picture, the gifts that light it, whether it is
 * lit (status 1), its tips and the cash reward for lighting it.
 */
public class MedalInfoBean {
    public DataBean data;

    public static class DataBean {
        public MedalBean medal;

        public static class MedalBean {
            public List<ListBean> list;

            public static class ListBean {
                private String img;
                private List<GiftBean> gift;
                /**
                 * 1 when the medal is lit; the shown code gives no meaning to other values.
                 */
                private int status;
                private String medal_tips;
                /**
                 * The reward is kept as text, not as a number.
                 */
                private String money;

                public String getImg() {
                    return img;
                }

                public List<GiftBean> getGift() {
                    return gift;
                }

                public int getStatus() {
                    return status;
                }

                public String getMedal_tips() {
                    return medal_tips;
                }

                public String getMoney() {
                    return money;
                }

                /** A gift that lights the medal, and how many of it were given. */
                public static class GiftBean {
                    private String name;
                    private String url;
                    /**
                     * Stays 0 when the answer leaves it out, since nothing else sets it.
                     */
                    private int giftNum;

                    public String getName() {
                        return name;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public int getGiftNum() {
                        return giftNum;
                    }
                }
            }
        }
    }
}
