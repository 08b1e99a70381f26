/*
 * Stand-in for the Tencent 2D (raster) map SDK's Circle: a filled circle on the map (centre, radius
 * in metres), such as a location's accuracy.
 */
package com.tencent.mapsdk.raster.model;

public class Circle {
    private LatLng center;
    private double radius;
    private final int fillColor;
    private final Runnable onChange;

    /** Made by TencentMap.addCircle; onChange redraws the map. */
    public Circle(CircleOptions options, Runnable onChange) {
        this.center = options.center;
        this.radius = options.radius;
        this.fillColor = options.fillColor;
        this.onChange = onChange;
    }

    public void setCenter(LatLng center) {
        this.center = center;
        onChange.run();
    }

    public LatLng getCenter() {
        return center;
    }

    public void setRadius(double radius) {
        this.radius = radius;
        onChange.run();
    }

    public double getRadius() {
        return radius;
    }

    public int getFillColor() {
        return fillColor;
    }
}
