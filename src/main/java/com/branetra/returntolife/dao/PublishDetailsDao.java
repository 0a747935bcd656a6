/*
 * A static parser that maps one item's JSON object into a DataBean with scalar fields, a category
 * list and a list of image strings. The scalars use opt* defaults: 0 for ints and "" for strings.
 * The "cat_list" and "img" arrays are required. If either is missing, or the text is malformed,
 * the stack trace is printed and an empty bean replaces everything already read.
 */
package com.branetra.returntolife.dao;

import com.branetra.returntolife.entity.PublishDetailsEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublishDetailsDao {
    /**
     * Because the method is static, callers need no instance, unlike the non-static parsers above.
     */
    public static PublishDetailsEntity.DataBean mapperJson(String datas) {
        PublishDetailsEntity.DataBean entity = new PublishDetailsEntity.DataBean();
        try {
            JSONObject data = new JSONObject(datas);
            entity.setId(data.optInt("id"));
            entity.setUser_id(data.optInt("user_id"));
            entity.setImg_id(data.optString("img_id"));
            entity.setTitle(data.optString("title"));
            entity.setCat_id(data.optInt("cat_id"));
            entity.setType(data.optInt("type"));
            entity.setAddress(data.optString("address"));
            entity.setPrice(data.optString("price"));
            entity.setDesc(data.optString("desc"));
            entity.setCat_child(data.optString("cat_child"));
            entity.setCat_parent(data.optString("cat_parent"));
            entity.setLat(data.optString("lat"));
            entity.setLng(data.optString("lng"));
            // getJSONArray throws when "cat_list" is missing, discarding the scalar fields already
            // set.
            JSONArray cat_list = data.getJSONArray("cat_list");
            List<PublishDetailsEntity.DataBean.CatListBean> catlist = new ArrayList<>();
            for (int x = 0; x < cat_list.length(); x++) {
                PublishDetailsEntity.DataBean.CatListBean catBean = new PublishDetailsEntity.DataBean.CatListBean();
                JSONObject obj = cat_list.getJSONObject(x);
                // Every category field is optional. A missing "id" becomes 0 and a missing string
                // becomes "".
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
            // catlist was created above and so is never null. This branch therefore sets the list
            // in every case, including when it is empty.
            if (catlist != null) {
                entity.setCat_list(catlist);
            }
            JSONArray jsonArrayimg = data.getJSONArray("img");
            List<String> imglist = new ArrayList<>();
            for (int i = 0; i < jsonArrayimg.length(); i++) {
                // getString throws for an index whose value it cannot return as a string, which
                // resets the whole bean.
                imglist.add(jsonArrayimg.getString(i));
            }
            // The image list is stored even when empty.
            entity.setImg(imglist);
        } catch (JSONException e) {
            e.printStackTrace();
            entity=new PublishDetailsEntity.DataBean();
        }
        return entity;
    }
}
