/*
 * Models a user-profile summary: an outer bean with user id, key, the ptong_num and shang_num
 * strings, and an InfoBean holding nickname, balance, certification flag, mobile, sex, avatar
 * string and rank. Profile fields are read through getInfo, so that bean must be set first. Values
 * stay exactly as set; nothing is computed or validated.
 */
package com.branetra.returntolife.entity;

/**
 * 个人中心数据。Only the nested beans are used.
 */
public class MineEntity {
    public static class DataBean {
        private String user_id;
        private String key;
        /**
         * The counts are text, so a caller that compares or sums them must parse them first; for
         * example, Integer.parseInt("12") gives 12, while a null or empty value throws
         * NumberFormatException.
         */
        private String ptong_num;
        private String shang_num;
        private InfoBean info;

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getPtong_num() {
            return ptong_num;
        }

        public void setPtong_num(String ptong_num) {
            this.ptong_num = ptong_num;
        }

        public String getShang_num() {
            return shang_num;
        }

        public void setShang_num(String shang_num) {
            this.shang_num = shang_num;
        }

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        /**
         * Also kept by MyApplication for the profile screen.
         */
        public static class InfoBean {
            private String nickname;
            private int img_id;
            /**
             * Text keeps whatever decimals the reply sent, such as "0.50", with no float rounding.
             */
            private String balance;
            private int is_renzheng;
            private String mobile;
            /**
             * An int whose meaning the bean does not define; a missing value reads as 0.
             */
            private int sex;
            private String img;
            private String user_rank;

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setImg_id(int img_id) {
                this.img_id = img_id;
            }

            public String getBalance() {
                return balance;
            }

            public void setBalance(String balance) {
                this.balance = balance;
            }

            public int getIs_renzheng() {
                return is_renzheng;
            }

            public void setIs_renzheng(int is_renzheng) {
                this.is_renzheng = is_renzheng;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getUser_rank() {
                return user_rank;
            }

            public void setUser_rank(String user_rank) {
                this.user_rank = user_rank;
            }
        }
    }
}
