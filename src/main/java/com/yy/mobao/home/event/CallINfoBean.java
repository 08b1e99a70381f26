package com.yy.mobao.home.event;

/**
 * Posted when a call screen opens.
 */
public class CallINfoBean {
}
