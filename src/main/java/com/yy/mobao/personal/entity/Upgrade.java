package com.yy.mobao.personal.entity;

/**
 * An app upgrade notice.
 */
public class Upgrade {
}
