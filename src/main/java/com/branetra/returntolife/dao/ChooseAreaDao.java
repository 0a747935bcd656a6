/*
 * Maps a JSON array of region records into a ChooseAreaEntity, one DataBean per element. Fields
 * use opt methods, so absent ids read as 0 and absent names as empty strings.
 */
package com.branetra.returntolife.dao;

import com.branetra.returntolife.entity.ChooseAreaEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseAreaDao {
    public ChooseAreaEntity mapperJson(String data) {
        ChooseAreaEntity mEntity = new ChooseAreaEntity();
        // Created before parsing, yet a failed parse returns a new entity without it, so callers
        // see no data list set rather than an empty one.
        List<ChooseAreaEntity.DataBean> list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(data);
            for (int i = 0; i < jsonArray.length(); i++) {
                // A non-object element gives null, and the calls below would then throw
                // NullPointerException outside the JSONException handler.
                JSONObject jsonObject = jsonArray.optJSONObject(i);

                ChooseAreaEntity.DataBean dataBean = new ChooseAreaEntity.DataBean();
                dataBean.setAgency_id(jsonObject.optInt("agency_id"));
                dataBean.setParent_id(jsonObject.optInt("parent_id"));
                dataBean.setRegion_id(jsonObject.optInt("region_id"));
                dataBean.setRegion_name(jsonObject.optString("region_name"));
                dataBean.setRegion_type(jsonObject.optInt("region_type"));
                list.add(dataBean);
            }
            mEntity.setData(list);
        } catch (JSONException e) {
            e.printStackTrace();
            mEntity = new ChooseAreaEntity();
        }

        return mEntity;
    }
}
