/*
 * Parses a housing list page into one HousingEntity.DataBean holding four lists: listings under
 * "list", house types under "house_type", price grades under "price_grade", and regions with their
 * streets under "regions". All four arrays are required and are read in that order. Any
 * JSONException, including a missing required field inside an element, makes the catch return an
 * empty bean, so the result is all-or-nothing. The first three lists are stored even when empty.
 * Regions are filtered and stored only when at least one survives.
 */
package com.branetra.returntolife.dao;

import com.branetra.returntolife.entity.HousingEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HousingDao {


    public HousingEntity.DataBean mapperJson(String json) {
        HousingEntity.DataBean dataBean = new HousingEntity.DataBean();
        try {

            JSONObject jsonObject = new JSONObject(json);
            //list
            JSONArray listjsonArray = jsonObject.getJSONArray("list");
            List<HousingEntity.DataBean.ListBean> listBeanList = new ArrayList<>();
            for (int l = 0; l < listjsonArray.length(); l++) {
                JSONObject listjsonObject = listjsonArray.getJSONObject(l);
                HousingEntity.DataBean.ListBean listBean = new HousingEntity.DataBean.ListBean();
                // All listing fields except "type" are required. price is read with getInt and
                // stored as an int, and type falls back to 0 when absent.
                listBean.setId(listjsonObject.getInt("id"));
                listBean.setImg_id(listjsonObject.getString("img_id"));
                listBean.setTitle(listjsonObject.getString("title"));
                listBean.setAddress(listjsonObject.getString("address"));
                listBean.setHouse_type(listjsonObject.getString("house_type"));
                listBean.setPrice(listjsonObject.getInt("price"));
                listBean.setImg(listjsonObject.getString("img"));
                listBean.setType(listjsonObject.optInt("type"));

                listBeanList.add(listBean);
            }
            // Both branches store the same list, so an empty "list" array still leaves an empty,
            // non-null list on the bean.
            if (listBeanList.size() > 0 && listBeanList != null) {
                dataBean.setList(listBeanList);
            } else {
                dataBean.setList(listBeanList);
            }

            //house_type

            JSONArray housejsonArray = jsonObject.getJSONArray("house_type");
            List<HousingEntity.DataBean.HouseTypeBean> houseTypeBeenList = new ArrayList<>();
            for (int h = 0; h < housejsonArray.length(); h++) {
                JSONObject housetypejsonObject = housejsonArray.getJSONObject(h);
                HousingEntity.DataBean.HouseTypeBean houseTypeBean = new HousingEntity.DataBean.HouseTypeBean();
                // House-type entries keep id, bedroom, hall and toilet as strings, and all five
                // keys must be present.
                houseTypeBean.setId(housetypejsonObject.getString("id"));
                houseTypeBean.setBedroom(housetypejsonObject.getString("bedroom"));
                houseTypeBean.setHall(housetypejsonObject.getString("hall"));
                houseTypeBean.setToilet(housetypejsonObject.getString("toilet"));
                houseTypeBean.setHouse_type(housetypejsonObject.getString("house_type"));
                houseTypeBeenList.add(houseTypeBean);
            }
            if (houseTypeBeenList.size() > 0 && houseTypeBeenList != null) {
                dataBean.setHouse_type(houseTypeBeenList);
            } else {
                dataBean.setHouse_type(houseTypeBeenList);
            }


            //price_grade

            JSONArray pricejsonArray = jsonObject.getJSONArray("price_grade");
            List<HousingEntity.DataBean.PriceGradeBean> priceGradeBeanList = new ArrayList<>();
            for (int y = 0; y < pricejsonArray.length(); y++) {
                JSONObject pricejsonObject = pricejsonArray.getJSONObject(y);
                HousingEntity.DataBean.PriceGradeBean priceGradeBean = new HousingEntity.DataBean.PriceGradeBean();
                priceGradeBean.setId(pricejsonObject.getInt("id"));
                priceGradeBean.setPrice_grade(pricejsonObject.getString("price_grade"));
                priceGradeBeanList.add(priceGradeBean);
            }
            if (priceGradeBeanList != null && priceGradeBeanList.size() > 0) {
                dataBean.setPrice_grade(priceGradeBeanList);
            } else {
                dataBean.setPrice_grade(priceGradeBeanList);
            }


            JSONArray regions = jsonObject.getJSONArray("regions");
            List<HousingEntity.DataBean.RegionsBean> regionBeanList = new ArrayList<>();
            for (int i = 0; i < regions.length(); i++) {
                HousingEntity.DataBean.RegionsBean region = new HousingEntity.DataBean.RegionsBean();
                JSONObject obj = regions.getJSONObject(i);
                region.setRegion_id(obj.optString("region_id"));
                region.setRegion_name(obj.optString("region_name"));
                // Each region object must carry a "street" array, even an empty one; if the array
                // is missing, the whole parse fails.
                JSONArray street = obj.getJSONArray("street");
                List<HousingEntity.DataBean.RegionsBean.StreetBean> streetBean = new ArrayList<>();

                for (int k = 0; k < street.length(); k++) {
                    HousingEntity.DataBean.RegionsBean.StreetBean streets = new HousingEntity.DataBean.RegionsBean.StreetBean();
                    JSONObject strBean = street.getJSONObject(k);
                    streets.setRegion_name(strBean.optString("region_name"));
                    streets.setRegion_id(strBean.optString("region_id"));
                    streetBean.add(streets);
                }
                // Regions with no streets are dropped. For regions [{region_id 1, street []},
                // {region_id 2, street [one entry]}], only region 2 is added.
                if (streetBean != null && streetBean.size() > 0) {
                    region.setStreet(streetBean);
                    regionBeanList.add(region);
                }
            }

            // If every region is dropped or "regions" is empty, setRegions is never called and the
            // bean keeps its default regions value.
            if (regionBeanList.size() > 0 && regionBeanList != null) {
                dataBean.setRegions(regionBeanList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Returning a new bean rather than the partly filled one discards the lists parsed
            // before the error.
            dataBean = new HousingEntity.DataBean();
        }
        return dataBean;
    }
}
