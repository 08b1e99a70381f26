package com.yy.mobao.speed_call.entity;

/**
 * Speed-match terms: the price per minute, the pay icon and the pay link.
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
        private String price;
        private String pay_icon;
        private String quick_pay;

        public String getPrice() {
            return price;
        }

        public String getPay_icon() {
            return pay_icon;
        }

        public String getQuick_pay() {
            return quick_pay;
        }
    }
}
