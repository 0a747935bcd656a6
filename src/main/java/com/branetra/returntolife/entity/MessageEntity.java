/*
 * Holds a list of message rows reached through getData, each row a Serializable bean of text
 * fields plus a numeric add_time. Because rows can be written whole by Java serialization, every
 * field type they hold must stay serializable.
 */
package com.branetra.returntolife.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 系统消息列表。
 */
public class MessageEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Travels whole in an Intent (extra "message"), hence Serializable.
     */
    public static class DataBean implements Serializable {
        /**
         * No serialVersionUID is declared, so Java derives one from the class shape. Adding,
         * removing or retyping a field changes it, and serialized copies made before the change
         * then fail to read with InvalidClassException.
         */
        private String id;
        private String user_id;
        private String shang_id;
        private String content;
        private String status;
        private String type;
        /**
         * A long, unlike the text add_time in the other entities, so values above
         * Integer.MAX_VALUE (2147483647) fit. A missing value reads as 0.
         */
        private long add_time;
        private String title;
        private String order_id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setShang_id(String shang_id) {
            this.shang_id = shang_id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setType(String type) {
            this.type = type;
        }

        public long getAdd_time() {
            return add_time;
        }

        public void setAdd_time(long add_time) {
            this.add_time = add_time;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }
    }
}
