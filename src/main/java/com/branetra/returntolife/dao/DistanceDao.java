/*
 * Parses a JSON object that holds an address coordinate pair and a store coordinate pair into a
 * bean containing both. Every field is read with the throwing getters, so a missing key, or a
 * province that cannot be read as an int, goes to the catch. The catch then returns an empty bean
 * with neither part set.
 */
package com.branetra.returntolife.dao;

import com.branetra.returntolife.entity.DistanceEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class DistanceDao {
    public DistanceEntity.DataBean mapperJson(String string) {
        DistanceEntity.DataBean entity = new DistanceEntity.DataBean();

        try {
            JSONObject json = new JSONObject(string);

            JSONObject address = json.getJSONObject("address");
            DistanceEntity.DataBean.AddressBean addressBean = new DistanceEntity.DataBean.AddressBean();
            addressBean.setLat(address.getString("lat"));
            addressBean.setLng(address.getString("lng"));
            // getInt accepts a number or a numeric string and truncates any fraction, so 3.9
            // becomes 3, while a non-numeric province throws.
            addressBean.setProvince(address.getInt("province"));

            JSONObject store = json.getJSONObject("store");

            DistanceEntity.DataBean.StoreBean storeBean = new DistanceEntity.DataBean.StoreBean();
            storeBean.setStore_lat(store.getString("store_lat"));
            storeBean.setStore_lng(store.getString("store_lng"));
            storeBean.setProvince(store.getInt("province"));

            // Both beans are attached only after both objects have parsed, so the result has
            // either both parts or neither.
            entity.setAddress(addressBean);
            entity.setStore(storeBean);

        } catch (JSONException e) {
            e.printStackTrace();
            entity = new DistanceEntity.DataBean();
        }

        return entity;
    }

}
