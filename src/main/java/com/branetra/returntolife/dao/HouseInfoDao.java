/*
 * Reads three lookup arrays, "toward", "tags" and "house_type", into lists of small id-and-label
 * beans on one HousInfoEntity.DataBean. Each array and each field inside it is required. A missing
 * key, a non-object element or an id that is not an integer throws JSONException, and the catch
 * then returns an empty DataBean, dropping any lists already parsed. The arrays are read in a
 * fixed order, so an error in "house_type" still loses the toward and tags lists that were built
 * first.
 */
package com.branetra.returntolife.dao;

import com.branetra.returntolife.entity.HousInfoEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HouseInfoDao {
    public HousInfoEntity.DataBean mapperJson(String str) {
        HousInfoEntity.DataBean dataBean = new HousInfoEntity.DataBean();
        try {
            JSONObject jsonObject = new JSONObject(str);


            JSONArray toward = jsonObject.getJSONArray("toward");
            List<HousInfoEntity.DataBean.TowardBean> towardBeanList = new ArrayList<>();
            for (int i = 0; i < toward.length(); i++) {

                JSONObject jsonObjectTowardBean = toward.getJSONObject(i);
                HousInfoEntity.DataBean.TowardBean towardBean = new HousInfoEntity.DataBean.TowardBean();
                towardBean.setId(jsonObjectTowardBean.getInt("id"));
                towardBean.setToward(jsonObjectTowardBean.getString("toward"));
                towardBeanList.add(towardBean);
            }

            dataBean.setToward(towardBeanList);

            JSONArray tags = jsonObject.getJSONArray("tags");
            List<HousInfoEntity.DataBean.TagsBean> tagsBeanList = new ArrayList<>();
            for (int j = 0; j < tags.length(); j++) {
                JSONObject jsonObjectTagsBean = tags.getJSONObject(j);
                HousInfoEntity.DataBean.TagsBean tagsBean = new HousInfoEntity.DataBean.TagsBean();
                tagsBean.setTag_name(jsonObjectTagsBean.getString("tag_name"));
                tagsBean.setId(jsonObjectTagsBean.getInt("id"));
                tagsBeanList.add(tagsBean);
            }
            dataBean.setTags(tagsBeanList);

            JSONArray house = jsonObject.getJSONArray("house_type");
            List<HousInfoEntity.DataBean.HouseTypeBean> houseListBeanList = new ArrayList<>();
            for (int u = 0; u < house.length(); u++) {
                JSONObject jsonObjectHouseListBean = house.getJSONObject(u);
                HousInfoEntity.DataBean.HouseTypeBean houseListBean = new HousInfoEntity.DataBean.HouseTypeBean();
                houseListBean.setId(jsonObjectHouseListBean.getInt("id"));
                houseListBean.setHouse_type(jsonObjectHouseListBean.getString("house_type"));
                houseListBeanList.add(houseListBean);
            }
            dataBean.setHouse_type(houseListBeanList);
        } catch (JSONException e) {
            e.printStackTrace();
            // Replacing the bean instead of returning the partly filled one means callers get
            // either all three lists or none of them.
            dataBean = new HousInfoEntity.DataBean();
        }
        return dataBean;
    }
}
