/*
 * A single DataBean with three text fields and paired accessors; the outer class adds nothing to
 * it.
 */
package com.branetra.returntolife.entity;

/**
 * Out-of-town logistics price: base fee, weight threshold and fee, all kept as text.
 */
public class OutsizeLogisticEntity {

    public static class DataBean {
        /**
         * Any arithmetic on these values needs parsing first; for example, Double.parseDouble("8")
         * gives 8.0, while a null field makes parseDouble throw NullPointerException.
         */
        private String base_fee;
        private String differ;
        private String fee;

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

        public String getFee() {
            return fee;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }
    }
}
