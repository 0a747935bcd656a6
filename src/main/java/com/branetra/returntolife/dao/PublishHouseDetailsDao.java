/*
 * A static parser that maps one item's JSON object, with location, layout, area, contact and
 * category fields, into a DataBean, along with its image strings and category list. Most scalars
 * use opt* defaults. "floor" and "city", however, are read with get*, and the "img" and "cat_list"
 * arrays are also required. Any missing required key, or malformed text, prints the stack trace
 * and returns a fresh empty bean, so a partial result is never returned.
 */
package com.branetra.returntolife.dao;

import com.branetra.returntolife.entity.PublishHouseDetailsEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublishHouseDetailsDao {
    public static PublishHouseDetailsEntity.DataBean mapperJson(String datas) {
        PublishHouseDetailsEntity.DataBean entity = new PublishHouseDetailsEntity.DataBean();
        try {
            JSONObject data = new JSONObject(datas);
            entity.setId(data.optInt("id"));
            entity.setUser_id(data.optString("user_id"));
            entity.setImg_id(data.optString("img_id"));
            entity.setTitle(data.optString("title"));
            entity.setCat_id(data.optInt("cat_id"));
            entity.setDesc(data.optString("desc"));
            // "street" is read as an int here, while the flea parser keeps it as a string.
            entity.setStreet(data.optInt("street"));
            entity.setAddress(data.optString("address"));
            // getInt throws when "floor" is missing or cannot be read as a number, and the whole
            // parse then resets. Every neighbouring field falls back to a default instead.
            entity.setFloor(data.getInt("floor"));
            entity.setPrice(data.optString("price"));
            entity.setType(data.optInt("type"));
            entity.setHouse_type(data.optInt("house_type"));
            entity.setToward(data.optInt("toward"));
            entity.setArea(data.optString("area"));
            entity.setMobile(data.optString("mobile"));
            entity.setTags(data.optString("tags"));
            entity.setDecoration(data.optString("decoration"));
            entity.setIs_show(data.optInt("is_show"));
            entity.setAdd_time(data.optString("add_time"));
            entity.setHouse_type_name(data.optString("house_type_name"));
            entity.setToward_name(data.optString("toward_name"));
            entity.setStreet_name(data.optString("street_name"));
            entity.setDistrict(data.optString("district"));
            entity.setDistrict_id(data.optInt("district_id"));
            // "city" is required, even though "city_id" and the other region fields are optional.
            entity.setCity(data.getString("city"));
            entity.setCity_id(data.optInt("city_id"));
            entity.setProvince(data.optString("province"));
            entity.setProvince_id(data.optInt("province_id"));
            entity.setCat_child(data.optString("cat_child"));
            entity.setCat_parent(data.optString("cat_parent"));
            // optDouble returns NaN, not 0, when "lat" or "lng" is missing or not numeric. Code
            // that uses these coordinates has to handle NaN.
            entity.setLat(data.optDouble("lat"));
            // The value from JSON key "lng" is stored through setLnt.
            entity.setLnt(data.optDouble("lng"));

            JSONArray img = data.getJSONArray("img");
            List<String> list = new ArrayList<>();
            for (int i = 0; i < img.length(); i++) {
                list.add(img.getString(i));
            }
            // The list is never null here, so images are stored even when the array is empty.
            if (list != null) {
                entity.setImg(list);
            }

            JSONArray cat_list = data.getJSONArray("cat_list");

            List<PublishHouseDetailsEntity.DataBean.CatListBean> catlist = new ArrayList<>();
            // Each category entry's fields are all optional, defaulting to 0 for "id" and "" for
            // the strings.
            for (int x = 0; x < cat_list.length(); x++) {
                PublishHouseDetailsEntity.DataBean.CatListBean catBean = new PublishHouseDetailsEntity.DataBean.CatListBean();
                JSONObject obj = cat_list.getJSONObject(x);
                int id = obj.optInt("id");
                catBean.setId(id);
                String type_name = obj.optString("type_name");
                catBean.setType_name(type_name);
                String parent_id = obj.optString("parent_id");
                catBean.setParent_id(parent_id);
                String update_time = obj.optString("update_time");
                catBean.setUpdate_time(update_time);
                String status = obj.optString("status");
                catBean.setStatus(status);
                String is_recommend = obj.optString("is_recommend");
                catBean.setIs_recommend(is_recommend);
                String img_id = obj.optString("img_id");
                catBean.setImg_id(img_id);
                String sort = obj.optString("sort");
                catBean.setSort(sort);
                catlist.add(catBean);
            }
            // Because catlist always exists, it is stored in every case, even when empty.
            if (catlist != null) {
                entity.setCat_list(catlist);
            }

        } catch (JSONException e) {
            // Replacing the bean discards every field filled before the exception.
            e.printStackTrace();
            entity = new PublishHouseDetailsEntity.DataBean();
        }
        return entity;
    }
}
