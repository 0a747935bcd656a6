/*
 * A static parser that maps one item's JSON object, with price, condition, location and category
 * fields, into a DataBean, along with its image strings and category list. Every scalar uses opt*
 * and defaults to "" or 0. The "img" and "cat_list" arrays are required. The images are read
 * before the categories, and a failure in either step prints the stack trace and returns a fresh
 * empty bean.
 */
package com.branetra.returntolife.dao;

import com.branetra.returntolife.entity.PublishFleaDetailsEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublishFleaDetailsDao {
    public static PublishFleaDetailsEntity.DataBean mapperJson(String datas) {
        PublishFleaDetailsEntity.DataBean entity = new PublishFleaDetailsEntity.DataBean();
        try {
            JSONObject data = new JSONObject(datas);
            // Only "id" and "cat_id" are read as ints; every other scalar, including coordinates
            // and region ids, stays a string.
            entity.setId(data.optInt("id"));
            entity.setImg_id(data.optString("img_id"));
            entity.setUser_id(data.optString("user_id"));
            entity.setTitle(data.optString("title"));
            entity.setDesc(data.optString("desc"));
            entity.setAddress(data.optString("address"));
            entity.setOld_price(data.optString("old_price"));
            entity.setNew_old(data.optString("new_old"));
            entity.setPrice(data.optString("price"));
            entity.setCat_id(data.optInt("cat_id"));
            entity.setAdd_time(data.optString("add_time"));
            entity.setStreet(data.optString("street"));
            entity.setStreet_name(data.optString("street_name"));
            entity.setDistrict(data.optString("district"));
            entity.setDistrict_id(data.optString("district_id"));
            entity.setCity(data.optString("city"));
            entity.setCity_id(data.optString("city_id"));
            entity.setProvince(data.optString("province"));
            entity.setProvince_id(data.optString("province_id"));
            entity.setLat(data.optString("lat"));
            // The longitude is read from the key "lnt", whereas the house parser below reads "lng"
            // into its setLnt.
            entity.setLnt(data.optString("lnt"));
            entity.setCat_child(data.optString("cat_child"));
            entity.setCat_parent(data.optString("cat_parent"));
            // 显示图片
            JSONArray img = data.getJSONArray("img");
            // "img" must be present, or getJSONArray throws and every scalar read so far is
            // discarded.
            List<String> list = new ArrayList<>();
            for (int i = 0; i < img.length(); i++) {
                list.add(img.getString(i));
            }
            // An empty image array leaves the img field unset rather than storing an empty list.
            if (list != null && list.size() > 0) {
                entity.setImg(list);
            }
            // "cat_list" is required. An object with images but no categories still ends in an
            // empty bean.
            JSONArray cat_list = data.getJSONArray("cat_list");

            List<PublishFleaDetailsEntity.DataBean.CatListBean> catlist = new ArrayList<>();
            for (int x = 0; x < cat_list.length(); x++) {
                PublishFleaDetailsEntity.DataBean.CatListBean catBean = new PublishFleaDetailsEntity.DataBean.CatListBean();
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
            // catlist is never null at this point, so the category list is set even when it is
            // empty.
            if (catlist != null) {
                entity.setCat_list(catlist);
            }

        } catch (JSONException e) {
            // The reset keeps fields that were filled before the failure from reaching the caller.
            e.printStackTrace();
            entity = new PublishFleaDetailsEntity.DataBean();
        }
        return entity;
    }
}
