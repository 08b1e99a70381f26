/*
 * Stand-in for Tencent's location SDK's TencentLocation: one location fix (or the error answer in its
 * place). The served location AAR's obfuscated classes don't pass the JVM's bytecode verifier, so it
 * can't run under Robolectric.
 */
package com.tencent.map.geolocation;

public interface TencentLocation {
    int ERROR_OK = 0;
    int ERROR_NETWORK = 1;

    double getLatitude();

    double getLongitude();

    /** Accuracy radius in metres. */
    float getAccuracy();

    String getName();

    String getAddress();
}
