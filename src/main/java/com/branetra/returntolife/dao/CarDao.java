/*
 * Parses one JSON object into a CarServiceEnity.DataBean by filling four lists and a parent id:
 * service listings, price grades, regions with their streets, and an optional two-level category
 * tree. The arrays list, price_grade and regions and the integer parent_id are required, as is
 * street inside each region and cat_id inside each category; any missing one throws JSONException
 * and the catch returns an empty DataBean. Only cat_arr, shang_name and some names and images are
 * read with opt methods and may be absent.
 */
package com.branetra.returntolife.dao;

import com.branetra.returntolife.entity.CarServiceEnity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarDao {
    /**
     * data must be the text of one JSON object, not an array; a bare array fails at the first line
     * of the try.
     */
    public CarServiceEnity.DataBean mapperJson(String data) {
        CarServiceEnity.DataBean enity = new CarServiceEnity.DataBean();
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONArray listjsonArray = jsonObject.getJSONArray("list");
            List<CarServiceEnity.DataBean.ListBean> beanList = new ArrayList<>();
            for (int i = 0; i < listjsonArray.length(); i++) {
                JSONObject listjsonObject = listjsonArray.getJSONObject(i);
                CarServiceEnity.DataBean.ListBean listBean = new CarServiceEnity.DataBean.ListBean();
                listBean.setId(listjsonObject.getInt("id"));
                listBean.setImg_id(listjsonObject.getString("img_id"));
                listBean.setTitle(listjsonObject.getString("title"));
                listBean.setAddress(listjsonObject.getString("address"));
                listBean.setPrice(listjsonObject.getString("price"));
                listBean.setImg(listjsonObject.getString("img"));
                listBean.setType(listjsonObject.getInt("type"));
                // distance, percent and paying_amount are required here, while shang_name below is
                // optional and becomes an empty string when missing.
                listBean.setDistance(listjsonObject.getString("distance"));
                listBean.setPercent(listjsonObject.getString("percent"));
                listBean.setPaying_amount(listjsonObject.getString("paying_amount"));
                listBean.setShang_name(listjsonObject.optString("shang_name"));
                beanList.add(listBean);
            }
            // beanList is never null at this point, so setList always runs, even with an empty
            // list; the three blocks below instead skip their setter when no items were read,
            // leaving those fields untouched.
            if (beanList != null) {
                enity.setList(beanList);
            }
            // Read after the listings are built; if parent_id is missing, the exception discards
            // the listings already set, because the catch replaces the whole object.
            enity.setParent_id(jsonObject.getInt("parent_id"));
            JSONArray price_grade = jsonObject.getJSONArray("price_grade");
            List<CarServiceEnity.DataBean.PriceGradeBean> houseTypeBeenList = new ArrayList<>();
            for (int i = 0; i < price_grade.length(); i++) {
                JSONObject housetypejsonObject = price_grade.getJSONObject(i);
                CarServiceEnity.DataBean.PriceGradeBean houseTypeBean = new CarServiceEnity.DataBean.PriceGradeBean();
                houseTypeBean.setId(housetypejsonObject.getString("id"));
                houseTypeBean.setPrice_grade(housetypejsonObject.getString("price_grade"));
                houseTypeBeenList.add(houseTypeBean);
            }
            if (houseTypeBeenList.size() > 0) {
                enity.setPrice_grade(houseTypeBeenList);
            }
            //区域
            JSONArray regions = jsonObject.getJSONArray("regions");
            List<CarServiceEnity.DataBean.RegionsBean> regionBeanList = new ArrayList<>();
            for (int i = 0; i < regions.length(); i++) {
                CarServiceEnity.DataBean.RegionsBean region = new CarServiceEnity.DataBean.RegionsBean();
                JSONObject obj = regions.getJSONObject(i);
                region.setRegion_id(obj.optString("region_id"));
                region.setRegion_name(obj.optString("region_name"));

                // street is required inside each region: for example, two regions where only the
                // second lacks street still throw on the second, and the first region, the list
                // and parent_id are lost with it.
                JSONArray street = obj.getJSONArray("street");
                List<CarServiceEnity.DataBean.RegionsBean.StreetBean> streetBean = new ArrayList<>();
                for (int j = 0; j < street.length(); j++) {
                    CarServiceEnity.DataBean.RegionsBean.StreetBean streets = new CarServiceEnity.DataBean.RegionsBean.StreetBean();
                    JSONObject strBean = street.getJSONObject(j);
                    streets.setRegion_name(strBean.optString("region_name"));
                    streets.setRegion_id(strBean.optString("region_id"));
                    streetBean.add(streets);
                }
                region.setStreet(streetBean);
                regionBeanList.add(region);
            }
            if (regionBeanList.size() > 0) {
                enity.setRegions(regionBeanList);
            }

            //分类
            JSONArray cat_arr = jsonObject.optJSONArray("cat_arr");
            List<CarServiceEnity.DataBean.CatArrBean> catArrBeenList = new ArrayList<>();
            // The null check lets the loop run zero times when cat_arr is absent, so a missing
            // category tree is not an error.
            for (int m = 0; cat_arr != null && m < cat_arr.length(); m++) {
                JSONObject obj = cat_arr.getJSONObject(m);
                CarServiceEnity.DataBean.CatArrBean catArr = new CarServiceEnity.DataBean.CatArrBean();
                catArr.setType_id(obj.getString("type_id"));
                catArr.setType_name(obj.getString("type_name"));
                catArr.setImg(obj.getString("img"));

                // Each category must carry a cat_id array, and each of its entries must carry
                // type_id, while type_name and img may be absent.
                JSONArray catid = obj.getJSONArray("cat_id");
                List<CarServiceEnity.DataBean.CatArrBean.CatIdBean> catId = new ArrayList<>();
                for (int k = 0; k < catid.length(); k++) {

                    CarServiceEnity.DataBean.CatArrBean.CatIdBean cat = new CarServiceEnity.DataBean.CatArrBean.CatIdBean();
                    JSONObject jsObj = catid.getJSONObject(k);
                    cat.setType_id(jsObj.getString("type_id"));
                    cat.setType_name(jsObj.optString("type_name"));
                    cat.setImg(jsObj.optString("img"));
                    catId.add(cat);
                }
                catArr.setCat_id(catId);
                catArrBeenList.add(catArr);
            }
            if (catArrBeenList.size() > 0) {
                enity.setCat_arr(catArrBeenList);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // Replacing the object means a failure at any stage returns no partial data, not even
            // fields set before the failing key.
            enity = new CarServiceEnity.DataBean();
        }
        return enity;
    }
}
