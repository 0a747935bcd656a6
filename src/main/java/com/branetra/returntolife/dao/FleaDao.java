/*
 * Parses the flea market page JSON into one bean with four lists: items, price grades, a two-level
 * category tree, and a two-level tree of regions with their streets. The items, price grade and
 * region arrays are read with getJSONArray and so are required. cat_arr is read with optJSONArray,
 * and when it is absent the category list is left empty. Any JSONException, whether from a missing
 * key or a non-numeric id, discards the partly built bean and returns an empty one.
 */
package com.branetra.returntolife.dao;

import com.branetra.returntolife.entity.FleaEnity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FleaDao {
    public FleaEnity.DataBean mapperJson(String string) {
        FleaEnity.DataBean entity = new FleaEnity.DataBean();
        try {
            JSONObject jsonObject = new JSONObject(string);
            // The list array is required; its absence sends control to the catch before anything
            // else is read.
            JSONArray listjsonArray = jsonObject.getJSONArray("list");
            List<FleaEnity.DataBean.ListBean> beanList = new ArrayList<>();
            for (int i = 0; i < listjsonArray.length(); i++) {
                JSONObject listjsonObject = listjsonArray.getJSONObject(i);
                FleaEnity.DataBean.ListBean listBean = new FleaEnity.DataBean.ListBean();
                listBean.setId(listjsonObject.getInt("id"));
                listBean.setImg_id(listjsonObject.getString("img_id"));
                listBean.setTitle(listjsonObject.getString("title"));
                // user_id and user_rank must be readable as ints, and every item field is
                // required, including old_price.
                listBean.setUser_id(listjsonObject.getInt("user_id"));
                listBean.setPrice(listjsonObject.getString("price"));
                listBean.setImg(listjsonObject.getString("img"));
                listBean.setDistance(listjsonObject.getString("distance"));
                listBean.setUser_rank(listjsonObject.getInt("user_rank"));
                listBean.setNickname(listjsonObject.getString("nickname"));
                listBean.setOldPrice(listjsonObject.getString("old_price"));
                beanList.add(listBean);
            }
            // Both branches assign the same list, so an empty item array still gives a non-null,
            // empty item list.
            if (beanList != null && beanList.size() > 0) {
                entity.setList(beanList);
            } else {
                entity.setList(beanList);
            }
            JSONArray price_grade = jsonObject.getJSONArray("price_grade");
            List<FleaEnity.DataBean.PriceGradeBean> price = new ArrayList<>();
            for (int k = 0; k < price_grade.length(); k++) {
                JSONObject housetypejsonObject = price_grade.getJSONObject(k);
                FleaEnity.DataBean.PriceGradeBean fleaPrice = new FleaEnity.DataBean.PriceGradeBean();
                // Each price grade element needs an int id and a price_grade string, or the whole
                // parse fails.
                fleaPrice.setId(housetypejsonObject.getInt("id"));
                fleaPrice.setPrice_grade(housetypejsonObject.getString("price_grade")
                );
                price.add(fleaPrice);
            }
            if (price.size() > 0) {
                entity.setPrice_grade(price);
            } else {
                entity.setPrice_grade(price);
            }

            // optJSONArray returns null when cat_arr is missing or is not an array, and the loop
            // condition checks for that null, so the categories end up empty instead of the parse
            // failing.
            JSONArray cat_arr = jsonObject.optJSONArray("cat_arr");
            List<FleaEnity.DataBean.CatArrBean> catArrBeenList = new ArrayList<>();
            for (int i = 0; cat_arr != null && i < cat_arr.length(); i++) {
                JSONObject obj = cat_arr.getJSONObject(i);
                FleaEnity.DataBean.CatArrBean catArr = new FleaEnity.DataBean.CatArrBean();
                catArr.setType_id(obj.getString("type_id"));
                catArr.setType_name(obj.getString("type_name"));
                catArr.setImg(obj.getString("img"));
                // Inside each category, cat_id is a required array of child categories; each child
                // needs type_id, while its type_name and img fall back to empty strings.
                JSONArray catid = obj.getJSONArray("cat_id");
                List<FleaEnity.DataBean.CatArrBean.CatIdBean> catId = new ArrayList<>();
                for (int j = 0; j < catid.length(); j++) {
                    FleaEnity.DataBean.CatArrBean.CatIdBean cat = new FleaEnity.DataBean.CatArrBean.CatIdBean();
                    JSONObject jsObj = catid.getJSONObject(j);
                    cat.setType_id(jsObj.getString("type_id"));
                    cat.setType_name(jsObj.optString("type_name"));
                    cat.setImg(jsObj.optString("img"));
                    catId.add(cat);
                }
                // Children are attached to their parent before the parent is added, which builds
                // the two-level category tree one parent at a time.
                catArr.setCat_id(catId);
                catArrBeenList.add(catArr);
            }
            if (catArrBeenList.size() > 0) {
                entity.setCat_arr(catArrBeenList);
            } else {
                entity.setCat_arr(catArrBeenList);
            }

            // regions is required, and so is each region's street array, but region and street ids
            // and names are read with optString and may be absent.
            JSONArray regions = jsonObject.getJSONArray("regions");
            List<FleaEnity.DataBean.RegionsBean> regionBeanList = new ArrayList<>();
            for (int i = 0; i < regions.length(); i++) {
                FleaEnity.DataBean.RegionsBean region = new FleaEnity.DataBean.RegionsBean();
                JSONObject obj = regions.getJSONObject(i);
                region.setRegion_id(obj.optString("region_id"));
                region.setRegion_name(obj.optString("region_name"));
                JSONArray street = obj.getJSONArray("street");
                List<FleaEnity.DataBean.RegionsBean.StreetBean> streetBean = new ArrayList<>();
                for (int j = 0; j < street.length(); j++) {
                    FleaEnity.DataBean.RegionsBean.StreetBean streets = new FleaEnity.DataBean.RegionsBean.StreetBean();
                    JSONObject strBean = street.getJSONObject(j);
                    streets.setRegion_name(strBean.optString("region_name"));
                    streets.setRegion_id(strBean.optString("region_id"));
                    streetBean.add(streets);
                }
                // Each region gets its own street list, even when that list is empty.
                region.setStreet(streetBean);
                regionBeanList.add(region);
            }
            if (regionBeanList.size() > 0) {
                entity.setRegions(regionBeanList);
            } else {
                entity.setRegions(regionBeanList);
            }

        } catch (JSONException e) {
            // A failure in any of the four sections, including a nested category or street, loses
            // every section parsed before it.
            e.printStackTrace();
            entity = new FleaEnity.DataBean();
        }

        return entity;
    }
}
