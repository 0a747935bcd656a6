/*
 * Parses a JSON object string into a city delivery fee bean by copying five fee-related fields as
 * strings.
 */
package com.branetra.returntolife.dao;

import com.branetra.returntolife.entity.CityLogisticEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class CityLogisticDao {
    public CityLogisticEntity.DataBean mapperJson(String string) {
       CityLogisticEntity.DataBean entity=new CityLogisticEntity.DataBean();
        try {
            JSONObject jsonObject=new JSONObject(string);
            // optString gives an empty string for a missing key, so absent fields never throw;
            // only text that is not a valid JSON object reaches the catch.
            entity.setBase_fee(jsonObject.optString("base_fee"));
            entity.setDiffer(jsonObject.optString("differ"));

            entity.setDiffer_fee(jsonObject.optString("differ_fee"));

            entity.setFee(jsonObject.optString("fee"));

            entity.setUrgent_money(jsonObject.optString("urgent_money"));

        } catch (JSONException e) {
            e.printStackTrace();
            // The partly filled bean is thrown away, so on a parse error the caller gets an empty
            // bean instead of an exception.
            entity= new CityLogisticEntity.DataBean();
        }
        return entity;
    }

}
