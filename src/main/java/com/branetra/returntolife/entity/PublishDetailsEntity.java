/*
 * Holds one published service for editing: ids, title, category id and names, type, address,
 * price, description, coordinates, a category list and an image list. Java serialization writes
 * the bean together with its CatListBean entries, so every field type they hold must stay
 * serializable. getImg always returns a list, even when none was set; every other getter returns
 * exactly what was stored.
 */
package com.branetra.returntolife.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One published service, loaded for editing (PublishDetailsDao). DataBean travels whole in the
 * "serviceInfo" Intent extra, so it and its nested bean are Serializable.
 */
public class PublishDetailsEntity {

    public static class DataBean implements Serializable {
        private int id;
        private int user_id;
        private String img_id;
        private String title;
        /**
         * An int, like CatListBean.id, so the selected category can be found by comparing
         * getCat_id() with each entry's getId() directly.
         */
        private int cat_id;
        /**
         * An int; a missing value reads as 0.
         */
        private int type;
        private String address;
        private String price;
        private String desc;
        private String cat_child;
        private String cat_parent;
        /**
         * Latitude and longitude stay text and must be parsed before any distance or map use; for
         * example, Double.parseDouble("31.23") gives 31.23, and a null value throws.
         */
        private String lat;
        private String lng;
        /**
         * When this bean is serialized, every element must be a CatListBean and the List object
         * itself must also be serializable; ArrayList is.
         */
        private List<CatListBean> cat_list;
        private List<String> img;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setUser_id(int user_id) {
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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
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

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        /** Longitude (JSON key "lng"); the editor reads it as getLnt. */
        public String getLnt() {
            return lng;
        }

        /**
         * Pairs with getLnt above: both use the lng field, so renaming either method breaks only
         * its own callers.
         */
        public void setLng(String lng) {
            this.lng = lng;
        }

        public List<CatListBean> getCat_list() {
            return cat_list;
        }

        public void setCat_list(List<CatListBean> cat_list) {
            this.cat_list = cat_list;
        }

        /** Never null: EditerActivity loops over it without a check. */
        public List<String> getImg() {
            // Replaces null with an empty ArrayList and keeps it in the field, so items a caller
            // adds to the returned list stay in this bean. After setImg(null), the next call
            // creates a fresh empty list.
            if (img == null) {
                img = new ArrayList<>();
            }
            return img;
        }

        public void setImg(List<String> img) {
            this.img = img;
        }

        /**
         * Must stay Serializable, because DataBean serializes its cat_list and a non-serializable
         * element makes writeObject throw NotSerializableException.
         */
        public static class CatListBean implements Serializable {
            /**
             * id is an int while parent_id is text, so comparing a child's parent_id with another
             * entry's id needs a conversion; for example, String.valueOf(4) equals "4".
             */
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
