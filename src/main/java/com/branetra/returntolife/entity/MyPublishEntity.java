/*
 * Carries one page of published items together with its filter choices: a list of item rows, the
 * owner's id and user_info, a category list and a price-grade list. The item rows feed the
 * listing, while cats and price_grade supply the options. CatsBean and PriceGradeBean can also be
 * built directly with both values. No list is created here, so each one stays null until its
 * setter runs.
 */
package com.branetra.returntolife.entity;

import java.util.List;

/**
 * 我发布的商品/服务/二手及筛选项。Only the nested beans are used.
 */
public class MyPublishEntity {
    public static class DataBean {
        /**
         * Stored by reference: getList returns this same list, so removing a row through it
         * removes the row here too.
         */
        private List<ListBean> list;
        private String user_id;
        private UserInfoBean user_info;
        private List<CatsBean> cats;
        private List<PriceGradeBean> price_grade;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public void setUser_info(UserInfoBean user_info) {
            this.user_info = user_info;
        }

        public List<PriceGradeBean> getPrice_grade() {
            return price_grade;
        }

        public void setPrice_grade(List<PriceGradeBean> price_grade) {
            this.price_grade = price_grade;
        }

        // JSON key "cats"; callers use the name catsBeen.
        public List<CatsBean> getCatsBeen() {
            return cats;
        }

        /**
         * Writes the same cats field that getCatsBeen reads, so the pair stays consistent even
         * though neither name matches the field.
         */
        public void setCatsBeen(List<CatsBean> catsBeen) {
            this.cats = catsBeen;
        }

        public static class ListBean {
            private int id;
            private String img_id;
            private String title;
            /**
             * An int here while CatsBean.cat_id is text, so matching a row to its category needs a
             * conversion; for example, String.valueOf(3) equals "3".
             */
            private int cat_id;
            private String add_time;
            private String img;
            private String child_cat;
            private String parent_cat;
            /**
             * An int flag that reads as 0 when the value is missing.
             */
            private int is_show;
            /**
             * Text, so it can hold any characters and must be parsed before arithmetic; a null
             * value makes the parse throw.
             */
            private String price;

            public int getId() {
                return id;
            }

            public void setId(int id) {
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

            public void setCat_id(int cat_id) {
                this.cat_id = cat_id;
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

            public String getChild_cat() {
                return child_cat;
            }

            public void setChild_cat(String child_cat) {
                this.child_cat = child_cat;
            }

            public String getParent_cat() {
                return parent_cat;
            }

            public void setParent_cat(String parent_cat) {
                this.parent_cat = parent_cat;
            }

            public int getIs_show() {
                return is_show;
            }

            public void setIs_show(int is_show) {
                this.is_show = is_show;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }

        public static class UserInfoBean {
            private int img_id;
            private String add_time;
            /**
             * An int here but a String in MineEntity.InfoBean, so the two cannot be assigned to
             * each other without a conversion.
             */
            private int user_rank;
            private String nickname;
            private String user_img;

            public void setImg_id(int img_id) {
                this.img_id = img_id;
            }

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public void setUser_rank(int user_rank) {
                this.user_rank = user_rank;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getUser_img() {
                return user_img;
            }

            public void setUser_img(String user_img) {
                this.user_img = user_img;
            }
        }

        public static class CatsBean {
            private String cat_id;
            private String cat_name;

            /**
             * An explicit no-arg constructor is needed because declaring the two-argument one
             * removes Java's implicit default constructor. Code that creates an empty bean and
             * then calls the setters depends on it.
             */
            public CatsBean() {
            }

            public CatsBean(String cat_id, String cat_name) {
                this.cat_id = cat_id;
                this.cat_name = cat_name;
            }

            public String getCat_id() {
                return cat_id;
            }

            public void setCat_id(String cat_id) {
                this.cat_id = cat_id;
            }

            public String getCat_name() {
                return cat_name;
            }

            public void setCat_name(String cat_name) {
                this.cat_name = cat_name;
            }
        }

        public static class PriceGradeBean {
            /**
             * An int id, unlike the text id of MyPublishHouseEntity's inner price options; a
             * missing value reads as 0.
             */
            private int id;
            private String price_grade;

            /**
             * Kept for the same reason as CatsBean's: the two-argument constructor would otherwise
             * suppress the implicit one.
             */
            public PriceGradeBean() {
            }

            public PriceGradeBean(int id, String price_grade) {
                this.id = id;
                this.price_grade = price_grade;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getPrice_grade() {
                return price_grade;
            }

            public void setPrice_grade(String price_grade) {
                this.price_grade = price_grade;
            }
        }
    }
}
