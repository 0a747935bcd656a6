package com.branetra.returntolife.entity;

/**
 * A logistics order just placed: its order number (JSON "order_sn") and title, used to pay.
 */
public class CityLogistickEntity {

    public static class DataBean {

        private String shipping_sn;
        private String title;

        public String getShipping_sn() {
            return shipping_sn;
        }

        public void setShipping_sn(String shipping_sn) {
            this.shipping_sn = shipping_sn;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
