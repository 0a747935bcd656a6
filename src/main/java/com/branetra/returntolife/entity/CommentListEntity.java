/*
 * Joins two independent parts in one DataBean: list holds comment entries, each a ListBean, and
 * goods_info holds one GoodsInfoBean with its images and attributes. Apart from avg, every scalar
 * here is text, and every list is null until its setter runs; the getters return the stored
 * objects, not copies.
 */
package com.branetra.returntolife.entity;

import java.util.List;

/**
 * Goods comments with the goods' buy panel. Gson fills DataBean, so every field name is the
 * JSON key.
 */
public class CommentListEntity {

    public static class DataBean {

        private List<ListBean> list;
        private GoodsInfoBean goods_info;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public GoodsInfoBean getGoods_info() {
            return goods_info;
        }

        public void setGoods_info(GoodsInfoBean goods_info) {
            this.goods_info = goods_info;
        }

        public static class ListBean {

            private String img;
            private String nickname;
            private String add_time;
            private String content;
            /**
             * The only numeric comment field; an entry without it reads 0, indistinguishable from
             * a real 0.
             */
            private int avg;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getAvg() {
                return avg;
            }

            public void setAvg(int avg) {
                this.avg = avg;
            }
        }

        public static class GoodsInfoBean {

            /**
             * The goods id is text here, so compare it as a string or parse it first.
             */
            private String id;
            private String title;
            private String price;
            /**
             * Kept as text, so parse it before comparing quantities, since as strings "10" sorts
             * before "9".
             */
            private String goods_number;
            /**
             * Each image is wrapped in an ImgBean holding one img string rather than being a bare
             * string, so the first image's text is getImg().get(0).getImg(), after checking the
             * list is non-null and non-empty.
             */
            private List<ImgBean> img;
            /**
             * Null when unset, independently of img; one list being filled says nothing about the
             * other.
             */
            private List<AttrEntity> goods_attr;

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

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getGoods_number() {
                return goods_number;
            }

            public void setGoods_number(String goods_number) {
                this.goods_number = goods_number;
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

            public static class ImgBean {

                private String img;

                public String getImg() {
                    return img;
                }

                public void setImg(String img) {
                    this.img = img;
                }
            }
        }
    }
}
