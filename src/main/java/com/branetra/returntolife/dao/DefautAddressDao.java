/*
 * Turns a JSON response that holds two nested address objects, fh_address and sh_address, into one
 * bean that carries two address beans with the same sixteen string fields. Each nested object is
 * fetched with getJSONObject, so if either one is missing the whole parse stops. Every field
 * inside an object is read with optString and falls back to an empty string. The first address is
 * attached before the second is read, but a failure anywhere still replaces the whole result with
 * an empty bean.
 */
package com.branetra.returntolife.dao;

import com.branetra.returntolife.entity.DefautAdress;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description：默认地址的解析
 */
public class DefautAddressDao {
    /**
     * Returns a bean with both addresses set, or an empty bean with neither set if the JSON is
     * malformed or either address object is absent.
     */
    public DefautAdress.DataBean mapperJson(String string) {
        DefautAdress.DataBean entity = new DefautAdress.DataBean();
        try {
            JSONObject Json = new JSONObject(string);

            // getJSONObject throws if fh_address is missing or is not an object, and control jumps
            // straight to the catch.
            JSONObject fh_addressJson = Json.getJSONObject("fh_address");

            DefautAdress.DataBean.FhAddressBean addressBean = new DefautAdress.DataBean.FhAddressBean();
            addressBean.setId(fh_addressJson.optString("id"));
            addressBean.setUser_id(fh_addressJson.optString("user_id"));
            addressBean.setConsignee(fh_addressJson.optString("consignee"));

            addressBean.setMobile(fh_addressJson.optString("mobile"));

            addressBean.setProvince(fh_addressJson.optString("province"));

            addressBean.setDistrict(fh_addressJson.optString("district"));

            addressBean.setAddress(fh_addressJson.optString("address"));

            addressBean.setLat(fh_addressJson.optString("lat"));

            addressBean.setLng(fh_addressJson.optString("lng"));

            addressBean.setType(fh_addressJson.optString("type"));
            // The JSON key is default, and it is stored through setDefaultX because default cannot
            // be a Java identifier.
            addressBean.setDefaultX(fh_addressJson.optString("default"));

            addressBean.setAdd_time(fh_addressJson.optString("add_time"));

            addressBean.setProvince_name(fh_addressJson.optString("province_name"));

            addressBean.setCity_name(fh_addressJson.optString("city_name"));

            addressBean.setDistrict_name(fh_addressJson.optString("district_name"));

            addressBean.setAddress_id(fh_addressJson.optString("address_id"));

            // fh_address is attached here, but a later failure on sh_address still loses it,
            // because the catch builds a new entity.
            entity.setFh_address(addressBean);

            JSONObject sh_addressJson = Json.getJSONObject("sh_address");

            // The second bean is a separate type from the first but is filled from the same key
            // set, so a new address key has to be added to both blocks.
            DefautAdress.DataBean.ShAddressBean sh_address = new DefautAdress.DataBean.ShAddressBean();
            sh_address.setId(sh_addressJson.optString("id"));
            sh_address.setUser_id(sh_addressJson.optString("user_id"));
            sh_address.setConsignee(sh_addressJson.optString("consignee"));

            sh_address.setMobile(sh_addressJson.optString("mobile"));

            sh_address.setProvince(sh_addressJson.optString("province"));

            sh_address.setDistrict(sh_addressJson.optString("district"));

            sh_address.setAddress(sh_addressJson.optString("address"));

            sh_address.setLat(sh_addressJson.optString("lat"));

            sh_address.setLng(sh_addressJson.optString("lng"));

            sh_address.setType(sh_addressJson.optString("type"));
            sh_address.setDefaultX(sh_addressJson.optString("default"));

            sh_address.setAdd_time(sh_addressJson.optString("add_time"));

            sh_address.setProvince_name(sh_addressJson.optString("province_name"));

            sh_address.setCity_name(sh_addressJson.optString("city_name"));

            sh_address.setDistrict_name(sh_addressJson.optString("district_name"));

            sh_address.setAddress_id(sh_addressJson.optString("address_id"));

            entity.setSh_address(sh_address);
        } catch (JSONException e) {
            e.printStackTrace();
            // Replacing the entity means callers never see a half-parsed result that has only one
            // address.
            entity = new DefautAdress.DataBean();
        }
        return entity;
    }

}
