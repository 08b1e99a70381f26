/*
 * Holds only a log tag constant and has no methods.
 */
package com.yy.mobao.impush;

public class MyFirebaseInstanceIDService {
    private static final String TAG = "InstanceID";
}
