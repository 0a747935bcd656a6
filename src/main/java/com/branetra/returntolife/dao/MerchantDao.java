/*
 * Maps a merchant response string onto a MerchEntity.DataBean carrying user id, key and a nested
 * InfoBean with the merchant's details and image list. Top-level and info fields are optional and
 * default to "" or 0. Any JSONException, including a missing or unparseable "info", makes the
 * method return a new empty bean.
 */
package com.branetra.returntolife.dao;

import com.branetra.returntolife.entity.MerchEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MerchantDao {
    public MerchEntity.DataBean mapperJson(String data) {
        MerchEntity.DataBean entity = new MerchEntity.DataBean();
        try {
            JSONObject jsonObject = new JSONObject(data);
            entity.setUser_id(jsonObject.optString("user_id"));
            entity.setKey(jsonObject.optString("key"));
            // "info" is taken as text with optString and parsed again, which works both for a
            // nested object and for a string holding JSON; when "info" is absent, parsing the
            // empty string throws and the catch takes over.
            JSONObject jsonObject1 = new JSONObject(jsonObject.optString("info"));
            MerchEntity.DataBean.InfoBean infoBean = new MerchEntity.DataBean.InfoBean();
            infoBean.setId(jsonObject1.optString("id"));
            infoBean.setUser_id(jsonObject1.optString("user_id"));
            infoBean.setShang_name(jsonObject1.optString("shang_name"));
            infoBean.setLegal_person(jsonObject1.optString("legal_person"));
            infoBean.setCard_number(jsonObject1.optString("card_number"));
            infoBean.setAddress(jsonObject1.optString("address"));
            infoBean.setTel(jsonObject1.optString("tel"));
            infoBean.setAdd_time(jsonObject1.optString("add_time"));
            infoBean.setUpdate_time(jsonObject1.optString("update_time"));
            // is_renzheng is the only numeric field in info; the rest are strings that default to
            // "".
            infoBean.setIs_renzheng(jsonObject1.optInt("is_renzheng"));
            infoBean.setProvince(jsonObject1.optString("province"));
            infoBean.setCity(jsonObject1.optString("city"));
            infoBean.setDistrict(jsonObject1.optString("district"));
            infoBean.setStreet(jsonObject1.optString("street"));
            infoBean.setProvinceName(jsonObject1.optString("provinceName"));
            infoBean.setCityName(jsonObject1.optString("cityName"));
            infoBean.setDistrictName(jsonObject1.optString("districtName"));
            infoBean.setStreetName(jsonObject1.optString("streetName"));
            // info may contain an "img" array of strings. When it is missing, optJSONArray yields
            // null and the image list is left empty.
            JSONArray jsonArray = jsonObject1.optJSONArray("img");
            List<String> list = new ArrayList<>();
            for (int i=0;jsonArray != null && i<jsonArray.length();i++){
                list.add(jsonArray.getString(i));
            }
            // setImg always receives a list, empty when "img" was absent or had no elements.
            infoBean.setImg(list);
            entity.setInfo(infoBean);

        } catch (JSONException e) {
            e.printStackTrace();
            entity = new MerchEntity.DataBean();
        }
        return entity;
    }
}
