/*
 * Immutable once built: the constructor sets its four fields, and they are only read afterwards.
 */
package com.yy.mobao.chat.bean;

/**
 * A location sent in the chat: the point (lat, lng in degrees), the place's name (poi) and address.
 * Travels as JSON: MyLocationActivity's result, the location message's content, SeeLocationActivity's
 * "location" extra.
 */
public class LocationInfoBean {
    /**
     * Degrees: lat ranges from -90 to 90, lng from -180 to 180.
     */
    private double lat;
    private double lng;
    private String poi;
    private String address;

    /**
     * An empty instance has 0,0 coordinates and null names.
     */
    public LocationInfoBean() {
    }

    public LocationInfoBean(double lat, double lng, String poi, String address) {
        this.lat = lat;
        this.lng = lng;
        this.poi = poi;
        this.address = address;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getPoi() {
        return poi;
    }

    public String getAddress() {
        return address;
    }
}
