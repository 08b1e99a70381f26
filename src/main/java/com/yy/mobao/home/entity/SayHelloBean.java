/*
 * Plain data holder; its four fields match what GiftsService.sendGiftAnimation takes: url,
 * greeting, id and name.
 */
package com.yy.mobao.home.entity;

/**
 * The answer of the say-hello gift (/gift/say_hello.php).
 */
public class SayHelloBean {

    /** The gift paid for the greeting and the greeting to send with it. */
    public static class DateBean {
        public String gift_url;
        public String say_msg;
        public String gift_id;
        public String gift_name;
    }
}
