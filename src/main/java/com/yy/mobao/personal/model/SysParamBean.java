package com.yy.mobao.personal.model;

/**
 * The system parameters the server sends at start-up.
 */
public class SysParamBean {
}
