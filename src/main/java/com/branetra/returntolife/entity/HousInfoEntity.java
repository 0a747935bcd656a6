/*
 * Supplies the option lists offered when a housing listing is published: orientations, tags and
 * house types. DataBean holds one list of each kind, and each entry bean pairs an int id with its
 * display text, so a picker can show the text and send back the id. Nothing here validates ids or
 * removes duplicates.
 */
package com.branetra.returntolife.entity;

import java.util.List;

/**
 * 发布房屋时的选项: 朝向, 标签, 户型。Only the nested beans are used.
 */
public class HousInfoEntity {
    public static class DataBean {
        /**
         * Each list is null until it is set, and the List passed in is stored unchanged, so
         * entries keep the caller's order.
         */
        private List<TowardBean> toward;
        private List<TagsBean> tags;
        private List<HouseTypeBean> house_type;

        public List<TowardBean> getToward() {
            return toward;
        }

        public void setToward(List<TowardBean> toward) {
            this.toward = toward;
        }

        public List<TagsBean> getTags() {
            return tags;
        }

        public void setTags(List<TagsBean> tags) {
            this.tags = tags;
        }

        public List<HouseTypeBean> getHouse_type() {
            return house_type;
        }

        public void setHouse_type(List<HouseTypeBean> house_type) {
            this.house_type = house_type;
        }

        public static class TowardBean {
            private int id;
            private String toward;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getToward() {
                return toward;
            }

            public void setToward(String toward) {
                this.toward = toward;
            }
        }

        /**
         * A tag as an id and name pair, whereas the house detail bean lists its tags as plain
         * strings.
         */
        public static class TagsBean {
            private int id;
            private String tag_name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTag_name() {
                return tag_name;
            }

            public void setTag_name(String tag_name) {
                this.tag_name = tag_name;
            }
        }

        /**
         * Same id and text shape as the other two option beans, so all three can be shown by the
         * same kind of picker.
         */
        public static class HouseTypeBean {
            private int id;
            private String house_type;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getHouse_type() {
                return house_type;
            }

            public void setHouse_type(String house_type) {
                this.house_type = house_type;
            }
        }
    }
}
