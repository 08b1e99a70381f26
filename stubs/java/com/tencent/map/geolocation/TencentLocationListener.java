/*
 * Stand-in for Tencent's location SDK's TencentLocationListener: receives fixes (error code
 * TencentLocation.ERROR_OK) or error answers, and status changes.
 */
package com.tencent.map.geolocation;

public interface TencentLocationListener {
    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
