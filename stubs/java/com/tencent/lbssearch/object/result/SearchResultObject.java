/*
 * Stand-in for the Tencent map search SDK's SearchResultObject: the places a search found, nearest
 * first.
 */
package com.tencent.lbssearch.object.result;

import com.tencent.mapsdk.raster.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class SearchResultObject {
    public List<SearchResultData> data = new ArrayList<>();

    /** One place: its name (title), address, point, and distance in metres from the searched point. */
    public static class SearchResultData {
        public String title;
        public String address;
        public LatLng latLng;
        public double distance;

        public SearchResultData(String title, String address, LatLng latLng) {
            this.title = title;
            this.address = address;
            this.latLng = latLng;
        }
    }
}
