/*
 * Describes one merchant: an outer bean ties a user id and key to an InfoBean with the shop's
 * identity, contact, certification flag, region values and image list. Readers reach every shop
 * detail through getInfo, so info must be set before those reads or they hit a null. Each field is
 * a plain value with accessors, and nothing is checked or derived. The region data comes in two
 * parallel forms, raw values and ...Name values, which are set and read independently.
 */
package com.branetra.returntolife.entity;

import java.util.List;

/**
 * 商家信息。Only the nested beans are used.
 */
public class MerchEntity {
    public static class DataBean {
        private String user_id;
        private String key;
        /**
         * Null until setInfo runs. getInfo returns this same object, so edits made through it
         * change this bean.
         */
        private InfoBean info;

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public static class InfoBean {
            private String id;
            private String user_id;
            private String shang_name;
            private String legal_person;
            /**
             * Kept as text, so leading zeros and long runs of digits survive unchanged; a numeric
             * type would drop or overflow them.
             */
            private String card_number;
            private String address;
            private String tel;
            private String add_time;
            private String update_time;
            /**
             * An int flag, so a reply without it leaves 0, which cannot be told apart from an
             * explicit 0.
             */
            private int is_renzheng;
            /**
             * The raw region values are stored separately from provinceName and the other ...Name
             * fields below. Setting one does not update its partner, so a caller that changes a
             * region must set both forms to keep them consistent.
             */
            private String province;
            private String city;
            private String district;
            private String street;
            private String provinceName;
            private String cityName;
            private String districtName;
            private String streetName;
            /**
             * Stored and returned as given: it is null if never set, and getImg returns this same
             * list object, so adding to it changes the bean.
             */
            private List<String> img;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getShang_name() {
                return shang_name;
            }

            public void setShang_name(String shang_name) {
                this.shang_name = shang_name;
            }

            public String getLegal_person() {
                return legal_person;
            }

            public void setLegal_person(String legal_person) {
                this.legal_person = legal_person;
            }

            public String getCard_number() {
                return card_number;
            }

            public void setCard_number(String card_number) {
                this.card_number = card_number;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getTel() {
                return tel;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public void setUpdate_time(String update_time) {
                this.update_time = update_time;
            }

            public int getIs_renzheng() {
                return is_renzheng;
            }

            public void setIs_renzheng(int is_renzheng) {
                this.is_renzheng = is_renzheng;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public void setDistrict(String district) {
                this.district = district;
            }

            public void setStreet(String street) {
                this.street = street;
            }

            public String getProvinceName() {
                return provinceName;
            }

            public void setProvinceName(String provinceName) {
                this.provinceName = provinceName;
            }

            public String getCityName() {
                return cityName;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }

            public String getDistrictName() {
                return districtName;
            }

            public void setDistrictName(String districtName) {
                this.districtName = districtName;
            }

            public String getStreetName() {
                return streetName;
            }

            public void setStreetName(String streetName) {
                this.streetName = streetName;
            }

            public List<String> getImg() {
                return img;
            }

            public void setImg(List<String> img) {
                this.img = img;
            }
        }
    }
}
