/*
 * Describes one page of a service listing together with its filter choices. A DataBean holds the
 * page items and three filter lists; two of the filter types nest a second level, streets under a
 * region and sub-items under a category. Each filter bean has a no-argument constructor for JSON
 * mapping and a short constructor that fills only id, name (and image) and leaves the nested list
 * null. Every field is stored as given; nothing is checked or derived.
 */
package com.branetra.returntolife.entity;

import java.util.List;

/**
 * 生活服务 list page: services plus the filters of the drop-down menu (price grades, regions
 * with their streets, categories with their children).
 */
public class CarServiceEnity {

    public static class DataBean {

        /**
         * Page items; null when absent from the input.
         */
        private List<ListBean> list;
        /**
         * An int that reads 0 when absent.
         */
        private int parent_id;
        /**
         * Price filter choices. Each is a string id plus the label shown.
         */
        private List<PriceGradeBean> price_grade;
        /**
         * Region filter choices; each region may carry its own street list.
         */
        private List<RegionsBean> regions;
        /**
         * Category filter choices; each may carry a second-level list.
         */
        private List<CatArrBean> cat_arr;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public int getParent_id() {
            return parent_id;
        }

        public void setParent_id(int parent_id) {
            this.parent_id = parent_id;
        }

        public List<PriceGradeBean> getPrice_grade() {
            return price_grade;
        }

        public void setPrice_grade(List<PriceGradeBean> price_grade) {
            this.price_grade = price_grade;
        }

        public List<RegionsBean> getRegions() {
            return regions;
        }

        public void setRegions(List<RegionsBean> regions) {
            this.regions = regions;
        }

        public List<CatArrBean> getCat_arr() {
            return cat_arr;
        }

        public void setCat_arr(List<CatArrBean> cat_arr) {
            this.cat_arr = cat_arr;
        }

        public static class ListBean {

            /**
             * id is an int, while img_id, price, distance, percent and paying_amount are kept as
             * strings exactly as received; any numeric use parses them.
             */
            private int id;
            private String img_id;
            private String title;
            private String address;
            private String price;
            private String img;
            /**
             * An int that reads 0 when absent.
             */
            private int type;
            private String distance;
            private String percent;
            private String paying_amount;
            private String shang_name;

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

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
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
         * One price filter entry: id and price_grade are both strings.
         */
        public static class PriceGradeBean {

            private String id;
            private String price_grade;

            /**
             * Used by JSON mapping, which then fills the fields by name.
             */
            public PriceGradeBean() {
            }

            /**
             * Builds an entry in code with both fields set.
             */
            public PriceGradeBean(String id, String price_grade) {
                this.id = id;
                this.price_grade = price_grade;
            }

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

        /**
         * A region built with the two-argument constructor ("全部") has no streets (null).
         */
        public static class RegionsBean {

            /**
             * Unlike AddaddressEntity, region ids here are strings.
             */
            private String region_id;
            private String region_name;
            /**
             * Null unless set, so callers check it before listing streets.
             */
            private List<StreetBean> street;

            /**
             * Used by JSON mapping.
             */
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
             * A street has only an id and a name and no list of its own, so regions nest exactly
             * two levels deep.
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

        /**
         * A category built with the three-argument constructor ("全部") has no children (null).
         */
        public static class CatArrBean {

            /**
             * Category ids are strings, as are the name and the image path.
             */
            private String type_id;
            private String type_name;
            private String img;
            /**
             * The second level of the category; it stays null for entries made with the
             * three-argument constructor.
             */
            private List<CatIdBean> cat_id;

            /**
             * Used by JSON mapping.
             */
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

            public String getImg() {
                return img;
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
             * Has the same three fields as CatArrBean but no nested list, so categories also stop
             * at two levels.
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
