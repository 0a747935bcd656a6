/*
 * Holds one logistics order's details as a single mutable bean. DataBean keeps pricing fields
 * (fee, base_fee, urgent_money, differ, total_fee), the package's type, weight, distance and
 * content, an appointment time, a payment value, and mirrored start and end address blocks. Every
 * field except total_fee is a String, so amounts such as weight or base_fee are stored as the
 * given text and must be parsed by readers. total_fee alone is an int and reads 0 when never set.
 * Accessors do no validation or conversion.
 */
package com.branetra.returntolife.entity;

/**
 * 物流订单详情。Only the nested bean is used.
 */
public class LogisticDetailsEntity {
    public static class DataBean {
        private String id;
        private String user_id;
        private String type;
        /**
         * Weight and distance are Strings, so a value such as "2.5" keeps its exact text, and no
         * unit is attached by this class.
         */
        private String weight;
        private String distance;
        private String fee;
        private String content;
        private String differ;
        private String urgent_money;
        private String base_fee;
        private String app_time;
        private String payment;
        /**
         * The start_* and end_* fields form two parallel address blocks, each with province, city,
         * district, address, consignee and mobile. With no constructor taking them, they must be
         * set field by field.
         */
        private String start_province;
        private String start_city;
        private String start_district;
        private String start_address;
        private String start_consignee;
        private String start_mobile;
        private String end_province;
        private String end_city;
        private String end_district;
        private String end_address;
        private String end_consignee;
        private String end_mobile;
        private String add_time;
        private String shipping_name;
        private int total_fee;

        public void setId(String id) {
            this.id = id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        /**
         * Type is a String, so any comparison against it is a text comparison.
         */
        public String getType() {
            return type;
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

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDiffer() {
            return differ;
        }

        public void setDiffer(String differ) {
            this.differ = differ;
        }

        public String getUrgent_money() {
            return urgent_money;
        }

        public void setUrgent_money(String urgent_money) {
            this.urgent_money = urgent_money;
        }

        public String getBase_fee() {
            return base_fee;
        }

        public void setBase_fee(String base_fee) {
            this.base_fee = base_fee;
        }

        public void setApp_time(String app_time) {
            this.app_time = app_time;
        }

        public void setPayment(String payment) {
            this.payment = payment;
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

        public String getStart_district() {
            return start_district;
        }

        public void setStart_district(String start_district) {
            this.start_district = start_district;
        }

        public String getStart_address() {
            return start_address;
        }

        public void setStart_address(String start_address) {
            this.start_address = start_address;
        }

        public void setStart_consignee(String start_consignee) {
            this.start_consignee = start_consignee;
        }

        public void setStart_mobile(String start_mobile) {
            this.start_mobile = start_mobile;
        }

        public void setEnd_province(String end_province) {
            this.end_province = end_province;
        }

        public String getEnd_city() {
            return end_city;
        }

        public void setEnd_city(String end_city) {
            this.end_city = end_city;
        }

        public String getEnd_district() {
            return end_district;
        }

        public void setEnd_district(String end_district) {
            this.end_district = end_district;
        }

        public String getEnd_address() {
            return end_address;
        }

        public void setEnd_address(String end_address) {
            this.end_address = end_address;
        }

        public void setEnd_consignee(String end_consignee) {
            this.end_consignee = end_consignee;
        }

        public void setEnd_mobile(String end_mobile) {
            this.end_mobile = end_mobile;
        }

        public String getAdd_time() {
            return add_time;
        }

        /**
         * add_time is stored as the given text here, unlike IndexEntity's EnjoyBean, which
         * converts from a long.
         */
        public void setAdd_time(String add_time) {
            this.add_time = add_time;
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

        /**
         * total_fee is an int while fee, base_fee and urgent_money are Strings, so a total such as
         * 12.5 cannot be held. Nothing in this class derives total_fee from the other fee fields.
         */
        public void setTotal_fee(int total_fee) {
            this.total_fee = total_fee;
        }
    }
}
