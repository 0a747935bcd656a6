/*
 * Holds a newly created order's amount to pay, order number and title as three text fields in
 * DataBean, stored and returned unchanged.
 */
package com.branetra.returntolife.entity;

/**
 * Goods order created at checkout, before paying (OrderSuccessDao).
 */
public class SuccessorderEntity {

    public static class DataBean {
        /**
         * Text amount; a caller that needs a number must parse it, and null reads back when it was
         * never set.
         */
        private String paying_amount;
        private String order_sn;
        private String title;

        public String getPaying_amount() {
            return paying_amount;
        }

        public void setPaying_amount(String paying_amount) {
            this.paying_amount = paying_amount;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
