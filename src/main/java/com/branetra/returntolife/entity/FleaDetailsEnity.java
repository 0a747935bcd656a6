/*
 * Holds one second-hand listing and its related listings as plain beans with private fields and
 * public accessors. InfoBean carries the full record of the item being shown, with its image list,
 * seller fields and counts, while ListBean carries a shorter record for each other listing. The
 * beans do no checking or conversion: each setter stores the value it is given, and each getter
 * returns the stored value or reference. No call order is required, and a field that is never set
 * keeps Java's default, 0 for int and null for String and List.
 */
package com.branetra.returntolife.entity;

import java.util.List;

/**
 * 跳蚤市场详情及相关推荐 (the name is spelled so). Only the nested beans are used.
 */
public class FleaDetailsEnity {
    public static class DataBean {
        /**
         * Record for the single listing shown in detail. id, user_id, cat_id, collect_num and
         * shipping_fee are ints, but price, old_price, lat, lng and distance are Strings, so any
         * arithmetic or comparison on those needs a parse, which can fail on text that is not a
         * number.
         */
        public static class InfoBean {
            private int id;
            private int user_id;
            private String title;
            private String desc;
            /**
             * Kept as text exactly as it was set, so a value like "12.50" is not rounded, and a
             * null price is stored without complaint.
             */
            private String price;
            private String old_price;
            private String img_id;
            private int cat_id;
            private String address;
            private String lat;
            private String lng;
            private String new_old;
            /**
             * Defaults to 0 when never set, so a missing value cannot be told apart from an
             * explicit 0.
             */
            private int is_show;
            private String add_time;
            private String nickname;
            private String cat_child;
            private String cat_parent;
            private String mobile;
            private int user_rank;
            private String user_img;
            private int collect_num;
            private int shipping_fee;
            private String distance;
            /**
             * Stays null until setImg runs, so code that loops over the images must check for null
             * first.
             */
            private List<String> img;

            public void setId(int id) {
                this.id = id;
            }

            public int getUser_id() {
                return user_id;
            }

            public void setUser_id(int user_id) {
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

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getOld_price() {
                return old_price;
            }

            public void setOld_price(String old_price) {
                this.old_price = old_price;
            }

            public void setImg_id(String img_id) {
                this.img_id = img_id;
            }

            public void setCat_id(int cat_id) {
                this.cat_id = cat_id;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public void setLng(String lng) {
                this.lng = lng;
            }

            public String getNew_old() {
                return new_old;
            }

            public void setNew_old(String new_old) {
                this.new_old = new_old;
            }

            public void setIs_show(int is_show) {
                this.is_show = is_show;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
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

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public int getUser_rank() {
                return user_rank;
            }

            public void setUser_rank(int user_rank) {
                this.user_rank = user_rank;
            }

            public String getUser_img() {
                return user_img;
            }

            public void setUser_img(String user_img) {
                this.user_img = user_img;
            }

            public int getCollect_num() {
                return collect_num;
            }

            public void setCollect_num(int collect_num) {
                this.collect_num = collect_num;
            }

            public void setShipping_fee(int shipping_fee) {
                this.shipping_fee = shipping_fee;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public List<String> getImg() {
                return img;
            }

            /**
             * Stores the caller's list reference rather than a copy, so later changes to that list
             * also show through getImg.
             */
            public void setImg(List<String> img) {
                this.img = img;
            }
        }

        /**
         * Shorter record for each related listing. Unlike InfoBean, id, user_id and user_rank are
         * Strings here, and add_time is a long rather than a String. Code that moves values
         * between the two beans must convert them, for example parsing "42" into 42 for an id.
         */
        public static class ListBean {
            private String id;
            private String title;
            private String img_id;
            private String user_id;
            private String price;
            private String lat;
            private String lng;
            /**
             * A single image string, where InfoBean holds a list of them.
             */
            private String img;
            private String user_rank;
            private String distance;
            /**
             * Held as a long that defaults to 0 when unset, while InfoBean keeps its add_time as a
             * String.
             */
            private long add_time;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setImg_id(String img_id) {
                this.img_id = img_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public void setLng(String lng) {
                this.lng = lng;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getUser_rank() {
                return user_rank;
            }

            public void setUser_rank(String user_rank) {
                this.user_rank = user_rank;
            }

            /**
             * Returns the text as stored; any unit or format is whatever the value was set with.
             */
            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public void setAdd_time(long add_time) {
                this.add_time = add_time;
            }
        }
    }
}
