/*
 * Holds a list of logistics order rows, each a plain bean of text values plus one int total, with
 * no behaviour of its own. Code that fills it passes the parsed rows to setData, and readers walk
 * getData in list order.
 */
package com.branetra.returntolife.entity;

import java.util.List;

/**
 * 物流订单列表。
 */
public class LogisticEntity {
    /**
     * Stays null until setData runs, and no empty list is put in its place, so a reader must check
     * for null before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        // Returns the stored list itself, so any change a caller makes to it also shows up in this
        // entity.
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private String type;
        private String weight;
        /**
         * The money values here are text while total_fee is an int, so adding fee and urgent_money
         * means parsing first; for example, Double.parseDouble("12.5") gives 12.5, and a null
         * value throws.
         */
        private String fee;
        private String urgent_money;
        /**
         * Kept exactly as the text it arrived in; no date parsing happens here.
         */
        private String add_time;
        private String start_province;
        private String start_city;
        private String end_province;
        private String end_city;
        private String shipping_name;
        /**
         * A primitive int, so a missing value reads as 0 rather than null, and a fractional total
         * cannot be stored.
         */
        private int total_fee;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public String getUrgent_money() {
            return urgent_money;
        }

        public void setUrgent_money(String urgent_money) {
            this.urgent_money = urgent_money;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public void setStart_province(String start_province) {
            this.start_province = start_province;
        }

        public String getStart_city() {
            return start_city;
        }

        public void setStart_city(String start_city) {
            this.start_city = start_city;
        }

        public String getEnd_province() {
            return end_province;
        }

        public void setEnd_province(String end_province) {
            this.end_province = end_province;
        }

        public void setEnd_city(String end_city) {
            this.end_city = end_city;
        }

        public String getShipping_name() {
            return shipping_name;
        }

        public void setShipping_name(String shipping_name) {
            this.shipping_name = shipping_name;
        }

        public int getTotal_fee() {
            return total_fee;
        }

        public void setTotal_fee(int total_fee) {
            this.total_fee = total_fee;
        }
    }
}
