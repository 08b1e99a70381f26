/*
 * Gson target for the bundled area file: cityBean holds the provinces with their cities, and
 * earth.country holds the countries abroad. Every field is read-only after parsing.
 */
package com.yy.mobao.personal.model;

import com.google.gson.annotations.SerializedName;
import com.yy.mobao.home.entity.CityBean;

import java.util.List;

/**
 * The bundled area data (assets/global.json): China's provinces with their cities, and the
 * countries abroad.
 */
public class GlobalBean {
    /**
     * Filled from the JSON key "cityBean"; null if the file lacks it.
     */
    private List<CityBean> cityBean;
    private EarthBean earth;

    public List<CityBean> getCityBean() {
        return cityBean;
    }

    public EarthBean getEarth() {
        return earth;
    }

    /** The countries abroad. */
    public static class EarthBean {
        private List<CountryBean> country;

        public List<CountryBean> getCountry() {
            return country;
        }

        /** A country; its name is the JSON key "@CountryName". */
        public static class CountryBean {
            @SerializedName("@CountryName")
            private String _$CountryName71;

            public String get_$CountryName71() {
                return _$CountryName71;
            }
        }
    }
}
