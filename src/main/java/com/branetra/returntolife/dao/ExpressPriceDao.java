/*
 * Parses a top-level JSON array of express price entries into an entity that holds a list of
 * beans, one per array element, kept in array order.
 */
package com.branetra.returntolife.dao;

import com.branetra.returntolife.entity.ExpressPriceEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExpressPriceDao {
    public ExpressPriceEntity mapperJson(String string) {
        ExpressPriceEntity entity=new ExpressPriceEntity();
        try {
            // The input must be a JSON array; a JSON object string throws here and yields an
            // entity whose data list was never set.
            JSONArray jsonArray=new JSONArray(string);
            List<ExpressPriceEntity.DataBean> list = new ArrayList<>();
            for (int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject=jsonArray.optJSONObject(i);
                ExpressPriceEntity.DataBean dataBean=new ExpressPriceEntity.DataBean();
                // optInt gives 0 when id is absent or not numeric, and the string fields fall back
                // to empty strings, so a sparse element still produces a bean.
                dataBean.setId(jsonObject.optInt("id"));
                dataBean.setType(jsonObject.optString("type"));
                dataBean.setPrice_grade(jsonObject.optString("price_grade"));
                dataBean.setAdd_time(jsonObject.optString("add_time"));
                dataBean.setUpdate_time(jsonObject.optString("update_time"));
                list.add(dataBean);
            }
            // An empty array sets an empty list rather than leaving data unset.
            entity.setData(list);
        } catch (JSONException e) {
            e.printStackTrace();
            entity = new ExpressPriceEntity();
        }

        return entity;
    }

}
