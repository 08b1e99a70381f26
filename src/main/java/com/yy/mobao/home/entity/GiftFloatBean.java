/*
 * Plain data holder; the public list is filled from the gift-float answer and read as is.
 */
package com.yy.mobao.home.entity;

import java.util.List;

/**
 * The floating gift banner shown on call screens: one line of text per recent gift.
 */
public class GiftFloatBean {
    public List<String> data;
}
