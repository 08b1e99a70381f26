/*
 * Read-only holder of the speed terms answer: errno and content form the envelope, and the terms
 * sit in data. Prices stay strings, while total_num is an int; gifts and the recharge offer are
 * nested beans.
 */
package com.yy.mobao.speed_call.entity;

import java.util.List;

/**
 * Speed-match terms: the price per minute, the pay icon and the pay link; how many are in the
 * speed pool, the gifts offered on the speed screens and the recharge offer.
 */
public class SpeedInfo {
    private int errno;
    private String content;
    private DataBean data;

    public int getErrno() {
        return errno;
    }

    public String getContent() {
        return content;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Price per minute, kept as a string for display.
         */
        private String price;
        private String pay_icon;
        private String quick_pay;
        /**
         * Number of users in the speed pool; an int, so it is 0 until set.
         */
        private int total_num;
        /**
         * One GiftBean per offered gift.
         */
        private List<GiftBean> gift;
        private ProductBean product;

        public String getPrice() {
            return price;
        }

        public String getPay_icon() {
            return pay_icon;
        }

        public String getQuick_pay() {
            return quick_pay;
        }

        public int getTotal_num() {
            return total_num;
        }

        public List<GiftBean> getGift() {
            return gift;
        }

        public ProductBean getProduct() {
            return product;
        }

        /**
         * A gift offered on the speed screens: its id, name, image and price, all as strings.
         */
        public static class GiftBean {
            private String id;
            private String name;
            private String image;
            private String price;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getImage() {
                return image;
            }

            public String getPrice() {
                return price;
            }
        }

        /** The recharge offer: price in yuan for gold coins. */
        public static class ProductBean {
            private String price;
            /**
             * Gold coins given for price; a string like price.
             */
            private String gold;

            public String getPrice() {
                return price;
            }

            public String getGold() {
                return gold;
            }
        }
    }
}
