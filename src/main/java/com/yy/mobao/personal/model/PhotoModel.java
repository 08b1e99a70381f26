/*
 * A Serializable album photo that can travel in an intent; the constructor sets both URLs.
 */
package com.yy.mobao.personal.model;

import java.io.Serializable;

/**
 * One photo of a user's album: the full picture's URL and its cover (thumbnail) URL.
 */
public class PhotoModel implements Serializable {
    public String url;
    public String converurl;

    public PhotoModel(String url, String converurl) {
        this.url = url;
        this.converurl = converurl;
    }
}
