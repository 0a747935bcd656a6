/*
 * Describes one page of content as a DataBean with a top image URL and six lists, each of its own
 * bean type: ads, recommended items, services, goods, market items and houses. The beans share no
 * base class, so fields common to several of them, such as id, img, img_id, title and price, are
 * declared again in each, sometimes with a different type. No bean checks or converts anything:
 * each getter returns its field as stored, lists come back as the same object that was set, and an
 * unset list stays null, so code building the page must test each list before iterating.
 */
package com.branetra.returntolife.entity;

import java.util.List;

/**
 * 发现 page: top image, banner ads, recommended goods and the service, goods, flea-market and
 * house sections. A section left out by a failed parse stays null.
 */
public class FindEntity {

    public static class DataBean {

        /**
         * A text URL; null when unset.
         */
        private String top_img_url;
        /**
         * Each list is set on its own; one can be null while others are filled, so none can be
         * assumed present because another is.
         */
        private List<AdsBean> ads;
        private List<RecommendBean> recommend;
        private List<ServiceListBean> service_list;
        private List<GoodsListBean> goods_list;
        private List<MarketListBean> market_list;
        private List<HouseListBean> house_list;

        public String getTop_img_url() {
            return top_img_url;
        }

        public void setTop_img_url(String top_img_url) {
            this.top_img_url = top_img_url;
        }

        /**
         * Returns the stored list itself, so adding to or clearing it changes what every later
         * caller sees.
         */
        public List<AdsBean> getAds() {
            return ads;
        }

        public void setAds(List<AdsBean> ads) {
            this.ads = ads;
        }

        public List<RecommendBean> getRecommend() {
            return recommend;
        }

        public void setRecommend(List<RecommendBean> recommend) {
            this.recommend = recommend;
        }

        public List<ServiceListBean> getService_list() {
            return service_list;
        }

        public void setService_list(List<ServiceListBean> service_list) {
            this.service_list = service_list;
        }

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public void setGoods_list(List<GoodsListBean> goods_list) {
            this.goods_list = goods_list;
        }

        public List<MarketListBean> getMarket_list() {
            return market_list;
        }

        public void setMarket_list(List<MarketListBean> market_list) {
            this.market_list = market_list;
        }

        public List<HouseListBean> getHouse_list() {
            return house_list;
        }

        public void setHouse_list(List<HouseListBean> house_list) {
            this.house_list = house_list;
        }

        /**
         * img_id is an int here but a String in every other bean in this file, so an ad's id must
         * be converted, e.g. String.valueOf(7), before it can go where those others go.
         */
        public static class AdsBean {

            private String img;
            /**
             * Reads 0 when absent, the same as a real id 0.
             */
            private int img_id;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public int getImg_id() {
                return img_id;
            }

            public void setImg_id(int img_id) {
                this.img_id = img_id;
            }
        }

        /**
         * Holds an int id and a String img_id side by side; price is text and must be parsed for
         * arithmetic.
         */
        public static class RecommendBean {

            private String img;
            /**
             * An unset id reads 0, which cannot be told apart from a real id 0.
             */
            private int id;
            private String img_id;
            private String title;
            private String price;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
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
        }

        /**
         * The largest bean here, with thirteen fields; id is an int while user_id and img_id are
         * text, so ids of different kinds are handled differently.
         */
        public static class ServiceListBean {

            private int id;
            private String user_id;
            private String img_id;
            private String title;
            private String address;
            private String type;
            /**
             * Text, so a price such as "9.90" must be parsed before sums or comparisons.
             */
            private String price;
            private String img;
            /**
             * Text, so sorting by it as a string puts "10" before "9"; parse it first.
             */
            private String distance;
            /**
             * An int, unlike percent and paying_amount beside it, which are text; arithmetic that
             * uses all three must parse the two strings first.
             */
            private int wallet;
            private String percent;
            private String paying_amount;
            /**
             * Shop name as text; it is stored here alongside the entry, not looked up from any
             * other bean.
             */
            private String shang_name;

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

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public int getWallet() {
                return wallet;
            }

            public void setWallet(int wallet) {
                this.wallet = wallet;
            }

            public String getPercent() {
                return percent;
            }

            public void setPercent(String percent) {
                this.percent = percent;
            }

            public String getPaying_amount() {
                return paying_amount;
            }

            public void setPaying_amount(String paying_amount) {
                this.paying_amount = paying_amount;
            }

            public String getShang_name() {
                return shang_name;
            }

            public void setShang_name(String shang_name) {
                this.shang_name = shang_name;
            }
        }

        /**
         * Mixes types: id, is_collect and shipping_fee are ints while sale_num, collect_num and
         * price are text, so counts and fees are read in different ways.
         */
        public static class GoodsListBean {

            private int id;
            private String img_id;
            /**
             * Shop id as text; it is the only link from a goods entry to its shop in this bean.
             */
            private String shang_id;
            private String title;
            private String price;
            private String img;
            /**
             * An int flag; the bean does not limit it to 0 or 1, so any int that is set is kept.
             */
            private int is_collect;
            /**
             * A whole int, so a fractional fee cannot be held here, while price beside it is text
             * and can carry decimals.
             */
            private int shipping_fee;
            private String shang_name;
            /**
             * Counts kept as text, so totals or ranking need parsing, e.g. "12" to 12.
             */
            private String sale_num;
            private String collect_num;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getImg_id() {
                return img_id;
            }

            public void setImg_id(String img_id) {
                this.img_id = img_id;
            }

            public String getShang_id() {
                return shang_id;
            }

            public void setShang_id(String shang_id) {
                this.shang_id = shang_id;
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

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public int getIs_collect() {
                return is_collect;
            }

            public void setIs_collect(int is_collect) {
                this.is_collect = is_collect;
            }

            public int getShipping_fee() {
                return shipping_fee;
            }

            public void setShipping_fee(int shipping_fee) {
                this.shipping_fee = shipping_fee;
            }

            public String getShang_name() {
                return shang_name;
            }

            public void setShang_name(String shang_name) {
                this.shang_name = shang_name;
            }

            public String getSale_num() {
                return sale_num;
            }

            public void setSale_num(String sale_num) {
                this.sale_num = sale_num;
            }

            public String getCollect_num() {
                return collect_num;
            }

            public void setCollect_num(String collect_num) {
                this.collect_num = collect_num;
            }
        }

        /**
         * Carries its own lat and lng text as well as a distance string; the bean does not derive
         * one from the others, so all three are stored exactly as set, even if they disagree.
         */
        public static class MarketListBean {

            private int id;
            private String img_id;
            private String title;
            /**
             * The owner's id as text, next to nickname and user_rank, which describe that same
             * user in this bean.
             */
            private String user_id;
            private String price;
            private String lat;
            private String lng;
            private String img;
            /**
             * Text, not an int, so comparing ranks needs parsing first.
             */
            private String user_rank;
            private String distance;
            private String nickname;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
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

            public String getUser_id() {
                return user_id;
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

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }
        }

        /**
         * Holds both type and house_type as separate text fields; setting one leaves the other
         * unchanged.
         */
        public static class HouseListBean {

            private String img;
            private int id;
            private String img_id;
            private String title;
            private String price;
            /**
             * A time kept as text; ordering entries by it needs parsing first.
             */
            private String add_time;
            private String house_type;
            private String type;
            /**
             * Address as text only; unlike MarketListBean this bean has no lat, lng or distance
             * fields.
             */
            private String address;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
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

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public String getHouse_type() {
                return house_type;
            }

            public void setHouse_type(String house_type) {
                this.house_type = house_type;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }
        }
    }
}
