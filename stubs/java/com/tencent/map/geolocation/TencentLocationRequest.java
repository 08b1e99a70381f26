/*
 * Stand-in for Tencent's location SDK's TencentLocationRequest: the options of a location request
 * (only the defaults are used).
 */
package com.tencent.map.geolocation;

public final class TencentLocationRequest {
    private TencentLocationRequest() {
    }

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }
}
