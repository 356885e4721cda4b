/*
 * Plain holder for one location fix: latitude and longitude in degrees plus the address parts
 * LocationLoader copies from AMap.
 */
package com.syratix.wyjk.core.location;

public class LocationModel {

    public double latitude, longitude;
    /**
     * city is stored without a trailing 市; the other strings are kept as returned.
     */
    public String country, province, city, cityCode, adCode, district, street, address;

    @Override
    public String toString() {
        return "LocationModel{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                ", country='" + country + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", adCode='" + adCode + '\'' +
                ", district='" + district + '\'' +
                ", street='" + street + '\'' +
                '}';
    }
}
