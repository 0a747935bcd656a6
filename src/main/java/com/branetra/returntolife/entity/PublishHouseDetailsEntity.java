/*
 * Models one house listing as a mutable bean: the outer class holds nothing, and the nested
 * DataBean carries every value through plain setters and getters. Unlike the flea-market bean,
 * many values here are ints, such as street, floor, type, house_type, toward and the district,
 * city and province ids, and the coordinates are doubles, so an unset value reads back as 0 or 0.0
 * rather than null. Longitude is reached through getLnt and setLnt although the field is named
 * lng, so mappings by accessor name and by field name see different names. getImg supplies an
 * empty list on demand, while getCat_list does not. DataBean and CatListBean are Serializable so
 * the whole listing can be written as one object.
 */
package com.branetra.returntolife.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One published house listing, loaded for editing (PublishHouseDetailsDao). DataBean travels
 * whole in the "houseinfo" Intent extra, so it and its nested bean are Serializable.
 */
public class PublishHouseDetailsEntity {

    /**
     * As with the other listing beans, no serialVersionUID is declared, so the computed one shifts
     * whenever fields are added, removed or retyped, and a writer and reader must share the same
     * class shape.
     */
    public static class DataBean implements Serializable {
        private int id;
        private String user_id;
        private String img_id;
        private String title;
        private int cat_id;
        private String desc;
        /**
         * An int id, while street_name holds the matching text; an unset street reads back as 0.
         */
        private int street;
        private String address;
        /**
         * An int, so an unset floor and floor 0 hold the same value.
         */
        private int floor;
        private String price;
        private int type;
        /**
         * type, house_type and toward are int codes, while house_type_name and toward_name carry
         * their text; each is set on its own, so nothing here keeps a code and its name in step.
         */
        private int house_type;
        private int toward;
        private String area;
        private String mobile;
        // tag ids as text, e.g. "1,3"
        private String tags;
        private String decoration;
        private int is_show;
        private String add_time;
        private String house_type_name;
        private String toward_name;
        private String street_name;
        private String district;
        private int district_id;
        private String city;
        private int city_id;
        private String province;
        private int province_id;
        private String cat_child;
        private String cat_parent;
        /**
         * Stored as a double, so unset coordinates read back as 0.0, which is itself a valid point
         * at latitude 0, longitude 0; by value alone a caller cannot tell "not set" from that
         * point.
         */
        private double lat;
        // JSON key "lng", stored and read as lnt
        private double lng;
        private List<String> img;
        private List<CatListBean> cat_list;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setImg_id(String img_id) {
            this.img_id = img_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getCat_id() {
            return cat_id;
        }

        public void setCat_id(int cat_id) {
            this.cat_id = cat_id;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getStreet() {
            return street;
        }

        public void setStreet(int street) {
            this.street = street;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getFloor() {
            return floor;
        }

        public void setFloor(int floor) {
            this.floor = floor;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getHouse_type() {
            return house_type;
        }

        public void setHouse_type(int house_type) {
            this.house_type = house_type;
        }

        public int getToward() {
            return toward;
        }

        public void setToward(int toward) {
            this.toward = toward;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        /**
         * Returns the raw text unchanged; splitting it into ids, for example "1,3" into 1 and 3,
         * is up to the caller, and "" or null come back as they are.
         */
        public String getTags() {
            return tags;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public String getDecoration() {
            return decoration;
        }

        public void setDecoration(String decoration) {
            this.decoration = decoration;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getHouse_type_name() {
            return house_type_name;
        }

        public void setHouse_type_name(String house_type_name) {
            this.house_type_name = house_type_name;
        }

        public String getToward_name() {
            return toward_name;
        }

        public void setToward_name(String toward_name) {
            this.toward_name = toward_name;
        }

        public String getStreet_name() {
            return street_name;
        }

        public void setStreet_name(String street_name) {
            this.street_name = street_name;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public int getDistrict_id() {
            return district_id;
        }

        public void setDistrict_id(int district_id) {
            this.district_id = district_id;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public int getCity_id() {
            return city_id;
        }

        public void setCity_id(int city_id) {
            this.city_id = city_id;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setProvince_id(int province_id) {
            this.province_id = province_id;
        }

        public String getCat_child() {
            return cat_child;
        }

        public void setCat_child(String cat_child) {
            this.cat_child = cat_child;
        }

        public void setCat_parent(String cat_parent) {
            this.cat_parent = cat_parent;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        /**
         * Reads the lng field. The accessor pair is named lnt to match the flea bean, but here the
         * value is a double, not a string.
         */
        public double getLnt() {
            return lng;
        }

        /**
         * Writes the same lng field that a mapper going by field name would fill, so both routes
         * end in one value.
         */
        public void setLnt(double lnt) {
            this.lng = lnt;
        }

        /** Never null: EditerHouseActivity loops over it without a check. */
        public List<String> getImg() {
            // Lazily creates the list and keeps it, so every call after the first returns the same
            // instance, and a setImg(null) leads to a fresh empty list on the next call.
            if (img == null) {
                img = new ArrayList<>();
            }
            return img;
        }

        public void setImg(List<String> img) {
            this.img = img;
        }

        /**
         * No fallback here: returns null until setCat_list has been called.
         */
        public List<CatListBean> getCat_list() {
            return cat_list;
        }

        public void setCat_list(List<CatListBean> cat_list) {
            this.cat_list = cat_list;
        }

        /**
         * Same fields as the flea and goods versions, but a separate class, so entries from one
         * bean cannot be put into another bean's cat_list without copying their fields across.
         */
        public static class CatListBean implements Serializable {
            private int id;
            private String type_name;
            private String parent_id;
            private String update_time;
            private String status;
            private String is_recommend;
            private String img_id;
            private String sort;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getType_name() {
                return type_name;
            }

            public void setType_name(String type_name) {
                this.type_name = type_name;
            }

            public void setParent_id(String parent_id) {
                this.parent_id = parent_id;
            }

            public void setUpdate_time(String update_time) {
                this.update_time = update_time;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setIs_recommend(String is_recommend) {
                this.is_recommend = is_recommend;
            }

            public void setImg_id(String img_id) {
                this.img_id = img_id;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }
        }
    }
}
