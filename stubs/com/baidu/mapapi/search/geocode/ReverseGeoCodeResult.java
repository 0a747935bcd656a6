// Stand-in for Baidu's reverse geocode result (com.baidu.mapapi.search.geocode.ReverseGeoCodeResult; not
// served): the point asked about, the full address of the nearest known place and its parts.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {

    public static class AddressComponent {
        public String province;
        public String city;
        public String district;
    }

    private final LatLng location;
    private final String address;
    private final AddressComponent addressDetail;

    ReverseGeoCodeResult(ERRORNO error, LatLng location, String address, AddressComponent addressDetail) {
        this.error = error;
        this.location = location;
        this.address = address;
        this.addressDetail = addressDetail;
    }

    public LatLng getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }

    /** Never null: empty parts when nothing was found. */
    public AddressComponent getAddressDetail() {
        return addressDetail;
    }
}
