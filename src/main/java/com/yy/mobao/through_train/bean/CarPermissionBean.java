/*
 * Holder of the permission answer: data and its status are public fields read directly, while
 * ext's dialog texts sit behind getters.
 */
package com.yy.mobao.through_train.bean;

/**
 * The through-train permission (/through_train/get_car_permission.php): status 1 with the free
 * through-train dialog's texts in ext.
 */
public class CarPermissionBean {
    public DataBean data;

    public static class DataBean {
        public int status;
        public Ext ext;

        public static class Ext {
            private String title;
            private String content;
            /**
             * The validity text is kept as a string, ready to show.
             */
            private String validity;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getValidity() {
                return validity;
            }
        }
    }
}
