/*
 * Holds one uploaded file's URL, set once through the constructor and read-only afterwards.
 */
package com.yy.mobao.personal.model;

/**
 * One file uploaded to cloud storage: the URL it is served at.
 */
public class QiniuUploadParams {
    private String imgUrl;

    public QiniuUploadParams(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
