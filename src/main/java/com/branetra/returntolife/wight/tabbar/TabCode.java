package com.branetra.returntolife.wight.tabbar;

/**
 * One tab of ScrollTabs: a code naming the page kind (1000 商品, 1001 服务, 1002 跳蚤, 1003 房源)
 * and the text shown on the tab.
 */
public class TabCode {

    private final int code;
    private final String name;

    public TabCode(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
