/*
 * Stand-in for the vendor's TLS helper module's TLSConfiguration: the QQ and WeChat app
 * credentials, plain mutable strings that the app fills in from its backend's system settings.
 */
package com.mm.qcloud.sdk;

public class TLSConfiguration {
    public static String QQ_APP_ID = "";
    public static String QQ_APP_KEY = "";
    public static String WX_APP_ID = "";
    public static String WX_APP_SECRET = "";
}
