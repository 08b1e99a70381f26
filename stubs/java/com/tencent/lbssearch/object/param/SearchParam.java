/*
 * Stand-in for the Tencent map search SDK's SearchParam: a place search, by keyword (none: every
 * place) within a circle around a point.
 */
package com.tencent.lbssearch.object.param;

import com.tencent.mapsdk.raster.model.LatLng;

public class SearchParam {
    private String keyword;
    private Nearby boundary;

    public SearchParam keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SearchParam boundary(Nearby boundary) {
        this.boundary = boundary;
        return this;
    }

    public String getKeyword() {
        return keyword;
    }

    public Nearby getBoundary() {
        return boundary;
    }

    /** The circle searched: centre point and radius in metres. */
    public static class Nearby {
        private LatLng point;
        private int r = 1000;

        public Nearby point(LatLng point) {
            this.point = point;
            return this;
        }

        public Nearby r(int r) {
            this.r = r;
            return this;
        }

        public LatLng getPoint() {
            return point;
        }

        public int getR() {
            return r;
        }
    }
}
