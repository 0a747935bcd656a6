/*
 * Turns a JSON array of region records into an AddaddressEntity whose data list holds one DataBean
 * per element, in the same order as the array.
 */
package com.branetra.returntolife.dao;

import com.branetra.returntolife.entity.AddaddressEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddaddressDao {
    public AddaddressEntity mapperJson(String data) {
        AddaddressEntity enity = new AddaddressEntity();
        List<AddaddressEntity.DataBean> list = null;

        try {
            JSONArray jsonArray = new JSONArray(data);
            list = new ArrayList<>();

            for (int i = 0; i < jsonArray.length(); i++) {
                // The cast throws ClassCastException for an element that is not an object, and
                // that exception is not caught below.
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);

                AddaddressEntity.DataBean dataBean = new AddaddressEntity.DataBean();
                // getInt and getString throw JSONException when a key is missing or cannot be
                // converted, so one bad record fails the whole parse.
                dataBean.setAgency_id(jsonObject.getInt("agency_id"));
                dataBean.setParent_id(jsonObject.getInt("parent_id"));
                dataBean.setRegion_id(jsonObject.getInt("region_id"));
                dataBean.setRegion_name(jsonObject.getString("region_name"));
                dataBean.setRegion_type(jsonObject.getInt("region_type"));

                list.add(dataBean);
            }

            enity.setData(list);
        } catch (JSONException e) {
            e.printStackTrace();
            // Partial results are dropped: the caller gets a fresh entity on which setData was
            // never called.
            enity = new AddaddressEntity();
        }

        return enity;
    }
}
