/*
 * Builds one IndexEntity.DataBean from a cart count, top images, shipping images and the optional
 * category, news, enjoy and ads sections. Only "top_img_url" and "shippingImg" are required
 * arrays. The four later sections use optJSONArray, so a missing or non-array key just skips that
 * section. An optional section is stored only when it produced at least one bean; otherwise the
 * DataBean keeps its default for it. Any JSONException returns a new empty DataBean, discarding
 * everything parsed so far.
 */
package com.branetra.returntolife.dao;

import com.branetra.returntolife.entity.IndexEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页的json解析类
 */

public class IndexDao {
    public IndexEntity.DataBean mapperJson(String json) {
        IndexEntity.DataBean dataDao = new IndexEntity.DataBean();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // cart_num is kept as a string and becomes "" when absent.
            dataDao.setCart_num(jsonObject.optString("cart_num"));

            //top_img
            JSONArray topimgjsonArray = jsonObject.getJSONArray("top_img_url");
            List<IndexEntity.DataBean.TopImgUrlBean> topImgUrlBeenList = new ArrayList<>();
            for (int t = 0; t < topimgjsonArray.length(); t++) {
                JSONObject topimgjson = topimgjsonArray.getJSONObject(t);
                IndexEntity.DataBean.TopImgUrlBean topimgurlbean = new IndexEntity.DataBean.TopImgUrlBean();
                topimgurlbean.setImg(topimgjson.optString("img"));
                topimgurlbean.setImg_id(topimgjson.optString("img_id"));
                topImgUrlBeenList.add(topimgurlbean);
            }
            dataDao.setTop_img_url(topImgUrlBeenList);

            //shipimg
            JSONArray shippingImgjsonArray = jsonObject.getJSONArray("shippingImg");
            List<String> stringList = new ArrayList<>();
            for (int s = 0; s < shippingImgjsonArray.length(); s++) {

                // Each element must be a JSON string. The cast lies outside the JSONException
                // handling, so any other element type raises ClassCastException to the caller
                // instead of reaching the catch.
                String str = (String) shippingImgjsonArray.get(s);
                stringList.add(str);
            }
            // stringList is never null, so shipping images are always stored, possibly as an empty
            // list.
            if (stringList != null) {
                dataDao.setShippingImg(stringList);
            }
            //category
            JSONArray categoryjsonArray = jsonObject.optJSONArray("category");
            List<IndexEntity.DataBean.CategoryBean> categoryBeanList = new ArrayList<>();
            if (categoryjsonArray != null) {
                for (int h = 0; h < categoryjsonArray.length(); h++) {
                    // Elements are cast straight to JSONObject, here and in the news, enjoy and
                    // ads loops. So, as with shippingImg, a non-object element escapes the catch
                    // as a ClassCastException.
                    JSONObject jsonObjects = (JSONObject) categoryjsonArray.get(h);
                    IndexEntity.DataBean.CategoryBean categoryBean = new IndexEntity.DataBean.CategoryBean();
                    categoryBean.setId(jsonObjects.optInt("id"));
                    categoryBean.setImg_id(jsonObjects.optString("img_id"));
                    categoryBean.setType_name(jsonObjects.optString("type_name"));
                    categoryBean.setType_img(jsonObjects.optString("type_img"));
                    categoryBean.setParent_id(jsonObjects.optInt("parent_id"));
                    categoryBeanList.add(categoryBean);
                }
            }
            if (categoryBeanList.size() > 0) {
                dataDao.setCategory(categoryBeanList);
            }
            //news
            JSONArray newsjsonArray = jsonObject.optJSONArray("news");
            List<IndexEntity.DataBean.NewsBean> newsBeanList = new ArrayList<>();
            if (newsjsonArray != null) {
                for (int w = 0; w < newsjsonArray.length(); w++) {
                    JSONObject jsonObjects = (JSONObject) newsjsonArray.get(w);
                    IndexEntity.DataBean.NewsBean newsBean = new IndexEntity.DataBean.NewsBean();
                    newsBean.setId(jsonObjects.optString("id"));
                    newsBean.setImg_id(jsonObjects.optString("img_id"));
                    newsBean.setTitle(jsonObjects.optString("title"));
                    newsBean.setAdd_time(jsonObjects.optString("add_time"));
                    newsBean.setImg(jsonObjects.optString("img"));
                    newsBean.setUrl(jsonObjects.optString("url"));
                    newsBean.setSummary(jsonObjects.optString("summary"));
                    newsBeanList.add(newsBean);
                }
            }
            if (newsBeanList.size() > 0)
                dataDao.setNews(newsBeanList);
            //enjoy

            JSONArray jsonnewslist = jsonObject.optJSONArray("enjoy");
            List<IndexEntity.DataBean.EnjoyBean> enjoyList = new ArrayList<>();
            if (jsonnewslist != null) {
                for (int e = 0; e < jsonnewslist.length(); e++) {
                    JSONObject jsonObjects = (JSONObject) jsonnewslist.get(e);
                    IndexEntity.DataBean.EnjoyBean enjoyBean = new IndexEntity.DataBean.EnjoyBean();
                    // add_time is read as a long, giving 0 when it is missing or not numeric.
                    enjoyBean.setAdd_time(jsonObjects.optLong("add_time"));
                    jsonObjects.optString("add_time");
                    enjoyBean.setId(jsonObjects.optString("id"));
                    enjoyBean.setImg_id(jsonObjects.optString("img_id"));
                    enjoyBean.setTitle(jsonObjects.optString("title"));
                    enjoyBean.setPrice(jsonObjects.optString("price"));
                    enjoyBean.setCat_id(jsonObjects.optString("cat_id"));
                    enjoyBean.setLat(jsonObjects.optString("lat"));
                    enjoyBean.setLng(jsonObjects.optString("lng"));
                    enjoyBean.setParent_id(jsonObjects.optString("parent_id"));
                    enjoyBean.setImg(jsonObjects.optString("img"));
                    enjoyBean.setParent_cat(jsonObjects.optString("parent_cat"));
                    enjoyBean.setChild_cat(jsonObjects.optString("child_cat"));
                    // type is set only when the key exists, so an entry without it keeps the
                    // bean's default rather than the "" that optString would give.
                    if (jsonObjects.has("type")) {
                        enjoyBean.setType(jsonObjects.optString("type"));
                    }
                    enjoyList.add(enjoyBean);
                }
            }
            if (enjoyList.size() > 0)
                dataDao.setEnjoy(enjoyList);

            //ads
            JSONArray adsjsonArray = jsonObject.optJSONArray("ads");
            List<IndexEntity.DataBean.AdsBean> adsBeanList = new ArrayList<>();
            if (adsjsonArray != null) {
                for (int i = 0; i < adsjsonArray.length(); i++) {
                    JSONObject jsonObjects = (JSONObject) adsjsonArray.get(i);
                    IndexEntity.DataBean.AdsBean adsBean = new IndexEntity.DataBean.AdsBean();
                    adsBean.setImg_id(jsonObjects.optString("img_id"));
                    adsBean.setImg(jsonObjects.optString("img"));
                    adsBeanList.add(adsBean);
                }
            }
            if (adsBeanList.size() > 0)
                dataDao.setAds(adsBeanList);


        } catch (JSONException e) {
            e.printStackTrace();
            // The swap happens after a failure in any section. So a bad element in "ads" also
            // loses the top images and categories already parsed.
            dataDao = new IndexEntity.DataBean();
        }
        return dataDao;
    }
}
