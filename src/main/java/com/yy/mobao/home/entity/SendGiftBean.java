package com.yy.mobao.home.entity;

/**
 * The server's answer to a gift sent; its callers only learn that the gift went.
 */
public class SendGiftBean {
}
