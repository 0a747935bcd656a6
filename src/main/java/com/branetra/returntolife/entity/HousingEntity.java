/*
 * Holds a housing listing as plain mutable beans. DataBean groups the listing rows (ListBean) with
 * three filter-option lists: house types, price grades and regions. Each region carries its own
 * list of StreetBean entries. Accessors do no validation or copying, so whatever a caller sets,
 * including a null list, is returned unchanged. The outer class declares no members; all state
 * lives in the nested static classes, which need no enclosing instance. Field and accessor names
 * keep their snake_case form, as in getHouse_type.
 */
package com.branetra.returntolife.entity;

import java.util.List;

/**
 * 房屋列表及其筛选项。Only the nested beans are used.
 */
public class HousingEntity {
    /**
     * None of the four lists has an initializer, so each getter returns null until its setter is
     * called, and readers must check for null before iterating.
     */
    public static class DataBean {
        private List<ListBean> list;
        /**
         * Here house_type is a list of filter options, while ListBean.house_type is a single
         * String per row; the names match but the types differ.
         */
        private List<HouseTypeBean> house_type;
        private List<PriceGradeBean> price_grade;
        private List<RegionsBean> regions;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * The given list reference is stored as is, so later changes the caller makes to that list
         * show through getList.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public List<HouseTypeBean> getHouse_type() {
            return house_type;
        }

        public void setHouse_type(List<HouseTypeBean> house_type) {
            this.house_type = house_type;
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

        /**
         * One listing row: id, price and type are ints that read 0 when never set, while the
         * String fields read null.
         */
        public static class ListBean {
            private int id;
            private String img_id;
            private String title;
            private String address;
            private String house_type;
            /**
             * Price is an int, so only whole amounts fit (1500 is fine, 1500.5 is not), unlike the
             * String price in LifeSuperEntity.ListBean.
             */
            private int price;
            private String img;
            private int type;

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

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getHouse_type() {
                return house_type;
            }

            public void setHouse_type(String house_type) {
                this.house_type = house_type;
            }

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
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
        }

        /**
         * House-type option whose id is a String, unlike PriceGradeBean's int id. The no-arg
         * constructor leaves all five fields null.
         */
        public static class HouseTypeBean {
            private String id;
            private String bedroom;
            private String hall;
            private String toilet;
            private String house_type;

            public HouseTypeBean() {
            }

            /**
             * All five parameters are Strings assigned in declared order (id, bedroom, hall,
             * toilet, house_type), so swapped arguments still compile but land in the wrong
             * fields.
             */
            public HouseTypeBean(String id, String bedroom, String hall, String toilet, String house_type) {
                this.id = id;
                this.bedroom = bedroom;
                this.hall = hall;
                this.toilet = toilet;
                this.house_type = house_type;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setBedroom(String bedroom) {
                this.bedroom = bedroom;
            }

            public void setHall(String hall) {
                this.hall = hall;
            }

            public void setToilet(String toilet) {
                this.toilet = toilet;
            }

            public String getHouse_type() {
                return house_type;
            }

            public void setHouse_type(String house_type) {
                this.house_type = house_type;
            }
        }

        /**
         * Price-grade option pairing an int id with its display text; after the no-arg constructor
         * the id reads 0, which looks the same as a real id of 0.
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
         * Forms a two-level region tree: the region itself plus a street list whose StreetBean
         * entries reuse the same region_id/region_name pair.
         */
        public static class RegionsBean {
            private String region_id;
            private String region_name;
            private List<StreetBean> street;

            public RegionsBean() {
            }

            /**
             * This constructor does not set street, so getStreet returns null until setStreet is
             * called.
             */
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
             * Leaf level of the region tree, with no children list and only the default
             * constructor, so its fields are filled through setters alone.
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
