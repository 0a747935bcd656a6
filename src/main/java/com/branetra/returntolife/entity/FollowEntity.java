/*
 * Holds a user's collected items as one outer bean that wraps a list of DataBean rows. Unlike the
 * other entity classes, the outer class owns its data field, so callers first use getData and then
 * read each row's goods id, image, title, price and counts. Every row field is a String, the
 * counts included, and nothing is converted or checked on the way in.
 */
package com.branetra.returntolife.entity;

import java.util.List;

/**
 * 我的关注(收藏)列表。
 */
public class FollowEntity {
    /**
     * Stays null until setData runs, so to a caller a missing result (null) looks different from
     * an empty one.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private String user_id;
        private String goods_id;
        private String collect_type;
        private String add_time;
        private String img;
        private String title;
        private String price;
        private String type_name;
        private String parent_type_name;
        /**
         * The counts are text, so adding or comparing them needs Integer.parseInt or similar,
         * which throws NumberFormatException on input such as "abc" or "1.5".
         */
        private String collect_num;
        private String sale_num;

        public void setId(String id) {
            this.id = id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        /**
         * This getter, with getTitle, getImg and getPrice, serves what a caller reads from each
         * row.
         */
        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public void setCollect_type(String collect_type) {
            this.collect_type = collect_type;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public void setParent_type_name(String parent_type_name) {
            this.parent_type_name = parent_type_name;
        }

        public String getCollect_num() {
            return collect_num;
        }

        public void setCollect_num(String collect_num) {
            this.collect_num = collect_num;
        }

        public String getSale_num() {
            return sale_num;
        }

        public void setSale_num(String sale_num) {
            this.sale_num = sale_num;
        }
    }
}
