/*
 * Pairs a local file with the storage name it is uploaded under; both fields are public.
 */
package com.yy.mobao.personal.model;

import java.io.File;

/**
 * One local file of a batch upload and the name it is stored under.
 */
public class QiniuFileBean {
    public File file;
    public String fileName;
}
