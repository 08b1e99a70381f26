/*
 * Stand-in for the Tencent 2D (raster) map SDK's TencentMap: the map a MapView shows. It keeps the
 * camera (centre, zoom), the markers and circles added to it, and tells OnMapLoadedListener once the
 * view is on screen. No tiles are fetched.
 */
package com.tencent.tencentmap.mapsdk.map;

import com.tencent.mapsdk.raster.model.Circle;
import com.tencent.mapsdk.raster.model.CircleOptions;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class TencentMap {
    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    private final MapView view;
    private LatLng center = new LatLng(39.908823, 116.39747);
    private int zoom = 11;
    private final List<Marker> markers = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private OnMapLoadedListener onMapLoadedListener;
    private boolean loaded;

    TencentMap(MapView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, view::invalidate);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options, view::invalidate);
        circles.add(circle);
        view.invalidate();
        return circle;
    }

    /** Moves the camera to the point (at once: no animation here). */
    public void animateTo(LatLng latLng) {
        center = latLng;
        view.invalidate();
    }

    public void setZoom(int zoom) {
        this.zoom = Math.max(3, Math.min(19, zoom));
        view.invalidate();
    }

    public int getZoomLevel() {
        return zoom;
    }

    public LatLng getMapCenter() {
        return center;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        onMapLoadedListener = listener;
    }

    List<Marker> markers() {
        return markers;
    }

    List<Circle> circles() {
        return circles;
    }

    /** The view is on screen: the map counts as loaded, once. */
    void loaded() {
        if (loaded) {
            return;
        }
        loaded = true;
        if (onMapLoadedListener != null) {
            onMapLoadedListener.onMapLoaded();
        }
    }
}
