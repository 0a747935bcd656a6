/*
 * Reads the paying amount, order number and title from one JSON object into a DataBean. All three
 * use optString and default to "" when absent, so only text that cannot be parsed as an object
 * triggers the reset to an empty bean.
 */
package com.branetra.returntolife.dao;

import com.branetra.returntolife.entity.SuccessorderEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderSuccessDao {
    public SuccessorderEntity.DataBean mapperJson(String data) {
        SuccessorderEntity.DataBean entity = new SuccessorderEntity.DataBean();
        try {
            JSONObject jsonObject = new JSONObject(data);
            entity.setPaying_amount(jsonObject.optString("paying_amount"));//支付金额
            entity.setOrder_sn(jsonObject.optString("order_sn"));//订单号
            entity.setTitle(jsonObject.optString("title"));
        } catch (JSONException e) {
            e.printStackTrace();
            entity = new SuccessorderEntity.DataBean();
        }
        return entity;
    }
}
