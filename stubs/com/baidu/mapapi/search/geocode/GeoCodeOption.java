// Stand-in for Baidu's geocode request (com.baidu.mapapi.search.geocode.GeoCodeOption; not served): the
// city to search in and the address text.
package com.baidu.mapapi.search.geocode;

public class GeoCodeOption {

    String city;
    String address;

    public GeoCodeOption city(String city) {
        this.city = city;
        return this;
    }

    public GeoCodeOption address(String address) {
        this.address = address;
        return this;
    }
}
