/*
 * Holds the reply for one service booking order in the nested DataBean: order id, order number,
 * amount to pay and title, all as strings.
 */
package com.branetra.returntolife.entity;

/**
 * Service booking order created before paying (ReservationServiceActivity).
 */
public class ReservationEntity {

    /**
     * Unlike the publish detail beans, this class is not Serializable, so it cannot be written
     * with Java serialization as it stands; paying_amount is text and must be parsed before any
     * arithmetic.
     */
    public static class DataBean {
        private String order_id;
        private String order_sn;
        private String paying_amount;
        private String title;

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getPaying_amount() {
            return paying_amount;
        }

        public void setPaying_amount(String paying_amount) {
            this.paying_amount = paying_amount;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
