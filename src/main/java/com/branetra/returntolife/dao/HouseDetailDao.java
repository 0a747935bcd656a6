/*
 * Maps one house-listing detail object, read from the top level of the JSON with no wrapper key,
 * into a HouseDetailEntity.DataBean. Every scalar field uses an opt getter, so only the "tags" and
 * "img" arrays can make parsing fail. When they do, the catch discards every field already set and
 * returns an empty bean.
 */
package com.branetra.returntolife.dao;

import com.branetra.returntolife.entity.HouseDetailEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HouseDetailDao {

    public HouseDetailEntity.DataBean mapperJson(String json) {
        HouseDetailEntity.DataBean dataBean = new HouseDetailEntity.DataBean();
        try {

            JSONObject jsonObject = new JSONObject(json);
            dataBean.setUser_id(jsonObject.optInt("user_id"));
            dataBean.setId(jsonObject.optInt("id"));
            dataBean.setImg_id(jsonObject.optString("img_id"));
            dataBean.setType(jsonObject.optInt("type"));
            dataBean.setTitle(jsonObject.optString("title"));
            dataBean.setDesc(jsonObject.optString("desc"));
            dataBean.setCat_id(jsonObject.optInt("cat_id"));
            dataBean.setStreet(jsonObject.optInt("street"));
            dataBean.setAddress(jsonObject.optString("address"));
            dataBean.setFloor(jsonObject.optInt("floor"));
            dataBean.setPrice(jsonObject.optString("price"));
            dataBean.setHouse_type(jsonObject.optString("house_type"));
            dataBean.setToward(jsonObject.optInt("toward"));
            dataBean.setArea(jsonObject.optString("area"));
            dataBean.setDecoration(jsonObject.optString("decoration"));
            dataBean.setMobile(jsonObject.optString("mobile"));
            dataBean.setAdd_time(jsonObject.optString("add_time"));
            dataBean.setIs_show(jsonObject.optInt("is_show"));
            dataBean.setContent(jsonObject.optString("content"));
            dataBean.setLat(jsonObject.optString("lat"));
            dataBean.setLng(jsonObject.optString("lng"));
            dataBean.setUpdate_time(jsonObject.optString("update_time"));
            dataBean.setNickname(jsonObject.optString("nickname"));
            dataBean.setUser_rank(jsonObject.optInt("user_rank"));
            dataBean.setToward_name(jsonObject.optString("toward_name"));
            dataBean.setCat_child(jsonObject.optString("cat_child"));
            dataBean.setCat_parent(jsonObject.optString("cat_parent"));
            dataBean.setUser_img(jsonObject.optString("user_img"));



            // The "tags" array is required, and each entry is stored as a string through
            // getString.
            JSONArray jsonArraytags=jsonObject.getJSONArray("tags");
            List<String> tagsBeanList=new ArrayList<>();
            for (int i = 0; i < jsonArraytags.length(); i++) {
                String tags = jsonArraytags.getString(i);
                tagsBeanList.add(tags);
            }


            // Every element of "img" must be an object with an "img" key. That value is wrapped in
            // an ImgBean, whereas tags are kept as bare strings.
            JSONArray jsonArrayImg=jsonObject.getJSONArray("img");
            List<HouseDetailEntity.DataBean.ImgBean> imgBeans=new ArrayList<>();
            for (int i=0;i<jsonArrayImg.length();i++){
                JSONObject js=jsonArrayImg.getJSONObject(i);
                HouseDetailEntity.DataBean.ImgBean imgBean=new HouseDetailEntity.DataBean.ImgBean();
                imgBean.setImg(js.getString("img"));
                imgBeans.add(imgBean);
            }



            //tags标签
            JSONArray tagsjson = jsonObject.getJSONArray("tags");
            List<String> tagslist = new ArrayList<>();
            for (int u = 0; u < tagsjson.length(); u++) {
                String tagId =tagsjson.getString(u);
                tagslist.add(tagId);
            }


            // The unconditional assignment below runs after this one, and tagsBeanList is always a
            // new list. So the stored tags are the first-pass list, even when the array is empty.
            if (tagslist != null && tagslist.size() > 0) {
                dataBean.setTags(tagslist);
            }

            if (tagsBeanList!=null){
                dataBean.setTags(tagsBeanList);
            }

            // imgBeans is never null here, so the image list is always set; it is empty when "img"
            // is an empty array.
            if (imgBeans!=null){
                dataBean.setImg(imgBeans);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            dataBean=new HouseDetailEntity.DataBean();
        }
      return dataBean;
    }

}
