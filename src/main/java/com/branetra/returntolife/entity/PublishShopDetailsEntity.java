/*
 * Models one goods item for sale as a mutable bean, with all data in the nested DataBean and none
 * in the outer class. Besides title, description and price it carries the stock count and weight
 * as strings, a shipping flag, a category list and a list of AttrEntity attributes. getImg
 * supplies an empty list when none was set; getCat_list and getGoods_attr return whatever was
 * stored, null included. Since DataBean is Serializable, every element type it holds, AttrEntity
 * included, must be serializable too, or writing the bean throws NotSerializableException.
 */
package com.branetra.returntolife.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One published goods item, loaded for editing (PublishShopDetailsDao). DataBean travels whole
 * in the "serviceInfo" Intent extra, so it and its nested beans (CatListBean, AttrEntity) are
 * Serializable.
 */
public class PublishShopDetailsEntity {

    public static class DataBean implements Serializable {
        // kept as text, unlike the int ids of the other publish details
        private String id;
        private String img_id;
        private String title;
        private String desc;
        private String price;
        private int cat_id;
        private String add_time;
        /**
         * The stock count here and the weight below are held as text, so "", "0" and non-numeric
         * values all pass through their setters unchecked.
         */
        private String goods_number;
        private String goods_weight;
        // "1" = free shipping, "0" = not
        private String is_shipping;
        private String cat_child;
        private String cat_parent;
        // left unset by the DAO when the reply has no images
        private List<String> img;
        private List<CatListBean> cat_list;
        /**
         * Attribute rows of type AttrEntity. Like cat_list this stays null until setGoods_attr
         * runs, so a loop over getGoods_attr needs a null check.
         */
        private List<AttrEntity> goods_attr;

        /**
         * Returns the id as text; a caller that needs a number parses it, and a null id stays
         * null.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public int getCat_id() {
            return cat_id;
        }

        public void setCat_id(int cat_id) {
            this.cat_id = cat_id;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getGoods_number() {
            return goods_number;
        }

        public void setGoods_number(String goods_number) {
            this.goods_number = goods_number;
        }

        public String getGoods_weight() {
            return goods_weight;
        }

        public void setGoods_weight(String goods_weight) {
            this.goods_weight = goods_weight;
        }

        /**
         * Compare with equals against the strings "1" and "0"; any other text, or null, matches
         * neither.
         */
        public String getIs_shipping() {
            return is_shipping;
        }

        public void setIs_shipping(String is_shipping) {
            this.is_shipping = is_shipping;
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

        /** Never null: EditerShopActivity loops over it without a check. */
        public List<String> getImg() {
            // On the first call the empty list is created and stored, so additions made through
            // the returned list persist in the bean.
            if (img == null) {
                img = new ArrayList<>();
            }
            return img;
        }

        /**
         * The caller's list is kept by reference, not copied, so later changes to it show through
         * getImg.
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

        public List<AttrEntity> getGoods_attr() {
            return goods_attr;
        }

        public void setGoods_attr(List<AttrEntity> goods_attr) {
            this.goods_attr = goods_attr;
        }

        /**
         * Serializable for the same reason as DataBean, since each entry of cat_list is written
         * along with it. Its id is an int, while parent_id and the remaining columns are strings.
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
