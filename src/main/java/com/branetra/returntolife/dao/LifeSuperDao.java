/*
 * Turns a JSON object string into a LifeSuperEntity.DataBean holding a parent id, a product list,
 * price grades, a two-level category tree and a two-level region tree. mapperJson builds each
 * sub-list in turn from the one parsed object and attaches it to a single bean. When a
 * JSONException is thrown, whatever was filled so far is dropped and a fresh empty bean is
 * returned, so callers get either the parsed bean or a blank one.
 */
package com.branetra.returntolife.dao;

import com.branetra.returntolife.entity.LifeSuperEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LifeSuperDao {
    public LifeSuperEntity.DataBean mapperJson(String data) {
         LifeSuperEntity.DataBean entity=new LifeSuperEntity.DataBean();
         try{
         // Parsing the whole string first means malformed text fails here and goes straight to the
         // catch, before any field is set.
         JSONObject jsonObject=new JSONObject(data);
         // optInt yields 0 when "parent_id" is absent or not numeric, so a missing id reads as 0
         // instead of failing.
         entity.setParent_id(jsonObject.optInt("parent_id"));
         JSONArray jsonArray=jsonObject.optJSONArray("list");
         List<LifeSuperEntity.DataBean.ListBean> list=new ArrayList<>();
             for (int i=0;i<jsonArray.length();i++){
                 // The cast expects each element of "list" to be a JSON object; the opt getters
                 // below default missing keys to 0 or "", so a partial product is still added.
                 JSONObject jsonObject1= (JSONObject) jsonArray.get(i);
                 LifeSuperEntity.DataBean.ListBean listBean=new LifeSuperEntity.DataBean.ListBean();
                 listBean.setId(jsonObject1.optInt("id"));
                 listBean.setImg_id(jsonObject1.optString("img_id"));
                 listBean.setTitle(jsonObject1.optString("title"));
                 listBean.setPrice(jsonObject1.optString("price"));
                 listBean.setImg(jsonObject1.optString("img"));
                 listBean.setSale_num(jsonObject1.optInt("sale_num"));
                 listBean.setCollect_num(jsonObject1.optInt("collect_num"));
                 listBean.setIscollect(jsonObject1.optInt("is_collect"));
                 listBean.setShang_name(jsonObject1.optString("shang_name"));
                 listBean.setIs_shipping(jsonObject1.optString("is_shipping"));
                 listBean.setShipping_fee(jsonObject1.optString("shipping_fee"));
                 list.add(listBean);
             }
             JSONArray jsonArray2=jsonObject.optJSONArray("price_grade");
             List<LifeSuperEntity.DataBean.PriceGradeBean> list1=new ArrayList<>();
             for (int i=0;i<jsonArray2.length();i++){
                 JSONObject jsonObject1= (JSONObject) jsonArray2.get(i);
                 LifeSuperEntity.DataBean.PriceGradeBean priceGradeBean=new LifeSuperEntity.DataBean.PriceGradeBean();
                 priceGradeBean.setId(jsonObject1.optInt("id"));
                 priceGradeBean.setPrice_grade(jsonObject1.optString("price_grade"));
                 list1.add(priceGradeBean);
             }
             // These two lists are set even when empty, unlike cat_arr and regions below, which
             // are attached only when they hold at least one entry.
             entity.setList(list);
             entity.setPrice_grade(list1);
             JSONArray cat_arr=jsonObject.optJSONArray("cat_arr");
             List<LifeSuperEntity.DataBean.CatArrBean> catArrBeenList = new ArrayList<>();
             // The null check in the loop condition lets a response without "cat_arr" skip the
             // loop instead of failing.
             for (int i=0;cat_arr!=null&&i<cat_arr.length();i++){
                 JSONObject obj = cat_arr.getJSONObject(i);
                 LifeSuperEntity.DataBean.CatArrBean catArr = new LifeSuperEntity.DataBean.CatArrBean();
                 // getString throws when a key is missing, so a category lacking "type_id",
                 // "type_name", "img" or "cat_id" aborts the whole parse and the caller gets an
                 // empty bean.
                 catArr.setType_id(obj.getString("type_id"));
                 catArr.setType_name(obj.getString("type_name"));
                 catArr.setImg(obj.getString("img"));
                 JSONArray catid= obj.getJSONArray("cat_id");
                 List<LifeSuperEntity.DataBean.CatArrBean.CatIdBean> catId = new ArrayList<>();
                 for (int j=0;j<catid.length();j++){
                     LifeSuperEntity.DataBean.CatArrBean.CatIdBean cat = new LifeSuperEntity.DataBean.CatArrBean.CatIdBean();
                     JSONObject jsObj = catid.getJSONObject(j);
                     // At the second level only type_id is required; type_name and img fall back
                     // to "".
                     cat.setType_id(jsObj.getString("type_id"));
                     cat.setType_name(jsObj.optString("type_name"));
                     cat.setImg(jsObj.optString("img"));
                     catId.add(cat);
                 }
                 catArr.setCat_id(catId);
                 catArrBeenList.add(catArr);
             }
             // With no categories setCat_arr is never called, so the field keeps whatever value
             // the bean starts with.
             if(catArrBeenList.size()>0){
                 entity.setCat_arr(catArrBeenList);
             }
             // "regions" is read with getJSONArray, so a response lacking it throws and the whole
             // result becomes an empty bean.
             JSONArray regions = jsonObject.getJSONArray("regions");
             List<LifeSuperEntity.DataBean.RegionsBean> regionBeanList = new ArrayList<>();
             for(int i=0;i<regions.length();i++){
                 LifeSuperEntity.DataBean.RegionsBean region = new LifeSuperEntity.DataBean.RegionsBean();
                 JSONObject obj = regions.getJSONObject(i);
                 region.setRegion_id(obj.optString("region_id"));
                 region.setRegion_name(obj.optString("region_name"));
                 // Each region must carry a "street" array, even an empty one; its entries form
                 // the second level of the region tree.
                 JSONArray street = obj.getJSONArray("street");
                 List<LifeSuperEntity.DataBean.RegionsBean.StreetBean> streetBean = new ArrayList<>();
                 for(int j=0;j<street.length();j++){
                     LifeSuperEntity.DataBean.RegionsBean.StreetBean streets = new LifeSuperEntity.DataBean.RegionsBean.StreetBean();
                     JSONObject strBean = street.getJSONObject(j);
                     streets.setRegion_name(strBean.optString("region_name"));
                     streets.setRegion_id(strBean.optString("region_id"));
                     streetBean.add(streets);
                 }
                 region.setStreet(streetBean);
                 regionBeanList.add(region);
             }
             if(regionBeanList.size()>0){
                 entity.setRegions(regionBeanList);
             }

         }catch (JSONException e){
             e.printStackTrace();
             // Reassigning drops the partly filled bean so no half-parsed data reaches the caller.
             entity=new LifeSuperEntity.DataBean();
         }
        return entity;
    }
}
