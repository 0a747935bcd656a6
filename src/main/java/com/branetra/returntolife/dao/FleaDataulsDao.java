/*
 * Turns server JSON for a listed item into entity beans: mapperJson reads one item's detail from
 * the nested "info" object, and mapperJsonInfo reads related items from a top-level "list" array.
 * The two methods share no state and can be called in any order. They differ on failure:
 * mapperJson throws away everything it parsed and returns an empty InfoBean, while mapperJsonInfo
 * keeps the items it parsed before the error.
 */
package com.branetra.returntolife.dao;

import com.branetra.returntolife.entity.FleaDetailsEnity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FleaDataulsDao {


    /**
     * The required fields are id, user_id and shipping_fee, read with getInt, and distance, read
     * with getString. If any of them is missing, the catch replaces the half-filled bean. Every
     * other field uses an opt getter, so a missing key yields "" for strings and 0 for ints
     * instead of failing.
     */
    public FleaDetailsEnity.DataBean.InfoBean mapperJson(String json){
        FleaDetailsEnity.DataBean.InfoBean entity=new FleaDetailsEnity.DataBean.InfoBean();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // If "info" is absent this throws JSONException,
            // and the catch below returns an empty InfoBean.
            JSONObject jsonObject1 = jsonObject.getJSONObject("info");
            //主界面
            entity.setId(jsonObject1.getInt("id"));
            entity.setUser_id(jsonObject1.getInt("user_id"));
            entity.setTitle(jsonObject1.optString("title"));
            entity.setDesc(jsonObject1.optString("desc"));
            entity.setPrice(jsonObject1.optString("price"));
            entity.setOld_price(jsonObject1.optString("old_price"));
            entity.setImg_id(jsonObject1.optString("img_id"));
            entity.setCat_id(jsonObject1.optInt("cat_id"));
            entity.setAddress(jsonObject1.optString("address"));
            entity.setLat(jsonObject1.optString("lat"));
            entity.setLng(jsonObject1.optString("lng"));
            entity.setNew_old(jsonObject1.optString("new_old"));
            entity.setIs_show(jsonObject1.optInt("is_show"));
            entity.setAdd_time(jsonObject1.optString("add_time"));
            entity.setAdd_time(jsonObject1.optString("add_time"));
            //用户
            entity.setNickname(jsonObject1.optString("nickname"));
            entity.setCat_child(jsonObject1.optString("cat_child"));
            entity.setCat_parent(jsonObject1.optString("cat_parent"));
            entity.setMobile(jsonObject1.optString("mobile"));
            entity.setUser_rank(jsonObject1.optInt("user_rank"));
            entity.setUser_img(jsonObject1.optString("user_img"));
            entity.setCollect_num(jsonObject1.optInt("collect_num"));
            entity.setShipping_fee(jsonObject1.getInt("shipping_fee"));
            entity.setDistance(jsonObject1.getString("distance"));
            //图片

            List<String> list = new ArrayList<>();
            // A missing "img" array leaves this null, and the loop below is skipped,
            // leaving the image list empty.
            JSONArray jsonArray1 = jsonObject1.optJSONArray("img");
            for (int i = 0; jsonArray1 != null && i < jsonArray1.length(); i++) {
                String str = jsonArray1.getString(i);
                list.add(str);
            }
            entity.setImg(list);

        } catch (JSONException e) {
            e.printStackTrace();
            // A new bean is returned rather than the partly filled one, so after a JSON error the
            // caller gets only the bean's own defaults.
            entity=new FleaDetailsEnity.DataBean.InfoBean();
        }
        return entity;
    }

    /**
     * Each element of "list" must be an object holding "img" and "distance"; every other field is
     * optional. Here id, user_id and user_rank are stored as strings, unlike the ints used in
     * mapperJson. add_time is stored as a long and is 0 when absent.
     */
    public List<FleaDetailsEnity.DataBean.ListBean> mapperJsonInfo(String json){
        List<FleaDetailsEnity.DataBean.ListBean> listBean=new ArrayList<>();
        try {
        JSONObject jsonObject= new JSONObject(json);
            JSONArray json3=jsonObject.getJSONArray("list");
            for (int i=0;i<json3.length();i++){
                FleaDetailsEnity.DataBean.ListBean entity=new FleaDetailsEnity.DataBean.ListBean();
                JSONObject json4=json3.getJSONObject(i);
                entity.setId(json4.optString("id"));
                entity.setTitle(json4.optString("title"));
                entity.setImg_id(json4.optString("img_id"));
                entity.setUser_id(json4.optString("user_id"));
                entity.setPrice(json4.optString("price"));
                entity.setLat(json4.optString("lat"));
                entity.setLng(json4.optString("lng"));
                entity.setImg(json4.getString("img"));
                entity.setUser_rank(json4.optString("user_rank"));
                entity.setDistance(json4.getString("distance"));
                entity.setAdd_time(json4.optLong("add_time"));
                listBean.add(entity);
            }

        } catch (JSONException e) {
            // The list is not reset here. If the element at index 2 of five fails, the first two
            // items are still returned. A missing or non-array "list" returns an empty list.
            e.printStackTrace();
        }

        return listBean;
    }

}
