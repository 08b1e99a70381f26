/*
 * Stand-in for the Tencent map search SDK's TencentSearch (place search). There is no map service
 * here: it answers from PLACES, the places a test puts there (none by default), keeping those within
 * the search circle whose title or address holds the keyword, nearest first. The answer comes later
 * on the main thread, as a network answer would.
 */
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.mapsdk.raster.model.LatLng;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class TencentSearch {
    /** The places the search knows. */
    public static final List<SearchResultObject.SearchResultData> PLACES = new ArrayList<>();

    public TencentSearch(Context context) {
    }

    public void search(SearchParam param, HttpResponseListener<SearchResultObject> listener) {
        SearchParam.Nearby boundary = param.getBoundary();
        if (boundary == null || boundary.getPoint() == null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onFailure(400, "boundary missing", null));
            return;
        }
        String keyword = param.getKeyword() == null ? "" : param.getKeyword().trim();
        SearchResultObject result = new SearchResultObject();
        for (SearchResultObject.SearchResultData place : new ArrayList<>(PLACES)) {
            double distance = distance(boundary.getPoint(), place.latLng);
            boolean matches = keyword.isEmpty() || (place.title != null && place.title.contains(keyword))
                    || (place.address != null && place.address.contains(keyword));
            if (matches && distance <= boundary.getR()) {
                SearchResultObject.SearchResultData found =
                        new SearchResultObject.SearchResultData(place.title, place.address, place.latLng);
                found.distance = distance;
                result.data.add(found);
            }
        }
        result.data.sort(Comparator.comparingDouble(d -> d.distance));
        new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(0, result));
    }

    /** Great-circle distance in metres. */
    private static double distance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
