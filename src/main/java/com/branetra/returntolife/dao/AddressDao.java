/*
 * Maps a JSON array of saved addresses into an AddressEntity, one DataBean per element in array
 * order. Every field is read with an opt method, so missing keys fall back to defaults instead of
 * failing the parse.
 */
package com.branetra.returntolife.dao;

import com.branetra.returntolife.entity.AddressEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressDao {
    public AddressEntity mapperJson(String data) {
        AddressEntity mEntity = new AddressEntity();
        List<AddressEntity.DataBean> addsBeanList = null;
        try {
            JSONArray jsonArray = new JSONArray(data);
            addsBeanList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // An element that is not an object yields null here, and the calls that follow
                // would then throw NullPointerException, which the JSONException handler does not
                // catch.
                JSONObject jes = jsonArray.optJSONObject(i);

                AddressEntity.DataBean addsBean = new AddressEntity.DataBean();
                // optString gives an empty string and optInt gives 0 for an absent key.
                addsBean.setAddress(jes.optString("address"));
                addsBean.setAddress_id(jes.optInt("address_id"));
                addsBean.setConsignee(jes.optString("consignee"));
                // "default" is a reserved word in Java, so the bean names this property defaultX;
                // an absent key reads as 0.
                addsBean.setDefaultX(jes.optInt("default"));
                addsBean.setProvince(jes.optInt("province"));
                addsBean.setCity(jes.optInt("city"));
                addsBean.setDistrict(jes.optInt("district"));
                addsBean.setProvince_name(jes.optString("province_name"));
                addsBean.setCity_name(jes.optString("city_name"));
                addsBean.setDistrict_name(jes.optString("district_name"));
                addsBean.setMobile(jes.optString("mobile"));
                // Coordinates stay as text; nothing here parses them into numbers.
                addsBean.setLat(jes.optString("lat"));
                addsBean.setLng(jes.optString("lng"));

                addsBeanList.add(addsBean);
            }
            mEntity.setData(addsBeanList);
        } catch (JSONException e) {
            e.printStackTrace();
            // Only an unparseable top-level array reaches this handler, which returns an entity
            // whose data list was never set.
            mEntity = new AddressEntity();
        }

        return mEntity;
    }
}
