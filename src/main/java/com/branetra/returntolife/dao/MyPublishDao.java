/*
 * Maps a publish-listing response string onto a MyPublishEntity.DataBean with the user's posted
 * items, a user_info block, a category list and price grades. Sections are read in the order list,
 * user_info, user_id, cats, price_grade, and "list", "user_info", "cats" and "price_grade" are all
 * required through get methods, so a response missing any of them throws. On any JSONException a
 * new empty bean is returned.
 */
package com.branetra.returntolife.dao;

import com.branetra.returntolife.entity.MyPublishEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPublishDao {
    public MyPublishEntity.DataBean mapperJson(String data) {
        MyPublishEntity.DataBean entity=new MyPublishEntity.DataBean();
        try {
            JSONObject datas=new JSONObject(data);
            List<MyPublishEntity.DataBean.ListBean> list=new ArrayList<>();
            JSONArray array = datas.getJSONArray("list");
             for (int i=0;i<array.length();i++){
                 JSONObject obj = array.getJSONObject(i);
                 MyPublishEntity.DataBean.ListBean dataBean = new MyPublishEntity.DataBean.ListBean();
                 // id must be readable as an int and img_id must be present, or the whole parse
                 // fails; the other item fields default to "" or 0.
                 dataBean.setId(obj.getInt("id"));
                 dataBean.setImg_id(obj.getString("img_id"));
                 dataBean.setTitle(obj.optString("title"));
                 dataBean.setCat_id(obj.optInt("cat_id"));
                 dataBean.setAdd_time(obj.optString("add_time"));
                 dataBean.setImg(obj.optString("img"));
                 dataBean.setChild_cat(obj.optString("child_cat"));
                 dataBean.setParent_cat(obj.optString("parent_cat"));
                 dataBean.setIs_show(obj.optInt("is_show"));
                 dataBean.setPrice(obj.optString("price"));
                 list.add(dataBean);
             }

             JSONObject userInfp= datas.getJSONObject("user_info");
             MyPublishEntity.DataBean.UserInfoBean userInfoBean = new MyPublishEntity.DataBean.UserInfoBean();
             userInfoBean.setImg_id(userInfp.optInt("img_id"));
             userInfoBean.setAdd_time(userInfp.optString("add_time"));
             userInfoBean.setUser_rank(userInfp.optInt("user_rank"));
             userInfoBean.setNickname(userInfp.optString("nickname"));
             userInfoBean.setUser_img(userInfp.optString("user_img"));
             // Items are attached only when at least one was parsed, so an empty "list" leaves the
             // bean's list field at its default.
             if(list.size()>0){
                 entity.setList(list);
             }

             entity.setUser_id(datas.optString("user_id"));
             entity.setUser_info(userInfoBean);

             JSONArray cats = datas.getJSONArray("cats");
             List<MyPublishEntity.DataBean.CatsBean> catsBeen = new ArrayList<>();
             for (int i = 0; i < cats.length(); i++) {
                 JSONObject housetypejsonObject = cats.getJSONObject(i);
                 MyPublishEntity.DataBean.CatsBean fleaPrice = new MyPublishEntity.DataBean.CatsBean();
                 // Each category needs both cat_id and cat_name; either one missing aborts the
                 // parse.
                 fleaPrice.setCat_id(housetypejsonObject.getString("cat_id"));
                 fleaPrice.setCat_name(housetypejsonObject.getString("cat_name"));
                 catsBeen.add(fleaPrice);
             }
             if(catsBeen.size()>0&&catsBeen!=null){
                 entity.setCatsBeen(catsBeen);
             }

             JSONArray price_grade = datas.getJSONArray("price_grade");
             List<MyPublishEntity.DataBean.PriceGradeBean> price = new ArrayList<>();
             for (int i = 0; i < price_grade.length(); i++) {
                 JSONObject housetypejsonObject = price_grade.getJSONObject(i);
                 MyPublishEntity.DataBean.PriceGradeBean fleaPrice = new MyPublishEntity.DataBean.PriceGradeBean();
                 // Each price grade needs a numeric id and a price_grade string.
                 fleaPrice.setId(housetypejsonObject.getInt("id"));
                 fleaPrice.setPrice_grade(housetypejsonObject.getString("price_grade"));
                 price.add(fleaPrice);
             }
             if(price.size()>0&&price!=null){
                 entity.setPrice_grade(price);
             }
        } catch (JSONException e) {
            // This catch neither logs nor rethrows, so a malformed response shows up only as an
            // empty bean with no stack trace.
            entity=new MyPublishEntity.DataBean();
        }
        return entity;
    }

}
