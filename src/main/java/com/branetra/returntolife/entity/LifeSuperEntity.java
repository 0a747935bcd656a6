/*
 * Holds a supermarket goods listing and its filter options as mutable beans. DataBean carries the
 * goods rows (ListBean), price grades, a two-level category tree (CatArrBean with CatIdBean
 * children) and a two-level region tree (RegionsBean with StreetBean children). All lists start
 * null, and setters store the caller's reference without copying. Unlike HousingEntity, the item
 * price and shipping fee are Strings here, while the sale and collect counts are ints. One setter
 * name differs from its field: setIscollect writes is_collect.
 */
package com.branetra.returntolife.entity;

import java.util.List;

/**
 * 生活超市商品列表及筛选项。Only the nested beans are used.
 */
public class LifeSuperEntity {
    public static class DataBean {
        private int parent_id;
        private List<ListBean> list;
        private List<PriceGradeBean> price_grade;
        private List<CatArrBean> cat_arr;
        private List<RegionsBean> regions;

        public void setParent_id(int parent_id) {
            this.parent_id = parent_id;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Replaces the goods list reference as given; a null argument makes getList return null.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public List<PriceGradeBean> getPrice_grade() {
            return price_grade;
        }

        public void setPrice_grade(List<PriceGradeBean> price_grade) {
            this.price_grade = price_grade;
        }

        public List<CatArrBean> getCat_arr() {
            return cat_arr;
        }

        public void setCat_arr(List<CatArrBean> cat_arr) {
            this.cat_arr = cat_arr;
        }

        public List<RegionsBean> getRegions() {
            return regions;
        }

        public void setRegions(List<RegionsBean> regions) {
            this.regions = regions;
        }

        /**
         * Goods row: price and shipping_fee are kept as Strings, so "12.50" keeps its exact text
         * with no rounding, while sale_num, collect_num and is_collect are ints that read 0 when
         * never set.
         */
        public static class ListBean {
            private int id;
            private String img_id;
            private String title;
            private String price;
            private String img;
            private int sale_num;
            private int collect_num;
            private int is_collect;
            private String shang_name;
            private String is_shipping;
            private String shipping_fee;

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

            public int getSale_num() {
                return sale_num;
            }

            public void setSale_num(int sale_num) {
                this.sale_num = sale_num;
            }

            public void setCollect_num(int collect_num) {
                this.collect_num = collect_num;
            }

            public String getShang_name() {
                return shang_name;
            }

            public void setShang_name(String shang_name) {
                this.shang_name = shang_name;
            }

            public void setIs_shipping(String is_shipping) {
                this.is_shipping = is_shipping;
            }

            public String getShipping_fee() {
                return shipping_fee;
            }

            public void setShipping_fee(String shipping_fee) {
                this.shipping_fee = shipping_fee;
            }

            // JSON key "is_collect"; the DAO calls it iscollect.
            public void setIscollect(int iscollect) {
                // Under JavaBeans naming this setter defines a property called iscollect, not
                // is_collect, so anything that binds by property name must use that spelling.
                this.is_collect = iscollect;
            }
        }

        /**
         * Same shape as HousingEntity's PriceGradeBean but a separate type, so a value of one
         * cannot be assigned to the other.
         */
        public static class PriceGradeBean {
            private int id;
            private String price_grade;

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

        /**
         * Top-level category. The three-arg constructor sets type_id, type_name and img but leaves
         * the child list null until setCat_id is called.
         */
        public static class CatArrBean {
            private String type_id;
            private String type_name;
            private String img;
            /**
             * Child categories: each CatIdBean repeats the type_id/type_name/img shape but has no
             * list of its own, so the tree is exactly two levels deep.
             */
            private List<CatIdBean> cat_id;

            public CatArrBean() {
            }

            public CatArrBean(String type_id, String type_name, String img) {
                this.type_id = type_id;
                this.type_name = type_name;
                this.img = img;
            }

            public String getType_id() {
                return type_id;
            }

            public void setType_id(String type_id) {
                this.type_id = type_id;
            }

            public String getType_name() {
                return type_name;
            }

            public void setType_name(String type_name) {
                this.type_name = type_name;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public List<CatIdBean> getCat_id() {
                return cat_id;
            }

            public void setCat_id(List<CatIdBean> cat_id) {
                this.cat_id = cat_id;
            }

            /**
             * Second-level category with only the default constructor, so it is filled through
             * setters alone.
             */
            public static class CatIdBean {
                private String type_id;
                private String type_name;
                private String img;

                public String getType_id() {
                    return type_id;
                }

                public void setType_id(String type_id) {
                    this.type_id = type_id;
                }

                public String getType_name() {
                    return type_name;
                }

                public void setType_name(String type_name) {
                    this.type_name = type_name;
                }

                public void setImg(String img) {
                    this.img = img;
                }
            }
        }

        /**
         * Same structure as HousingEntity.RegionsBean but a separate type. The two-arg constructor
         * leaves street null.
         */
        public static class RegionsBean {
            private String region_id;
            private String region_name;
            private List<StreetBean> street;

            public RegionsBean() {
            }

            public RegionsBean(String region_id, String region_name) {
                this.region_id = region_id;
                this.region_name = region_name;
            }

            public String getRegion_id() {
                return region_id;
            }

            public void setRegion_id(String region_id) {
                this.region_id = region_id;
            }

            public String getRegion_name() {
                return region_name;
            }

            public void setRegion_name(String region_name) {
                this.region_name = region_name;
            }

            public List<StreetBean> getStreet() {
                return street;
            }

            public void setStreet(List<StreetBean> street) {
                this.street = street;
            }

            /**
             * Leaf level of the region tree; it holds a region_id/region_name pair and no further
             * children.
             */
            public static class StreetBean {
                private String region_id;
                private String region_name;

                public String getRegion_id() {
                    return region_id;
                }

                public void setRegion_id(String region_id) {
                    this.region_id = region_id;
                }

                public String getRegion_name() {
                    return region_name;
                }

                public void setRegion_name(String region_name) {
                    this.region_name = region_name;
                }
            }
        }
    }
}
