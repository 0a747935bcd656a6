/*
 * Parses the discovery page JSON object into one bean: a top image URL plus six lists of ads,
 * recommendations, services, goods, market items and houses. Each list comes from looping over a
 * required array and copying every element into its own bean type. Arrays and most fields are read
 * with the throwing getters, so one missing array or key anywhere discards everything parsed so
 * far and returns an empty bean. A few fields, such as top_img_url, the service user_id and
 * shang_name, and the market lat, lng and nickname, use optString and tolerate being absent.
 */
package com.branetra.returntolife.dao;

import com.branetra.returntolife.entity.FindEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FindDao {
    /**
     * Each list is set on the entity as soon as it is built, but the catch replaces the entity, so
     * the caller never receives a partly filled result.
     */
    public FindEntity.DataBean mapperJson(String string) {
        FindEntity.DataBean entity = new FindEntity.DataBean();
        try {
            JSONObject jsonObject = new JSONObject(string);

            // A missing top_img_url becomes an empty string instead of aborting the parse.
            entity.setTop_img_url(jsonObject.optString("top_img_url"));
            //广告位
            JSONArray adsJson = jsonObject.getJSONArray("ads");
            List<FindEntity.DataBean.AdsBean> adsBean = new ArrayList<>();
            for (int i = 0; i < adsJson.length(); i++) {
                JSONObject item = adsJson.getJSONObject(i);
                FindEntity.DataBean.AdsBean ads = new FindEntity.DataBean.AdsBean();
                ads.setImg(item.getString("img"));
                // img_id is read as an int for ads but as a string in every other list; getInt
                // also accepts a numeric string such as "12", while a non-numeric one throws.
                ads.setImg_id(item.getInt("img_id"));
                adsBean.add(ads);
            }
            // An empty ads array still sets an empty list, so the ads field is assigned whenever
            // parsing gets past this point.
            if (adsBean != null) entity.setAds(adsBean);
            //推荐内容列表
            JSONArray reJson = jsonObject.getJSONArray("recommend");
            List<FindEntity.DataBean.RecommendBean> reBean = new ArrayList<>();
            for (int i = 0; i < reJson.length(); i++) {
                JSONObject item = reJson.getJSONObject(i);
                FindEntity.DataBean.RecommendBean re = new FindEntity.DataBean.RecommendBean();
                re.setImg(item.getString("img"));
                // Each recommendation needs an int id, and its img_id, title and price are all
                // required and kept as strings.
                re.setId(item.getInt("id"));
                re.setImg_id(item.getString("img_id"));

                re.setTitle(item.getString("title"));
                re.setPrice(item.getString("price"));
                reBean.add(re);
            }
            if (reBean != null) entity.setRecommend(reBean);

            //服务列表
            JSONArray service_list = jsonObject.getJSONArray("service_list");
            List<FindEntity.DataBean.ServiceListBean> serviceList = new ArrayList<>();
            for (int i = 0; i < service_list.length(); i++) {
                JSONObject item = service_list.getJSONObject(i);
                FindEntity.DataBean.ServiceListBean serviceData = new FindEntity.DataBean.ServiceListBean();
                serviceData.setId(item.getInt("id"));
                // user_id is optional for services, but every other service field except
                // shang_name is required; wallet must be readable as an int.
                serviceData.setUser_id(item.optString("user_id"));
                serviceData.setImg_id(item.getString("img_id"));
                serviceData.setTitle(item.getString("title"));
                serviceData.setAddress(item.getString("address"));
                serviceData.setType(item.getString("type"));
                serviceData.setPrice(item.getString("price"));
                serviceData.setImg(item.getString("img"));
                serviceData.setDistance(item.getString("distance"));
                serviceData.setWallet(item.getInt("wallet"));
                serviceData.setPercent(item.getString("percent"));
                serviceData.setPaying_amount(item.getString("paying_amount"));
                // shang_name is optional for services, unlike in the goods list below.
                serviceData.setShang_name(item.optString("shang_name"));
                serviceList.add(serviceData);
            }
            if (serviceList != null) {
                entity.setService_list(serviceList);
            }

            //商品列表
            JSONArray goods_list = jsonObject.getJSONArray("goods_list");
            List<FindEntity.DataBean.GoodsListBean> goodsListBeanList = new ArrayList<>();
            for (int i = 0; i < goods_list.length(); i++) {
                JSONObject item = goods_list.getJSONObject(i);
                FindEntity.DataBean.GoodsListBean goodsListBean = new FindEntity.DataBean.GoodsListBean();
                goodsListBean.setId(item.getInt("id"));
                goodsListBean.setImg_id(item.getString("img_id"));
                // shang_id is the only optional goods field; every other goods key must be
                // present.
                goodsListBean.setShang_id(item.optString("shang_id"));
                goodsListBean.setTitle(item.getString("title"));
                goodsListBean.setPrice(item.getString("price"));
                goodsListBean.setImg(item.getString("img"));
                goodsListBean.setIs_collect(item.getInt("is_collect"));
                // is_collect and shipping_fee must be numbers or numeric strings, and getInt
                // truncates a fractional value, so a shipping_fee of 5.5 is stored as 5.
                goodsListBean.setShipping_fee(item.getInt("shipping_fee"));
                // shang_name is required for goods, so a goods element without it aborts the whole
                // parse even though services accept its absence.
                goodsListBean.setShang_name(item.getString("shang_name"));
                goodsListBean.setSale_num(item.getString("sale_num"));
                goodsListBean.setCollect_num(item.getString("collect_num"));
                goodsListBeanList.add(goodsListBean);
            }
            if (goodsListBeanList != null) {
                entity.setGoods_list(goodsListBeanList);
            }

            //跳蚤市场
            JSONArray market_list = jsonObject.getJSONArray("market_list");
            List<FindEntity.DataBean.MarketListBean> marketListBeanList = new ArrayList<>();
            for (int i = 0; i < market_list.length(); i++) {
                JSONObject item = market_list.getJSONObject(i);
                FindEntity.DataBean.MarketListBean marketListBean = new FindEntity.DataBean.MarketListBean();
                marketListBean.setId(item.getInt("id"));
                marketListBean.setImg_id(item.getString("img_id"));
                marketListBean.setTitle(item.getString("title"));
                // user_id, lat, lng and nickname are optional for market items, while price, img,
                // user_rank and distance are required.
                marketListBean.setUser_id(item.optString("user_id"));
                marketListBean.setPrice(item.getString("price"));
                marketListBean.setLat(item.optString("lat"));
                marketListBean.setLng(item.optString("lng"));
                marketListBean.setImg(item.getString("img"));
                // user_rank is kept as a string here, while FleaDao reads the same key as an int.
                marketListBean.setUser_rank(item.getString("user_rank"));
                marketListBean.setDistance(item.getString("distance"));
                marketListBean.setNickname(item.optString("nickname"));
                marketListBeanList.add(marketListBean);
            }
            if (marketListBeanList != null) {
                entity.setMarket_list(marketListBeanList);
            }


            //房屋列表
            JSONArray houseJson = jsonObject.getJSONArray("house_list");
            List<FindEntity.DataBean.HouseListBean> houseListBeans = new ArrayList<>();
            for (int i = 0; i < houseJson.length(); i++) {
                JSONObject item = houseJson.getJSONObject(i);
                FindEntity.DataBean.HouseListBean houseListBean = new FindEntity.DataBean.HouseListBean();
                houseListBean.setImg(item.getString("img"));
                houseListBean.setId(item.getInt("id"));
                houseListBean.setImg_id(item.getString("img_id"));
                houseListBean.setTitle(item.getString("title"));
                houseListBean.setPrice(item.getString("price"));
                // add_time, house_type, type and address are all required strings for each house.
                houseListBean.setAdd_time(item.getString("add_time"));
                houseListBean.setHouse_type(item.getString("house_type"));
                houseListBean.setType(item.getString("type"));
                houseListBean.setAddress(item.getString("address"));
                houseListBeans.add(houseListBean);
            }
            if (houseListBeans != null) {
                entity.setHouse_list(houseListBeans);
            }

        } catch (JSONException e) {
            // Any JSONException from any of the six lists ends up here and yields an empty bean
            // with no lists set.
            e.printStackTrace();
            entity = new FindEntity.DataBean();
        }

        return entity;
    }

}
