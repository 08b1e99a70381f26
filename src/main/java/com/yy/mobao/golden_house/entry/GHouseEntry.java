/*
 * Plain pair built through the constructor; both fields stay public and can be reassigned.
 */
package com.yy.mobao.golden_house.entry;

/**
 * One banner entry: its picture and the link it opens.
 */
public class GHouseEntry {
    public String img;
    public String url;

    public GHouseEntry(String img, String url) {
        this.img = img;
        this.url = url;
    }
}
