/*
 * Pairs a destination AddressBean and a StoreBean inside one DataBean, each with latitude and
 * longitude as text and a province as an int. The two beans use different field names for the same
 * kind of value, lat and lng versus store_lat and store_lng, so code reading both cannot share one
 * accessor. Nothing here computes a distance; the beans only store the inputs.
 */
package com.branetra.returntolife.entity;

/**
 * Where the goods go and where the store is, to work out the delivery distance.
 */
public class DistanceEntity {

    public static class DataBean {

        private AddressBean address;
        private StoreBean store;

        public AddressBean getAddress() {
            return address;
        }

        public void setAddress(AddressBean address) {
            this.address = address;
        }

        public StoreBean getStore() {
            return store;
        }

        public void setStore(StoreBean store) {
            this.store = store;
        }

        public static class AddressBean {

            private String lat;
            private String lng;
            /**
             * An int, unlike the string coordinates beside it; an unset value reads 0, so
             * comparing the two provinces treats two missing values as equal.
             */
            private int province;

            public String getLat() {
                return lat;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public String getLng() {
                return lng;
            }

            public void setLng(String lng) {
                this.lng = lng;
            }

            public int getProvince() {
                return province;
            }

            public void setProvince(int province) {
                this.province = province;
            }
        }

        public static class StoreBean {

            /**
             * Text like lat and lng in AddressBean; both pairs must be parsed, e.g.
             * Double.parseDouble, before use.
             */
            private String store_lat;
            private String store_lng;
            private int province;

            public String getStore_lat() {
                return store_lat;
            }

            public void setStore_lat(String store_lat) {
                this.store_lat = store_lat;
            }

            public String getStore_lng() {
                return store_lng;
            }

            public void setStore_lng(String store_lng) {
                this.store_lng = store_lng;
            }

            public int getProvince() {
                return province;
            }

            public void setProvince(int province) {
                this.province = province;
            }
        }
    }
}
