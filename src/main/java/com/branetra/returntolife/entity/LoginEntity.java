/*
 * Holds a login result as a single mutable bean: DataBean stores the user id as an int, which
 * reads 0 until set, along with mobile, user rank and a key string, each returned unchanged by its
 * getter.
 */
package com.branetra.returntolife.entity;

/**
 * 登录结果。Only the nested bean is used.
 */
public class LoginEntity {
    public static class DataBean {
        private int user_id;
        private String mobile;
        /**
         * Rank is kept as text, so comparing ranks needs parsing or string comparison.
         */
        private String user_rank;
        /**
         * The key is stored and returned as given; nothing here masks or clears it.
         */
        private String key;

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getUser_rank() {
            return user_rank;
        }

        public void setUser_rank(String user_rank) {
            this.user_rank = user_rank;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }
}
