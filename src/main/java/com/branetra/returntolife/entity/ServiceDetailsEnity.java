/*
 * Models the detail of one service: the nested DataBean holds the service's own fields, several
 * counters and three lists, namely ImgBean pictures, ListBean related services and CommentListBean
 * comments. The counts (sale_num, collect_num, comment_num) and the attitude, door_time and
 * quality values are ints that read 0 when unset, while prices, coordinates and the collected flag
 * are strings. Only getImg replaces an absent list with an empty one; getList and
 * getCommentListBean return null until set. No class here implements Serializable, so unlike the
 * publish detail beans these objects cannot go through Java serialization as they are. The comment
 * list is reached through getCommentListBean and setCommentListBean, although the field is
 * comment_list.
 */
package com.branetra.returntolife.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Service detail reply (ServiceDao): the service itself, its images, related services and
 * comments. The class name keeps its original spelling.
 */
public class ServiceDetailsEnity {

    public static class DataBean {
        private String user_id;
        private int id;
        private String img_id;
        private int type;
        private String title;
        private String desc;
        /**
         * A string here, while the publish detail beans hold cat_id as an int, so moving a value
         * between them needs a parse.
         */
        private String cat_id;
        private String address;
        private String price;
        private String add_time;
        private String is_show;
        private String nickname;
        /**
         * Coordinates are text and stay null when absent; a caller parses them before using them
         * as numbers.
         */
        private String lat;
        private String lng;
        private String user_img;
        private String update_time;
        private String mobile;
        private String user_rank;
        private int sale_num;
        private int collect_num;
        private int comment_num;
        private String percent;
        private String paying_amount;
        // "0" = not collected
        private String is_collect;
        /**
         * attitude, door_time and quality are ints on DataBean, while CommentListBean holds fields
         * of the same names as strings, so combining the two needs a parse.
         */
        private int attitude;
        private int door_time;
        private int quality;
        private List<ImgBean> img;
        private List<ListBean> list;
        private List<CommentListBean> comment_list;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImg_id(String img_id) {
            this.img_id = img_id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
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

        public void setCat_id(String cat_id) {
            this.cat_id = cat_id;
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

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public void setIs_show(String is_show) {
            this.is_show = is_show;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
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

        public String getUser_img() {
            return user_img;
        }

        public void setUser_img(String user_img) {
            this.user_img = user_img;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getUser_rank() {
            return user_rank;
        }

        public void setUser_rank(String user_rank) {
            this.user_rank = user_rank;
        }

        public int getSale_num() {
            return sale_num;
        }

        public void setSale_num(int sale_num) {
            this.sale_num = sale_num;
        }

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

        /**
         * Compare with equals; a null is_collect matches neither "0" nor any other string.
         */
        public String getIs_collect() {
            return is_collect;
        }

        public void setIs_collect(String is_collect) {
            this.is_collect = is_collect;
        }

        public int getAttitude() {
            return attitude;
        }

        public void setAttitude(int attitude) {
            this.attitude = attitude;
        }

        public int getDoor_time() {
            return door_time;
        }

        public void setDoor_time(int door_time) {
            this.door_time = door_time;
        }

        public int getQuality() {
            return quality;
        }

        public void setQuality(int quality) {
            this.quality = quality;
        }

        /** Never null: the booking tap reads its size without a check. */
        public List<ImgBean> getImg() {
            // Created on the first read and kept in the field, so the empty list returned here is
            // the same one later calls return, and entries added to it stay in the bean.
            if (img == null) {
                img = new ArrayList<>();
            }
            return img;
        }

        public void setImg(List<ImgBean> img) {
            this.img = img;
        }

        /**
         * Related services, or null until setList has been called; no empty-list fallback is
         * applied here.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /** The "comment_list" array. */
        public List<CommentListBean> getCommentListBean() {
            // Returns the stored list or null. The accessor name differs from the field, so a
            // mapper matching by accessor name looks for commentListBean rather than comment_list.
            return comment_list;
        }

        /**
         * Stores the given list by reference, not a copy; null is accepted and then comes back
         * from the getter.
         */
        public void setCommentListBean(List<CommentListBean> comment_list) {
            this.comment_list = comment_list;
        }

        /**
         * Wraps one image string per entry, so pictures arrive as objects rather than bare
         * strings, unlike the List<String> img of the publish beans; read each entry through
         * getImg.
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

        /** A related service shown under the detail. */
        public static class ListBean {
            /**
             * The id is text here, while DataBean.id is an int, so matching a related service
             * against the main one needs a conversion.
             */
            private String id;
            private String user_id;
            private String title;
            private String add_time;
            /**
             * Kept as received text; sorting by it as strings puts "10" before "9", so order
             * numerically only after parsing.
             */
            private String distance;
            private String img;
            private String img_id;
            private String lat;
            private String lng;
            private String price;
            private String user_rank;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUser_id() {
                return user_id;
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

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setImg_id(String img_id) {
                this.img_id = img_id;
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

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getUser_rank() {
                return user_rank;
            }

            public void setUser_rank(String user_rank) {
                this.user_rank = user_rank;
            }
        }

        public static class CommentListBean {
            private String content;
            private String add_time;
            private String user_id;
            private String quality;
            private String door_time;
            private String attitude;
            /**
             * An int, while quality, door_time and attitude above are strings; this class computes
             * nothing itself, so avg holds only what was set.
             */
            private int avg;
            private String nickname;
            /**
             * A single image string per comment, unlike DataBean.img, which is a list of ImgBean.
             */
            private String img;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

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
