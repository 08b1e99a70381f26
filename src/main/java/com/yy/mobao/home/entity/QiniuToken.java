/*
 * Plain data holder filled from the ticket answer's token and savepath keys.
 */
package com.yy.mobao.home.entity;

/**
 * The upload ticket of a cloud upload: the token and the folder (savepath) the files go to.
 */
public class QiniuToken {
    public String token;
    public String savepath;
}
