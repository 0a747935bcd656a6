package com.branetra.returntolife.entity;

import java.util.List;

/**
 * Feedback types offered by OptionActivity.
 */
public class OptionEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        // numeric text, e.g. "3"; OptionActivity turns it into an int for the dialog item
        private String id;
        private String type_name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }
    }
}
