/*
 * Turns one JSON object into a DataBean holding the user's posted entries, the poster's profile, a
 * category list and grouped price bands. Each section is read in turn from the same root object
 * and attached to a single bean. The keys "list", "user_info", "cats" and "price_grade" are
 * required, as are each entry's "id" and "img_id", each category's "cat_id" and "cat_name", and
 * each group's nested "price_grade" array. Any JSONException, from malformed text or a missing
 * required key, replaces the partly filled bean with a fresh empty one. The caller therefore gets
 * either every section or none.
 */
package com.branetra.returntolife.dao;

import com.branetra.returntolife.entity.MyPublishHouseEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPublishHouseDao {
    /**
     * Returns a new bean on every call and keeps no state between calls.
     */
    public MyPublishHouseEntity.DataBean mapperJson(String data) {
        MyPublishHouseEntity.DataBean entity = new MyPublishHouseEntity.DataBean();
        try {
            JSONObject datas=new JSONObject(data);
            List<MyPublishHouseEntity.DataBean.ListBean> list = new ArrayList<>();
            JSONArray array=datas.getJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj=array.getJSONObject(i);
                MyPublishHouseEntity.DataBean.ListBean  dataBean=new MyPublishHouseEntity.DataBean.ListBean();
                // getInt and getString throw when "id" or "img_id" is missing, which aborts the
                // whole parse. The remaining fields use opt* and fall back to "" for strings and 0
                // for ints.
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
            MyPublishHouseEntity.DataBean.UserInfoBean userInfoBean=new MyPublishHouseEntity.DataBean.UserInfoBean();
            // "user_info" must be present as an object, though every field inside it is optional.
            JSONObject userInfp=datas.getJSONObject("user_info");
            userInfoBean.setImg_id(userInfp.optInt("img_id"));
            userInfoBean.setAdd_time(userInfp.optString("add_time"));
            userInfoBean.setUser_rank(userInfp.optInt("user_rank"));
            userInfoBean.setNickname(userInfp.optString("nickname"));
            userInfoBean.setUser_img(userInfp.optString("user_img"));


            // An empty "list" array leaves the bean's list field unset rather than storing an
            // empty list.
            if (list.size() > 0) {
                entity.setList(list);
            }
            entity.setUser_id(datas.optString("user_id"));
            entity.setUser_info(userInfoBean);



            // Each category entry must carry both "cat_id" and "cat_name", because get* throws
            // when either is absent.
            JSONArray cats = datas.getJSONArray("cats");
            MyPublishHouseEntity.DataBean.CatsBean  fleaPrice=null;
            List<MyPublishHouseEntity.DataBean.CatsBean> catsBeen = new ArrayList();
            for (int i = 0; i < cats.length(); i++) {
                JSONObject housetypejsonObject=cats.getJSONObject(i);
                fleaPrice=new MyPublishHouseEntity.DataBean.CatsBean();
                fleaPrice.setCat_id(housetypejsonObject.getString("cat_id"));
                fleaPrice.setCat_name(housetypejsonObject.getString("cat_name"));
                catsBeen.add(fleaPrice);
            }
            if (catsBeen != null&&catsBeen.size()>0) {
                entity.setCats(catsBeen);
            }

           // price_grade
            JSONArray regions = datas.getJSONArray("price_grade");
            MyPublishHouseEntity.DataBean.PriceGradeBean region=null;
            List<MyPublishHouseEntity.DataBean.PriceGradeBean> regionBeanList = new ArrayList();
            // Each group pairs a name with its own nested array. For example,
            // {"name":"A","price_grade":[{"id":"1","price_grade":"x"}]} yields one PriceGradeBean
            // named "A" that holds one child with id "1".
            for (int i = 0; i < regions.length(); i++) {
                region=new MyPublishHouseEntity.DataBean.PriceGradeBean();
                JSONObject obj=regions.getJSONObject(i);
                region.setName(obj.optString("name"));
                // The nested "price_grade" key is required in every group, even though the group's
                // "name" is optional.
                JSONArray price_grade=obj.getJSONArray("price_grade");
                List<MyPublishHouseEntity.DataBean.PriceGradeBean.PriceGradeBeans>   streetBean = new ArrayList();
                for (int j = 0; j < price_grade.length(); j++) {
                    MyPublishHouseEntity.DataBean.PriceGradeBean.PriceGradeBeans streets=new MyPublishHouseEntity.DataBean.PriceGradeBean.PriceGradeBeans();
                    JSONObject  strBean=price_grade.getJSONObject(j);
                    streets.setId(strBean.optString("id"));
                    streets.setPrice_grade(strBean.optString("price_grade"));
                    streetBean.add(streets);
                }
                region.setPrice_grade(streetBean);
                regionBeanList.add(region);
            }
            // As with the entry list, an empty "price_grade" array leaves the field unset.
            if(regionBeanList.size()>0){
                entity.setPrice_grade(regionBeanList);
            }
        } catch (JSONException e) {
            // The exception is swallowed without printing anything. Resetting the bean keeps
            // sections parsed before the failure from reaching the caller.
            entity = new MyPublishHouseEntity.DataBean();
        }
        return entity;
    }
}
