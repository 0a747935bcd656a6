/*
 * Holds the full record of one housing listing for display. DataBean keeps some values as int
 * codes next to text fields: toward is an int beside the String toward_name, and cat_id and street
 * are ints beside the text fields cat_child and cat_parent. Images arrive as a list of ImgBean
 * objects, each wrapping one string, and tags arrive as a plain list of strings. As in the other
 * beans, values pass through setters and getters unchanged, and a field that is never set keeps 0
 * or null.
 */
package com.branetra.returntolife.entity;

import java.util.List;

/**
 * 房屋详情。Only the nested beans are used.
 */
public class HouseDetailEntity {
    public static class DataBean {
        private int user_id;
        private int id;
        private String img_id;
        /**
         * A plain int with no range check, so any value, negatives included, is stored as given.
         */
        private int type;
        private String title;
        private String desc;
        private int cat_id;
        private int street;
        private String address;
        /**
         * Defaults to 0 when never set, which cannot be told apart from a real value of 0.
         */
        private int floor;
        /**
         * Text, like area, so numeric work on the two needs both parsed first; for example,
         * dividing "3000" by "60" gives 50 only after both are converted.
         */
        private String price;
        private String house_type;
        /**
         * Held as an int, while the String form is kept separately in toward_name, which has its
         * own getter.
         */
        private int toward;
        private String area;
        private String decoration;
        private String mobile;
        private String add_time;
        private int is_show;
        private String content;
        private String lat;
        private String lng;
        private String update_time;
        private String nickname;
        private int user_rank;
        private String toward_name;
        private String cat_child;
        private String cat_parent;
        private String user_img;
        /**
         * Plain strings, not the id and name pairs of HousInfoEntity.TagsBean, so mapping a tag
         * back to an id would need a lookup by name.
         */
        private List<String> tags;
        /**
         * Each image is wrapped in an ImgBean, unlike the flea-market detail, which keeps a
         * List<String>. Reading the first image string is getImg().get(0).getImg(), which throws
         * when the list is empty or null.
         */
        private List<ImgBean> img;

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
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

        public void setCat_id(int cat_id) {
            this.cat_id = cat_id;
        }

        public void setStreet(int street) {
            this.street = street;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getFloor() {
            return floor;
        }

        public void setFloor(int floor) {
            this.floor = floor;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getHouse_type() {
            return house_type;
        }

        public void setHouse_type(String house_type) {
            this.house_type = house_type;
        }

        public void setToward(int toward) {
            this.toward = toward;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getDecoration() {
            return decoration;
        }

        public void setDecoration(String decoration) {
            this.decoration = decoration;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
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

        public String getToward_name() {
            return toward_name;
        }

        public void setToward_name(String toward_name) {
            this.toward_name = toward_name;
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

        public String getUser_img() {
            return user_img;
        }

        public void setUser_img(String user_img) {
            this.user_img = user_img;
        }

        public List<String> getTags() {
            return tags;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }

        public List<ImgBean> getImg() {
            return img;
        }

        /**
         * Keeps the caller's list reference, so later edits to that list change this bean.
         */
        public void setImg(List<ImgBean> img) {
            this.img = img;
        }

        /**
         * Single-field wrapper that holds one image string.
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
    }
}
