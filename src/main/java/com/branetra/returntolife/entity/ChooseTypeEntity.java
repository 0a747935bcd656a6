/*
 * Models a category tree three levels deep: DataBean holds parent_id and a list of CatArrBean,
 * each CatArrBean holds a list of CatIdBean, and each CatIdBean holds a list of CatIdBeans, which
 * end the tree. Every level repeats the same img, type_id and type_name text fields, and the two
 * upper levels name their child list cat_id even though it holds objects, not an id. All values
 * are strings, unset fields and lists are null, and the accessors neither check nor copy anything.
 */
package com.branetra.returntolife.entity;

import java.util.List;

/**
 * Category tree (分类): top categories, their children and grandchildren.
 */
public class ChooseTypeEntity {

    public static class DataBean {

        private List<CatArrBean> cat_arr;
        /**
         * Stored once on DataBean as text, not on each entry of cat_arr.
         */
        private String parent_id;

        public List<CatArrBean> getCat_arr() {
            return cat_arr;
        }

        public void setCat_arr(List<CatArrBean> cat_arr) {
            this.cat_arr = cat_arr;
        }

        public String getParent_id() {
            return parent_id;
        }

        public void setParent_id(String parent_id) {
            this.parent_id = parent_id;
        }

        public static class CatArrBean {

            private String img;
            private String type_id;
            private String type_name;
            /**
             * The child list; despite the name it is a List of CatIdBean, and it is null when
             * absent, so code walking the tree must check it before iterating.
             */
            private List<CatIdBean> cat_id;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getType_id() {
                return type_id;
            }

            public void setType_id(String type_id) {
                this.type_id = type_id;
            }

            public String getType_name() {
                return type_name;
            }

            public void setType_name(String type_name) {
                this.type_name = type_name;
            }

            public List<CatIdBean> getCat_id() {
                return cat_id;
            }

            public void setCat_id(List<CatIdBean> cat_id) {
                this.cat_id = cat_id;
            }

            public static class CatIdBean {

                private String img;
                private String type_id;
                private String type_name;
                /**
                 * Same name as the field one level up but a different element type, CatIdBeans, so
                 * a loop copied from one level to the next must change its element type.
                 */
                private List<CatIdBeans> cat_id;

                public String getImg() {
                    return img;
                }

                public void setImg(String img) {
                    this.img = img;
                }

                public String getType_id() {
                    return type_id;
                }

                public void setType_id(String type_id) {
                    this.type_id = type_id;
                }

                public String getType_name() {
                    return type_name;
                }

                public void setType_name(String type_name) {
                    this.type_name = type_name;
                }

                public List<CatIdBeans> getCat_id() {
                    return cat_id;
                }

                public void setCat_id(List<CatIdBeans> cat_id) {
                    this.cat_id = cat_id;
                }

                /**
                 * The leaf level: it has no cat_id field, so the tree stops here.
                 */
                public static class CatIdBeans {

                    private String img;
                    private String type_id;
                    private String type_name;

                    public String getImg() {
                        return img;
                    }

                    public void setImg(String img) {
                        this.img = img;
                    }

                    public String getType_id() {
                        return type_id;
                    }

                    public void setType_id(String type_id) {
                        this.type_id = type_id;
                    }

                    public String getType_name() {
                        return type_name;
                    }

                    public void setType_name(String type_name) {
                        this.type_name = type_name;
                    }
                }
            }
        }
    }
}
