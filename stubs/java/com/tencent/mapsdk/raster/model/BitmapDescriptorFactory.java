/*
 * Stand-in for the Tencent 2D (raster) map SDK's BitmapDescriptorFactory: marker pictures from the
 * app's drawables.
 */
package com.tencent.mapsdk.raster.model;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
