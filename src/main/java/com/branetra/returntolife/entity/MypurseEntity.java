/*
 * Models a wallet reply as one DataBean holding a BalanceBean, a list of bound cards and a list of
 * account records. The balance sits one level down, so reading it takes getBalance().getBalance(),
 * which throws NullPointerException if no BalanceBean was set. Cards carry a default flag, bank,
 * number and image; account records carry an int process_type, an amount and a time. All money
 * values are text.
 */
package com.branetra.returntolife.entity;

import java.util.List;

/**
 * Wallet reply: balance, bound cards and account history (filled by MypurseDao).
 */
public class MypurseEntity {

    public static class DataBean {
        private String user_id;
        private String key;
        private BalanceBean balance;
        // Left null when the reply has no cards or no account records; callers check for null.
        private List<CardListBean> card_list;
        private List<AccountListBean> account_list;

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public BalanceBean getBalance() {
            return balance;
        }

        public void setBalance(BalanceBean balance) {
            this.balance = balance;
        }

        public List<CardListBean> getCard_list() {
            return card_list;
        }

        public void setCard_list(List<CardListBean> card_list) {
            this.card_list = card_list;
        }

        public List<AccountListBean> getAccount_list() {
            return account_list;
        }

        public void setAccount_list(List<AccountListBean> account_list) {
            this.account_list = account_list;
        }

        public static class BalanceBean {
            /**
             * Text rather than a number, so a value like "100.00" keeps both of its decimals
             * exactly as sent.
             */
            private String balance;

            public String getBalance() {
                return balance;
            }

            public void setBalance(String balance) {
                this.balance = balance;
            }
        }

        public static class CardListBean {
            private String img;
            /**
             * Text keeps every digit and any leading zero; a 16-digit number would not fit in an
             * int, whose maximum is 2147483647.
             */
            private String card_number;
            // JSON key "default" (a Java keyword)
            private int defaultX;
            private int img_id;
            private int id;
            private String open_bank;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getCard_number() {
                return card_number;
            }

            public void setCard_number(String card_number) {
                this.card_number = card_number;
            }

            /**
             * Returns the raw int without interpreting it; a missing key reads as 0.
             */
            public int getDefaultX() {
                return defaultX;
            }

            public void setDefaultX(int defaultX) {
                this.defaultX = defaultX;
            }

            public void setImg_id(int img_id) {
                this.img_id = img_id;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getOpen_bank() {
                return open_bank;
            }

            public void setOpen_bank(String open_bank) {
                this.open_bank = open_bank;
            }
        }

        public static class AccountListBean {
            /**
             * An int code that the bean does not interpret; it is 0 when missing.
             */
            private int process_type;
            /**
             * Text, so sums or comparisons of amounts need parsing first; a null value makes the
             * parse throw.
             */
            private String amount;
            private String add_time;

            public int getProcess_type() {
                return process_type;
            }

            public void setProcess_type(int process_type) {
                this.process_type = process_type;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }
        }
    }
}
