/*
 * Carries one page of published houses in the same outer shape as MyPublishEntity: item rows,
 * owner id and info, categories and price grades. The price grades are grouped: each
 * PriceGradeBean pairs a group name with its own list of PriceGradeBeans options, which hold text
 * ids and labels. A reader therefore walks two levels, the group name first and then its options.
 * Every list stays null until its setter runs.
 */
package com.branetra.returntolife.entity;

import java.util.List;

/**
 * 我发布的房屋及筛选项。Only the nested beans are used.
 */
public class MyPublishHouseEntity {
    public static class DataBean {
        private List<ListBean> list;
        private String user_id;
        private UserInfoBean user_info;
        private List<CatsBean> cats;
        /**
         * Each element is a group, not a single choice, so the size of this list counts groups;
         * for example, two groups of three options each give size 2 here and six choices in total.
         */
        private List<PriceGradeBean> price_grade;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setUser_info(UserInfoBean user_info) {
            this.user_info = user_info;
        }

        /**
         * Named getCats here, while MyPublishEntity exposes the same kind of list as getCatsBeen,
         * so code that moves between the two entities must use the matching name.
         */
        public List<CatsBean> getCats() {
            return cats;
        }

        public void setCats(List<CatsBean> cats) {
            this.cats = cats;
        }

        public List<PriceGradeBean> getPrice_grade() {
            return price_grade;
        }

        public void setPrice_grade(List<PriceGradeBean> price_grade) {
            this.price_grade = price_grade;
        }

        /**
         * Field for field the same as MyPublishEntity.ListBean, yet a separate type, so rows of
         * one cannot go into the other's list without copying.
         */
        public static class ListBean {
            private int id;
            private String img_id;
            private String title;
            private int cat_id;
            private String add_time;
            private String img;
            private String child_cat;
            private String parent_cat;
            private int is_show;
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
            private int user_rank;
            private String nickname;
            private String user_img;

            public void setImg_id(int img_id) {
                this.img_id = img_id;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public void setUser_rank(int user_rank) {
                this.user_rank = user_rank;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setUser_img(String user_img) {
                this.user_img = user_img;
            }
        }

        public static class CatsBean {
            private String cat_id;
            private String cat_name;

            /**
             * Needed because the two-argument constructor removes Java's implicit no-arg one.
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
            private String name;
            private List<PriceGradeBeans> price_grade;

            public PriceGradeBean() {
            }

            /**
             * Sets only the group name; price_grade stays null until setPrice_grade runs, so code
             * iterating the options must check for null first.
             */
            public PriceGradeBean(String name) {
                this.name = name;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<PriceGradeBeans> getPrice_grade() {
                return price_grade;
            }

            public void setPrice_grade(List<PriceGradeBeans> price_grade) {
                this.price_grade = price_grade;
            }

            /**
             * The inner options keep their id as text, such as "2", while MyPublishEntity's price
             * grades use an int id.
             */
            public static class PriceGradeBeans {
                private String id;
                private String price_grade;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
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
}
