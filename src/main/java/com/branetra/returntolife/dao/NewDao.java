/*
 * Parses a top-level JSON array of items into a NewEntity. Its data list holds one DataBean per
 * element, and every field is read with opt* defaults ("" or 0). If the text is not a JSON array,
 * the stack trace is printed and an empty NewEntity is returned.
 */
package com.branetra.returntolife.dao;

import com.branetra.returntolife.entity.NewEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewDao {
    public NewEntity mapperJson(String data) {
        NewEntity entity=new NewEntity();
        try {
            // The input must be an array at its root, not an object that wraps one.
            JSONArray jsonArray=new JSONArray(data);
            List<NewEntity.DataBean> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                NewEntity.DataBean dataBean=new NewEntity.DataBean();
                dataBean.setUrl(jsonObject1.optString("url"));
                dataBean.setAdd_time(jsonObject1.optString("add_time"));
                dataBean.setId(jsonObject1.optInt("id"));
                dataBean.setImg(jsonObject1.optString("img"));
                dataBean.setImg_id(jsonObject1.optInt("img_id"));
                dataBean.setTitle(jsonObject1.optString("title"));
                dataBean.setSummary(jsonObject1.optString("summary"));
                list.add(dataBean);
            }
            // The list is set even when empty, so an input of "[]" gives an empty data list
            // instead of an unset one.
            entity.setData(list);
        } catch (JSONException e) {
            e.printStackTrace();
             entity=new NewEntity();
        }
        return entity;
    }
}
