/*
 * Stand-in for the Tencent 2D (raster) map SDK's BitmapDescriptor: the picture of a marker, here the
 * drawable resource it names.
 */
package com.tencent.mapsdk.raster.model;

public class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
