/*
 * Read-only holder of the accept answer, with getters and no setters. call_time and quick_pay stay
 * strings, so a caller that needs seconds must parse call_time.
 */
package com.yy.mobao.speed_call.entity;

/**
 * Answer to accepting a speed-match call: errno 0 accepted (data.call_time is the longest call in
 * seconds), -5 the caller must pay first (data.quick_pay is the pay link).
 */
public class SpeedAccept {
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
        private String call_time;
        private String quick_pay;

        public String getCall_time() {
            return call_time;
        }

        public String getQuick_pay() {
            return quick_pay;
        }
    }
}
