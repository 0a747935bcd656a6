/*
 * Holds a list of news rows, each with a link, time, id, image string and image id, title and
 * summary, exposed through getData. Nothing is derived: the list stays null until setData runs,
 * and getData returns it by reference.
 */
package com.branetra.returntolife.entity;

import java.util.List;

/**
 * News list (filled by NewDao from a top-level JSON array).
 */
public class NewEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Kept as text and not validated here, so code that opens it has to handle a null or
         * malformed value.
         */
        private String url;
        private String add_time;
        /**
         * id and img_id are ints, so missing keys read as 0 rather than null.
         */
        private int id;
        private String img;
        private int img_id;
        private String title;
        private String summary;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setImg_id(int img_id) {
            this.img_id = img_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }
    }
}
