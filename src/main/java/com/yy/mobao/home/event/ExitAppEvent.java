package com.yy.mobao.home.event;

/**
 * Posted when the app exits: the IM service logs out and stops.
 */
public class ExitAppEvent {
}
