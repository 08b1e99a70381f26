/*
 * Read-only model of one province and its cities. Both levels keep their name in an areaName
 * field, and nothing in the class assigns the fields.
 */
package com.yy.mobao.home.entity;

import java.util.List;

/**
 * A province of the bundled area data, with its cities.
 */
public class CityBean {
    private String areaName;
    private List<CitiesBean> cities;

    public String getAreaName() {
        return areaName;
    }

    /**
     * Returns the stored list itself, which is null when no cities were filled in.
     */
    public List<CitiesBean> getCities() {
        return cities;
    }

    /** A city of the province. */
    public static class CitiesBean {
        private String areaName;

        public String getAreaName() {
            return areaName;
        }
    }
}
