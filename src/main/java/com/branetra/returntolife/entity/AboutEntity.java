package com.branetra.returntolife.entity;

/**
 * 关于我们 / 收费标准 / 新闻详情: the server hands back the address of a web page to show.
 */
public class AboutEntity {

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
