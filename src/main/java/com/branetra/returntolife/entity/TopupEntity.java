/*
 * Carries a created top-up record in DataBean: account_sn and title as text plus an int id, stored
 * and returned by plain accessors with no checks.
 */
package com.branetra.returntolife.entity;

/**
 * Top-up order created before paying (TopupActivity).
 */
public class TopupEntity {

    public static class DataBean {
        private String account_sn;
        private String title;
        /**
         * Reads 0 when setId was never called, the int default.
         */
        private int id;

        public String getAccount_sn() {
            return account_sn;
        }

        public void setAccount_sn(String account_sn) {
            this.account_sn = account_sn;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
