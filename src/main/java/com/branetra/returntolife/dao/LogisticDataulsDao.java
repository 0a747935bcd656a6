/*
 * Converts a JSON array string into a LogisticEntity whose data list holds one DataBean per array
 * element. The static mapperJson requires "id" and "type" on each element and defaults the rest to
 * "" or 0; any JSONException, including input that is not an array, returns a new empty entity.
 */
package com.branetra.returntolife.dao;

import com.branetra.returntolife.entity.LogisticEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogisticDataulsDao {
    public static LogisticEntity mapperJson(String data) {
         LogisticEntity entity=new LogisticEntity();
         try{

         JSONArray toward=new JSONArray(data);
         List<LogisticEntity.DataBean> adsBeanList = new ArrayList<>();

         for(int i=0;i<toward.length();i++){
             JSONObject obj = toward.getJSONObject(i);
             LogisticEntity.DataBean logic = new LogisticEntity.DataBean();
             logic.setId(obj.getString("id"));
             logic.setType(obj.getString("type"));
             logic.setWeight(obj.optString("weight"));
             logic.setFee(obj.optString("fee"));
             logic.setUrgent_money(obj.optString("urgent_money"));
             logic.setAdd_time(obj.optString("add_time"));
             logic.setStart_province(obj.optString("start_province"));
             logic.setStart_city(obj.optString("start_city"));
             logic.setEnd_province(obj.optString("end_province"));
             logic.setEnd_city(obj.optString("end_city"));
             logic.setShipping_name(obj.optString("shipping_name"));
             // total_fee is read as an int with optInt, so a missing or non-numeric value becomes
             // 0.
             logic.setTotal_fee(obj.optInt("total_fee"));
             adsBeanList.add(logic);
         }
             // An empty array leaves setData uncalled, so the entity keeps its default data value
             // instead of an empty list.
             if(adsBeanList.size()>0){
                 entity.setData(adsBeanList);
             }

         }catch (JSONException e){
             e.printStackTrace();
             entity=new LogisticEntity();
         }
        return entity;
    }
}
