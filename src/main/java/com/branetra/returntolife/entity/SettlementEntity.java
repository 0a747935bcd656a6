/*
 * Holds a parsed checkout summary as plain fields. DataBean groups a list of goods lines, a total
 * kept as text, one delivery address and one freight block, and each nested bean is read and
 * written only through its own getters and setters. No method computes or checks anything, so a
 * value comes back exactly as it was set, and a field never set reads as null for objects and 0
 * for ints. Several fields have a setter but no getter (goods_id, img_id, rec_id, goods_weight,
 * province, city, district, base_fee, differ, urgent_money), so they can be filled but not read
 * back through these classes. The outer class has no members besides DataBean.
 */
package com.branetra.returntolife.entity;

import java.util.List;

/**
 * Checkout summary (SettlementDao): goods to pay for, total, delivery address and freight.
 */
public class SettlementEntity {

    public static class DataBean {
        /**
         * Stored and returned as the same reference with no copy, so a caller that changes the
         * list returned by getGoods_list changes the bean; null until set.
         */
        private List<GoodsListBean> goods_list;
        // decimal text, e.g. "25.5"
        private String total_price;
        private AddressInfoBean address_info;
        /**
         * When never set, this stays null, and calling getFee on what getOut_side_city returns
         * throws NullPointerException.
         */
        private OutSideCityBean out_side_city;

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public void setGoods_list(List<GoodsListBean> goods_list) {
            this.goods_list = goods_list;
        }

        public String getTotal_price() {
            return total_price;
        }

        /**
         * Any string, null included, is stored as given; a caller that needs a number must parse
         * it, for example "25.5" to 25.5.
         */
        public void setTotal_price(String total_price) {
            this.total_price = total_price;
        }

        public AddressInfoBean getAddress_info() {
            return address_info;
        }

        public void setAddress_info(AddressInfoBean address_info) {
            this.address_info = address_info;
        }

        public OutSideCityBean getOut_side_city() {
            return out_side_city;
        }

        public void setOut_side_city(OutSideCityBean out_side_city) {
            this.out_side_city = out_side_city;
        }

        /**
         * One goods line: price is text and number is an int count, and nothing here multiplies
         * them, so a line with price "12.50" and number 2 keeps both values apart and no 25.00 is
         * stored.
         */
        public static class GoodsListBean {
            private String img;
            private int goods_id;
            private int img_id;
            private int number;
            private String price;
            private int rec_id;
            private String goods_weight;
            private String title;
            private String attr_value;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setGoods_id(int goods_id) {
                this.goods_id = goods_id;
            }

            public void setImg_id(int img_id) {
                this.img_id = img_id;
            }

            public int getNumber() {
                return number;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setRec_id(int rec_id) {
                this.rec_id = rec_id;
            }

            public void setGoods_weight(String goods_weight) {
                this.goods_weight = goods_weight;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getAttr_value() {
                return attr_value;
            }

            public void setAttr_value(String attr_value) {
                this.attr_value = attr_value;
            }
        }

        /**
         * Region codes (province, city, district) are ints while the matching names are separate
         * strings; nothing keeps a code and its name in step.
         */
        public static class AddressInfoBean {
            private String address;
            private String consignee;
            private String mobile;
            private int province;
            private int city;
            private int district;
            private String provinceName;
            private String cityName;
            private String districtName;

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getConsignee() {
                return consignee;
            }

            public void setConsignee(String consignee) {
                this.consignee = consignee;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setProvince(int province) {
                this.province = province;
            }

            public void setCity(int city) {
                this.city = city;
            }

            public void setDistrict(int district) {
                this.district = district;
            }

            public String getProvinceName() {
                return provinceName;
            }

            public void setProvinceName(String provinceName) {
                this.provinceName = provinceName;
            }

            public String getCityName() {
                return cityName;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }

            public String getDistrictName() {
                return districtName;
            }

            public void setDistrictName(String districtName) {
                this.districtName = districtName;
            }
        }

        /**
         * All four freight amounts are whole ints, unlike the text total in DataBean, and only fee
         * can be read back.
         */
        public static class OutSideCityBean {
            private int base_fee;
            private int differ;
            private int fee;
            private int urgent_money;

            public void setBase_fee(int base_fee) {
                this.base_fee = base_fee;
            }

            public void setDiffer(int differ) {
                this.differ = differ;
            }

            /**
             * Returns 0 when setFee was never called, since that is the int default.
             */
            public int getFee() {
                return fee;
            }

            public void setFee(int fee) {
                this.fee = fee;
            }

            public void setUrgent_money(int urgent_money) {
                this.urgent_money = urgent_money;
            }
        }
    }
}
