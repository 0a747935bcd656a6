package com.branetra.returntolife.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Weight grades for a delivery order (重量区间). getData() is never null: the screens walk it
 * without a check, and a reply that is not a list leaves it unset.
 */
public class ExpressPriceEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data == null ? new ArrayList<DataBean>() : data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int id;
        private String type;
        private String price_grade;
        private String add_time;
        private String update_time;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPrice_grade() {
            return price_grade;
        }

        public void setPrice_grade(String price_grade) {
            this.price_grade = price_grade;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }
    }
}
