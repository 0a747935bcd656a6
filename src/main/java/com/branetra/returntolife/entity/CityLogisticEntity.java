package com.branetra.returntolife.entity;

/**
 * 同城配送 quote: start fee, distance over the base, fee for that distance, total fee and the
 * urgent surcharge, all as text (screens parse them with Double.valueOf).
 */
public class CityLogisticEntity {

    public static class DataBean {

        private String base_fee;
        private String differ;
        private String differ_fee;
        private String fee;
        private String urgent_money;

        public String getBase_fee() {
            return base_fee;
        }

        public void setBase_fee(String base_fee) {
            this.base_fee = base_fee;
        }

        public String getDiffer() {
            return differ;
        }

        public void setDiffer(String differ) {
            this.differ = differ;
        }

        public String getDiffer_fee() {
            return differ_fee;
        }

        public void setDiffer_fee(String differ_fee) {
            this.differ_fee = differ_fee;
        }

        public String getFee() {
            return fee;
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
    }
}
