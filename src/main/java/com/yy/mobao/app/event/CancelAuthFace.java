package com.yy.mobao.app.event;

/**
 * Posted when the user gives up real-person verification on its result page: the verification screen closes.
 */
public class CancelAuthFace {
}
