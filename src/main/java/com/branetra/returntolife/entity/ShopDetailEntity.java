/*
 * Carries one goods detail reply. DataBean holds the goods' own fields, nickname, rank, mobile and
 * picture fields, sale, collect, comment and cart counters, three rating ints, and three lists of
 * images, AttrEntity attributes and comments. Values go in through setters and come out through
 * getters unchanged, so an unset int reads 0 and an unset string or list reads null, and lists are
 * kept as the same references the setters receive. CommentListBean holds its three ratings as text
 * while DataBean keeps quality, door_time and attitude as ints, so the two cannot be compared
 * without parsing.
 */
package com.branetra.returntolife.entity;

import java.util.List;

/**
 * Goods detail reply (ShopDetailDao): the goods, its seller, images, attributes and comments.
 */
public class ShopDetailEntity {

    public static class DataBean {
        private int id;
        private int shang_id;
        private String title;
        private String desc;
        private String price;
        private int goods_number;
        /**
         * Held as text and has only a setter, so it cannot be read back through this class.
         */
        private String img_id;
        // 0 = buyer pays shipping_fee
        private int is_shipping;
        private String nickname;
        private int user_rank;
        private String mobile;
        private String user_img;
        private int sale_num;
        private int collect_num;
        private int comment_num;
        /**
         * Whole-number amount; how it applies depends on is_shipping as noted there, and nothing
         * here combines it with price.
         */
        private int shipping_fee;
        private int cart_num;
        /**
         * Rating held as an int here, while each comment in comment_list stores its own quality as
         * text.
         */
        private int quality;
        private int door_time;
        private int attitude;
        // "0" = not collected
        private String is_collect;
        /**
         * Image list; null until set, and getImg returns the same list object, not a copy.
         */
        private List<ImgBean> img;
        /**
         * Elements are AttrEntity from this package rather than a nested bean.
         */
        private List<AttrEntity> goods_attr;
        private List<CommentListBean> comment_list;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getShang_id() {
            return shang_id;
        }

        public void setShang_id(int shang_id) {
            this.shang_id = shang_id;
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

        /**
         * A count kept apart from cart_num and sale_num; nothing here relates the three, so each
         * reads exactly as set.
         */
        public int getGoods_number() {
            return goods_number;
        }

        public void setGoods_number(int goods_number) {
            this.goods_number = goods_number;
        }

        public void setImg_id(String img_id) {
            this.img_id = img_id;
        }

        public int getIs_shipping() {
            return is_shipping;
        }

        public void setIs_shipping(int is_shipping) {
            this.is_shipping = is_shipping;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getUser_rank() {
            return user_rank;
        }

        public void setUser_rank(int user_rank) {
            this.user_rank = user_rank;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getUser_img() {
            return user_img;
        }

        public void setUser_img(String user_img) {
            this.user_img = user_img;
        }

        public int getSale_num() {
            return sale_num;
        }

        public void setSale_num(int sale_num) {
            this.sale_num = sale_num;
        }

        /**
         * Kept independently of is_collect: setting one does not change the other, so the flag and
         * the count stay in step only if both are set.
         */
        public int getCollect_num() {
            return collect_num;
        }

        public void setCollect_num(int collect_num) {
            this.collect_num = collect_num;
        }

        public int getComment_num() {
            return comment_num;
        }

        public void setComment_num(int comment_num) {
            this.comment_num = comment_num;
        }

        public int getShipping_fee() {
            return shipping_fee;
        }

        public void setShipping_fee(int shipping_fee) {
            this.shipping_fee = shipping_fee;
        }

        public int getCart_num() {
            return cart_num;
        }

        public void setCart_num(int cart_num) {
            this.cart_num = cart_num;
        }

        public int getQuality() {
            return quality;
        }

        public void setQuality(int quality) {
            this.quality = quality;
        }

        public int getDoor_time() {
            return door_time;
        }

        public void setDoor_time(int door_time) {
            this.door_time = door_time;
        }

        public int getAttitude() {
            return attitude;
        }

        public void setAttitude(int attitude) {
            this.attitude = attitude;
        }

        public String getIs_collect() {
            return is_collect;
        }

        /**
         * The flag is text, so a test against "0" needs equals, since == compares references and
         * can be false for equal strings.
         */
        public void setIs_collect(String is_collect) {
            this.is_collect = is_collect;
        }

        public List<ImgBean> getImg() {
            return img;
        }

        public void setImg(List<ImgBean> img) {
            this.img = img;
        }

        public List<AttrEntity> getGoods_attr() {
            return goods_attr;
        }

        public void setGoods_attr(List<AttrEntity> goods_attr) {
            this.goods_attr = goods_attr;
        }

        public List<CommentListBean> getComment_list() {
            return comment_list;
        }

        public void setComment_list(List<CommentListBean> comment_list) {
            this.comment_list = comment_list;
        }

        /**
         * Wraps one image string, so the img list is a list of one-field objects, and reading its
         * strings means calling getImg on each element.
         */
        public static class ImgBean {
            private String img;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }
        }

        /**
         * One comment. user_id, quality, door_time and attitude have only setters, so only
         * content, add_time, avg, nickname and img can be read back.
         */
        public static class CommentListBean {
            private String content;
            private String add_time;
            private String user_id;
            private String quality;
            private String door_time;
            private String attitude;
            /**
             * An int score beside three text ratings; nothing here derives it from them, so
             * ratings "5", "4" and "3" do not set avg to 4.
             */
            private int avg;
            private String nickname;
            private String img;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            /**
             * Time kept as the text it was set with; nothing here parses or formats it.
             */
            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public void setQuality(String quality) {
                this.quality = quality;
            }

            public void setDoor_time(String door_time) {
                this.door_time = door_time;
            }

            public void setAttitude(String attitude) {
                this.attitude = attitude;
            }

            public int getAvg() {
                return avg;
            }

            public void setAvg(int avg) {
                this.avg = avg;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }
        }
    }
}
