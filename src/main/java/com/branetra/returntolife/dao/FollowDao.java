/*
 * Parses a top-level JSON array of collected entries into a FollowEntity, one DataBean per
 * element. Every field is read as an optional string, so a missing key yields "" rather than an
 * error.
 */
package com.branetra.returntolife.dao;

import com.branetra.returntolife.entity.FollowEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FollowDao {
    public FollowEntity mapperJson(String json) {
        FollowEntity data = new FollowEntity();
        try {
            JSONArray jsonArray = new JSONArray(json);
            List<FollowEntity.DataBean> followList = new ArrayList<>();
            FollowEntity.DataBean entity;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject js = jsonArray.getJSONObject(i);
                entity = new FollowEntity.DataBean();
                entity.setId(js.optString("id"));
                entity.setUser_id(js.optString("user_id"));
                entity.setGoods_id(js.optString("goods_id"));
                entity.setCollect_type(js.optString("collect_type"));
                entity.setAdd_time(js.optString("add_time"));
                entity.setImg(js.optString("img"));
                entity.setTitle(js.optString("title"));
                entity.setPrice(js.optString("price"));
                entity.setType_name(js.optString("type_name"));
                entity.setParent_type_name(js.optString("parent_type_name"));

                entity.setCollect_num(js.optString("collect_num"));
                entity.setSale_num(js.optString("sale_num"));
                followList.add(entity);
            }
            // The list is attached only after the whole array parses. If any element is not an
            // object, the catch returns a new FollowEntity whose data was never set, not a partial
            // list.
            data.setData(followList);
        } catch (JSONException e) {
            e.printStackTrace();
            data = new FollowEntity();
        }
        return data;
    }
}
