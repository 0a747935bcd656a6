package com.branetra.returntolife.entity;

import java.io.Serializable;

/**
 * One goods attribute (规格): name, price and stock. A list of these travels in an Intent between
 * the publish/edit screens and AddAttrActivity, and Gson fills it inside CommentListEntity, so the
 * field names are the JSON keys. A new attribute has a null goods_attr_id.
 */
public class AttrEntity implements Serializable {

    private String goods_attr_id;
    private String attr_value;
    private String attr_price;
    private String attr_number;

    public String getGoods_attr_id() {
        return goods_attr_id;
    }

    public void setGoods_attr_id(String goods_attr_id) {
        this.goods_attr_id = goods_attr_id;
    }

    public String getAttr_value() {
        return attr_value;
    }

    public void setAttr_value(String attr_value) {
        this.attr_value = attr_value;
    }

    public String getAttr_price() {
        return attr_price;
    }

    public void setAttr_price(String attr_price) {
        this.attr_price = attr_price;
    }

    public String getAttr_number() {
        return attr_number;
    }

    public void setAttr_number(String attr_number) {
        this.attr_number = attr_number;
    }
}
