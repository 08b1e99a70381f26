/*
 * Public mutable fields that the picker fills directly; nothing checks that they agree with each
 * other.
 */
package com.yy.mobao.personal.entity;

/**
 * One picked medium to publish: its local path, its cover picture, and whether it is a video.
 */
public class AddTrendsGridBean {
    public boolean isVideo;
    public String coverUrl;
    public String url;
}
