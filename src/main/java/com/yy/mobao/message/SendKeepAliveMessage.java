/*
 * Both static methods have empty bodies, so calling either one has no effect.
 */
package com.yy.mobao.message;

public class SendKeepAliveMessage {

    public static void sendKeepAliveMessage() {
    }

    public static void stopTimer() {
    }
}
