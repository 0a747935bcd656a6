// Stand-in for Baidu's map point (com.baidu.mapapi.model.LatLng; not served): a latitude/longitude pair
// in degrees (bd09ll).
package com.baidu.mapapi.model;

public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "latitude: " + latitude + ", longitude: " + longitude;
    }
}
