/*
 * Carries a user's address list as plain fields with getters and setters and no logic of its own.
 * Each entry keeps numeric region ids next to their display names, so a screen can show the names
 * and send the ids. The default flag lives in a field named defaultX because default is a Java
 * keyword and cannot be a field name.
 */
package com.branetra.returntolife.entity;

import java.util.List;

/**
 * The user's addresses (收货/发货地址). data stays null when the reply is not a list.
 */
public class AddressEntity {

    private List<DataBean> data;

    /**
     * Returns the stored reference as is; callers must check for null before iterating.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String address;
        private int address_id;
        private String consignee;
        private int defaultX;   // JSON key "default": 1 = default address
        /**
         * province, city and district are int ids that read 0 when absent; their names are held
         * separately and read null when absent.
         */
        private int province;
        private int city;
        private int district;
        private String province_name;
        private String city_name;
        private String district_name;
        /**
         * Kept as a string, so leading zeros and symbols are stored exactly as received.
         */
        private String mobile;
        /**
         * lat and lng are stored as strings exactly as received; any conversion to numbers happens
         * in the caller.
         */
        private String lat;
        private String lng;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getAddress_id() {
            return address_id;
        }

        public void setAddress_id(int address_id) {
            this.address_id = address_id;
        }

        public String getConsignee() {
            return consignee;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public int getDefaultX() {
            return defaultX;
        }

        public void setDefaultX(int defaultX) {
            this.defaultX = defaultX;
        }

        public int getProvince() {
            return province;
        }

        public void setProvince(int province) {
            this.province = province;
        }

        public int getCity() {
            return city;
        }

        public void setCity(int city) {
            this.city = city;
        }

        public int getDistrict() {
            return district;
        }

        public void setDistrict(int district) {
            this.district = district;
        }

        public String getProvince_name() {
            return province_name;
        }

        public void setProvince_name(String province_name) {
            this.province_name = province_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public String getDistrict_name() {
            return district_name;
        }

        public void setDistrict_name(String district_name) {
            this.district_name = district_name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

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
    }
}
