/*
 * Models one flea-market listing as a mutable bean: the outer class declares no fields, and all
 * data sits in the nested DataBean, which is filled through its setters and read through its
 * getters. Prices, location ids and coordinates are held as strings, so any arithmetic or map use
 * means the caller parses them first. The image list is the only field with a fallback: getImg
 * creates and keeps an empty list when none was set, while getCat_list and the other getters
 * return whatever was stored, null included. DataBean and CatListBean both implement Serializable,
 * so every value they hold has to be serializable for the whole object to be written.
 */
package com.branetra.returntolife.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One published flea-market item, loaded for editing (PublishFleaDetailsDao). DataBean travels
 * whole in the "fleaMarkInfo" Intent extra, so it and its nested bean are Serializable.
 */
public class PublishFleaDetailsEntity {

    /**
     * No serialVersionUID is declared, so the runtime computes one from the class shape; adding,
     * removing or retyping a field changes it, and a copy written under one shape cannot be read
     * back under another.
     */
    public static class DataBean implements Serializable {
        private int id;
        private String img_id;
        private String user_id;
        private String title;
        private String desc;
        private String address;
        /**
         * Stored as given: the setter accepts "", null or non-numeric text without checks, so
         * parsing and validation fall to whoever reads it.
         */
        private String old_price;
        private String new_old;
        private String price;
        /**
         * An int, so a bean whose category was never set reads back 0 rather than null.
         */
        private int cat_id;
        private String add_time;
        private String street;
        private String street_name;
        private String district;
        private String district_id;
        private String city;
        private String city_id;
        private String province;
        private String province_id;
        private String lat;
        private String lnt;
        private String cat_child;
        private String cat_parent;
        // left unset by the DAO when the reply has no images
        private List<String> img;
        /**
         * Unlike img, this list gets no fallback and stays null until setCat_list runs, so a loop
         * over getCat_list needs a null check.
         */
        private List<CatListBean> cat_list;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImg_id(String img_id) {
            this.img_id = img_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getOld_price() {
            return old_price;
        }

        public void setOld_price(String old_price) {
            this.old_price = old_price;
        }

        public String getNew_old() {
            return new_old;
        }

        public void setNew_old(String new_old) {
            this.new_old = new_old;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getCat_id() {
            return cat_id;
        }

        public void setCat_id(int cat_id) {
            this.cat_id = cat_id;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getStreet() {
            return street;
        }

        public void setStreet(String street) {
            this.street = street;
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

        public void setDistrict_id(String district_id) {
            this.district_id = district_id;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCity_id(String city_id) {
            this.city_id = city_id;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setProvince_id(String province_id) {
            this.province_id = province_id;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setLnt(String lnt) {
            this.lnt = lnt;
        }

        public String getCat_child() {
            return cat_child;
        }

        public void setCat_child(String cat_child) {
            this.cat_child = cat_child;
        }

        public String getCat_parent() {
            return cat_parent;
        }

        public void setCat_parent(String cat_parent) {
            this.cat_parent = cat_parent;
        }

        /** Never null: EditerFleaActivity loops over it without a check. */
        public List<String> getImg() {
            // The first read creates the list and stores it in the field, so items a caller adds
            // to the returned list stay in the bean, and later calls return that same instance.
            if (img == null) {
                img = new ArrayList<>();
            }
            return img;
        }

        /**
         * The list is stored by reference, not copied, so later changes the caller makes to it
         * show through. Passing null is accepted, and the next getImg call then puts a new empty
         * list in its place.
         */
        public void setImg(List<String> img) {
            this.img = img;
        }

        public List<CatListBean> getCat_list() {
            return cat_list;
        }

        public void setCat_list(List<CatListBean> cat_list) {
            this.cat_list = cat_list;
        }

        /**
         * One category entry, Serializable because serialization of DataBean walks into every
         * element of cat_list. Its id is an int while parent_id and the other columns are strings,
         * so comparing id with parent_id needs a conversion.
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
