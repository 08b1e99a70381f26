/*
 * A single public field, set and read directly with no accessors.
 */
package com.yy.mobao.douyin.entity;

/**
 * A video shown in a banner by its cover picture.
 */
public class VideoEntity {
    public String coverUrl;
}
