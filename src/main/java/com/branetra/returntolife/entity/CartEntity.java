/*
 * Stores cart data in three levels of plain beans: DataBean holds the cart count and a list of
 * ListBean shop groups, and each ListBean holds a list of GoodsBean lines. The outer CartEntity
 * declares no fields, so callers work with DataBean directly; because the beans are static nested
 * classes, they need no enclosing instance. Nothing is checked or converted: every getter returns
 * its field as stored and every setter overwrites it, so unset text and lists stay null and
 * is_show stays 0.
 */
package com.branetra.returntolife.entity;

import java.util.List;

/**
 * 购物车: the cart count and the cart lines grouped by shop.
 */
public class CartEntity {

    public static class DataBean {

        /**
         * The count is text, so code that adds to it or compares it must parse it and handle null
         * or a non-numeric value itself.
         */
        private String cart_num;
        /**
         * Null until setList runs; getList returns this same list object, not a copy, so a change
         * made through one caller is seen by every later reader.
         */
        private List<ListBean> list;

        public String getCart_num() {
            return cart_num;
        }

        public void setCart_num(String cart_num) {
            this.cart_num = cart_num;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One shop and its goods in the cart.
         */
        public static class ListBean {

            /**
             * Shop id kept as text; GoodsBean has no shop field of its own, so a line's shop is
             * known only from the ListBean that holds it.
             */
            private String shang_id;
            private String nickname;
            private List<GoodsBean> goods;

            public String getShang_id() {
                return shang_id;
            }

            public void setShang_id(String shang_id) {
                this.shang_id = shang_id;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public List<GoodsBean> getGoods() {
                return goods;
            }

            public void setGoods(List<GoodsBean> goods) {
                this.goods = goods;
            }

            /**
             * Each getter returns its field as stored and each setter overwrites it with no check,
             * so nulls and blank strings pass through unchanged.
             */
            public static class GoodsBean {

                private String rec_id;
                private String img_id;
                private String title;
                /**
                 * Price and number are both text; a line total needs both parsed, e.g. price
                 * "12.50" and number "2" give 25.00.
                 */
                private String price;
                private String number;
                private String img;
                private String goods_id;
                private String attr_value;
                private String attr_value_id;   // JSON key "goods_attr_id"
                /**
                 * The only int in GoodsBean; it reads 0 when never set, so an absent value looks
                 * the same as a real 0.
                 */
                private int is_show;

                public String getRec_id() {
                    return rec_id;
                }

                public void setRec_id(String rec_id) {
                    this.rec_id = rec_id;
                }

                public String getImg_id() {
                    return img_id;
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

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public String getNumber() {
                    return number;
                }

                public void setNumber(String number) {
                    this.number = number;
                }

                public String getImg() {
                    return img;
                }

                public void setImg(String img) {
                    this.img = img;
                }

                public String getGoods_id() {
                    return goods_id;
                }

                public void setGoods_id(String goods_id) {
                    this.goods_id = goods_id;
                }

                public String getAttr_value() {
                    return attr_value;
                }

                public void setAttr_value(String attr_value) {
                    this.attr_value = attr_value;
                }

                public String getAttr_value_id() {
                    return attr_value_id;
                }

                public void setAttr_value_id(String attr_value_id) {
                    this.attr_value_id = attr_value_id;
                }

                public int getIs_show() {
                    return is_show;
                }

                public void setIs_show(int is_show) {
                    this.is_show = is_show;
                }
            }
        }
    }
}
