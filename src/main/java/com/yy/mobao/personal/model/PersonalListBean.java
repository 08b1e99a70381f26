/*
 * Holds the user's head picture URL in one public field.
 */
package com.yy.mobao.personal.model;

/**
 * The user's own parameters.
 */
public class PersonalListBean {
    public String headpho;
}
