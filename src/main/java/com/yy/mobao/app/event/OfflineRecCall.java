/*
 * Mutable static state shared across the process: a flag, and a delay in ms of 10 000 by default.
 */
package com.yy.mobao.app.event;

/**
 * Start-up flag for calls received while offline: initFlag turns true appLunchTime ms after the
 * deferred initialisation, so call signals replayed at launch can be told apart.
 */
public class OfflineRecCall {
    public static boolean initFlag = false;
    public static long appLunchTime = 10 * 1000L;
}
