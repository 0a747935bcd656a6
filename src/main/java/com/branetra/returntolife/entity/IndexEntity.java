/*
 * Holds home-screen data as mutable beans. DataBean bundles a cart count string with lists of top
 * banner images, shipping image strings, categories, news, "enjoy" items and ads, each element
 * backed by its own nested bean. Three lists (shippingImg, category, ads) start as empty
 * ArrayLists, while top_img_url, news and enjoy start null, so reading an unset list gives
 * different results depending on which one is read. Setters replace the list reference outright,
 * so passing null to one of them undoes its empty default. EnjoyBean stands apart in taking
 * add_time as a long and storing its decimal text.
 */
package com.branetra.returntolife.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页数据。Only the nested beans are used.
 */
public class IndexEntity {
    /**
     * Each DataBean instance gets its own fresh ArrayList for each initialized list, so two beans
     * never share a default list.
     */
    public static class DataBean {
        // shippingImg, category and ads start empty: the DAO leaves category and ads unset when the
        // section is empty or missing, and the home screen calls size() on all three.
        private String cart_num;
        /**
         * With no initializer, getTop_img_url returns null until it is set, unlike shippingImg
         * below.
         */
        private List<TopImgUrlBean> top_img_url;
        private List<String> shippingImg = new ArrayList<>();
        private List<CategoryBean> category = new ArrayList<>();
        /**
         * news and enjoy also start null, so a size() call on them before their setters run throws
         * NullPointerException.
         */
        private List<NewsBean> news;
        private List<EnjoyBean> enjoy;
        private List<AdsBean> ads = new ArrayList<>();

        public String getCart_num() {
            return cart_num;
        }

        public void setCart_num(String cart_num) {
            this.cart_num = cart_num;
        }

        public List<TopImgUrlBean> getTop_img_url() {
            return top_img_url;
        }

        public void setTop_img_url(List<TopImgUrlBean> top_img_url) {
            this.top_img_url = top_img_url;
        }

        public List<String> getShippingImg() {
            return shippingImg;
        }

        /**
         * The reference is stored without copying, so a null argument replaces the empty default,
         * and changes the caller later makes to its list show through getShippingImg.
         */
        public void setShippingImg(List<String> shippingImg) {
            this.shippingImg = shippingImg;
        }

        public List<CategoryBean> getCategory() {
            return category;
        }

        public void setCategory(List<CategoryBean> category) {
            this.category = category;
        }

        public List<NewsBean> getNews() {
            return news;
        }

        public void setNews(List<NewsBean> news) {
            this.news = news;
        }

        public List<EnjoyBean> getEnjoy() {
            return enjoy;
        }

        public void setEnjoy(List<EnjoyBean> enjoy) {
            this.enjoy = enjoy;
        }

        public List<AdsBean> getAds() {
            return ads;
        }

        public void setAds(List<AdsBean> ads) {
            this.ads = ads;
        }

        /**
         * Banner entry that pairs an image string with its img_id.
         */
        public static class TopImgUrlBean {
            private String img;
            private String img_id;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setImg_id(String img_id) {
                this.img_id = img_id;
            }
        }

        /**
         * Category entry whose int id and parent_id read 0 when unset, so a parent_id of 0 looks
         * the same whether it was set to 0 or never set.
         */
        public static class CategoryBean {
            private int id;
            private String img_id;
            private String type_name;
            private String type_img;
            private int parent_id;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setImg_id(String img_id) {
                this.img_id = img_id;
            }

            public String getType_name() {
                return type_name;
            }

            public void setType_name(String type_name) {
                this.type_name = type_name;
            }

            public String getType_img() {
                return type_img;
            }

            public void setType_img(String type_img) {
                this.type_img = type_img;
            }

            public int getParent_id() {
                return parent_id;
            }

            public void setParent_id(int parent_id) {
                this.parent_id = parent_id;
            }
        }

        /**
         * All seven fields are Strings, including id and add_time, and each is stored exactly as
         * given without parsing.
         */
        public static class NewsBean {
            private String id;
            private String img_id;
            private String title;
            private String add_time;
            private String img;
            private String url;
            private String summary;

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

            public String getAdd_time() {
                return add_time;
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

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }
        }

        /**
         * Every field is a String, including price, lat and lng, so a coordinate such as "31.2"
         * stays as text for readers to parse. Only the add_time setter converts its input.
         */
        public static class EnjoyBean {
            private String add_time;
            private String id;
            private String img_id;
            private String title;
            private String price;
            private String cat_id;
            private String lat;
            private String lng;
            private String parent_id;
            private String img;
            private String parent_cat;
            private String child_cat;
            private String type;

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

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setCat_id(String cat_id) {
                this.cat_id = cat_id;
            }

            public String getLat() {
                return lat;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public String getLng() {
                return lng;
            }

            public void setLng(String lng) {
                this.lng = lng;
            }

            public String getParent_id() {
                return parent_id;
            }

            public void setParent_id(String parent_id) {
                this.parent_id = parent_id;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setParent_cat(String parent_cat) {
                this.parent_cat = parent_cat;
            }

            public String getChild_cat() {
                return child_cat;
            }

            public void setChild_cat(String child_cat) {
                this.child_cat = child_cat;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            /**
             * Returns null until setAdd_time has run, since the field has no initializer.
             */
            public String getAdd_time() {
                return add_time;
            }

            // IndexDao reads add_time as a number (optLong); IndexAdapter wants it back as text.
            public void setAdd_time(long add_time) {
                // String.valueOf on a long gives plain decimal digits, with a leading minus for
                // negatives (1500000000 becomes "1500000000"). No String overload exists, so a
                // caller holding the time as text must convert it to long first.
                this.add_time = String.valueOf(add_time);
            }
        }

        /**
         * Ad entry that pairs an image string with its img_id.
         */
        public static class AdsBean {
            private String img_id;
            private String img;

            public void setImg_id(String img_id) {
                this.img_id = img_id;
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
