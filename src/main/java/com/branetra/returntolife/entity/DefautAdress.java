/*
 * Holds one DataBean with two address records, fh_address and sh_address, whose classes
 * FhAddressBean and ShAddressBean declare the same sixteen text fields in the same order but are
 * distinct types. One cannot be assigned to the other, so code that handles both must be written
 * twice or copy values field by field. The outer DefautAdress declares no fields itself. Either
 * address is null until its setter runs, and every accessor stores or returns the value as is,
 * with no parsing of ids, coordinates or flags.
 */
package com.branetra.returntolife.entity;

/**
 * 默认地址: the user's default sender address (fh_address) and receiver address (sh_address).
 * Every value arrives as text, ids included.
 */
public class DefautAdress {

    public static class DataBean {
        /**
         * Null when no sender address has been set, so callers must check it before reading any
         * field.
         */
        private FhAddressBean fh_address;
        /**
         * Set independently of fh_address; having one address filled says nothing about the other.
         */
        private ShAddressBean sh_address;

        public FhAddressBean getFh_address() {
            return fh_address;
        }

        public void setFh_address(FhAddressBean fh_address) {
            this.fh_address = fh_address;
        }

        public ShAddressBean getSh_address() {
            return sh_address;
        }

        public void setSh_address(ShAddressBean sh_address) {
            this.sh_address = sh_address;
        }

        /** 发货地址 */
        public static class FhAddressBean {
            /**
             * Both id and address_id are kept as separate strings; the bean does not tie them
             * together, so a caller must pick the one the receiving code expects.
             */
            private String id;
            private String user_id;
            private String consignee;
            /**
             * Text, so leading zeros or a plus sign are kept exactly as given.
             */
            private String mobile;
            /**
             * province and district sit apart from the province_name, city_name and district_name
             * fields; there is a city name but no plain city field beside them.
             */
            private String province;
            private String district;
            private String address;
            /**
             * Coordinates are strings; turning them into numbers, e.g. Double.parseDouble("30.5"),
             * is left to the caller, and a null or blank value fails there.
             */
            private String lat;
            private String lng;
            private String type;
            /**
             * Named defaultX because default is a Java keyword and cannot be a field name; being
             * text, the flag is checked by comparing strings, not booleans.
             */
            private String defaultX;   // JSON key "default"
            /**
             * Kept as text, so ordering addresses by time needs parsing first.
             */
            private String add_time;
            private String province_name;
            private String city_name;
            private String district_name;
            private String address_id;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getConsignee() {
                return consignee;
            }

            public void setConsignee(String consignee) {
                this.consignee = consignee;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getDistrict() {
                return district;
            }

            public void setDistrict(String district) {
                this.district = district;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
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

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            /**
             * The accessor names follow the field name defaultX, so the bean property is defaultX,
             * not default.
             */
            public String getDefaultX() {
                return defaultX;
            }

            public void setDefaultX(String defaultX) {
                this.defaultX = defaultX;
            }

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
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

            public String getAddress_id() {
                return address_id;
            }

            public void setAddress_id(String address_id) {
                this.address_id = address_id;
            }
        }

        /** 收货地址 */
        public static class ShAddressBean {
            /**
             * Same sixteen fields as FhAddressBean, one for one; a field added to either class
             * must be added to the other to keep them alike.
             */
            private String id;
            private String user_id;
            private String consignee;
            private String mobile;
            private String province;
            private String district;
            private String address;
            /**
             * Same string coordinates as the sender address; both must be parsed before any
             * distance can be worked out.
             */
            private String lat;
            private String lng;
            private String type;
            /**
             * Same keyword clash as in FhAddressBean; the flag stays a string.
             */
            private String defaultX;   // JSON key "default"
            private String add_time;
            private String province_name;
            private String city_name;
            private String district_name;
            private String address_id;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getConsignee() {
                return consignee;
            }

            public void setConsignee(String consignee) {
                this.consignee = consignee;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getDistrict() {
                return district;
            }

            public void setDistrict(String district) {
                this.district = district;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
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

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getDefaultX() {
                return defaultX;
            }

            public void setDefaultX(String defaultX) {
                this.defaultX = defaultX;
            }

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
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

            public String getAddress_id() {
                return address_id;
            }

            public void setAddress_id(String address_id) {
                this.address_id = address_id;
            }
        }
    }
}
