/*
 * Maps one logistics order object string onto a LogisticDetailsEntity.DataBean: fee fields, start
 * and end address and contact groups, times and shipping name. "id", "user_id" and "differ" are
 * read with getString and are required; every other key falls back to "" or 0. On a JSONException
 * the partly filled bean is replaced by a new empty one.
 */
package com.branetra.returntolife.dao;

import com.branetra.returntolife.entity.LogisticDetailsEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class LogisticDetailsDao {
    public LogisticDetailsEntity.DataBean mapperJson(String data) {
         LogisticDetailsEntity.DataBean entity=new LogisticDetailsEntity.DataBean();
         try{
         JSONObject obj =new JSONObject(data);
         entity.setId(obj.getString("id"));
         entity.setUser_id(obj.getString("user_id"));
         entity.setType(obj.optString("type"));
         entity.setWeight(obj.optString("weight"));
         entity.setDistance(obj.optString("differ_fee"));
         entity.setFee(obj.optString("fee"));
         entity.setContent(obj.optString("content"));
         entity.setDistance(obj.optString("distance"));
         // A missing "differ" throws here, after earlier fields were already set, and the catch
         // then hands back a blank bean.
         entity.setDiffer(obj.getString("differ"));
         entity.setUrgent_money(obj.optString("urgent_money"));
         entity.setBase_fee(obj.optString("base_fee"));
         entity.setFee(obj.optString("fee"));
         entity.setApp_time(obj.optString("app_time"));
         entity.setPayment(obj.optString("payment"));
         // The start_ and end_ groups are copied key for key; optString gives "" for any absent
         // part of an address.
         entity.setStart_province(obj.optString("start_province"));
         entity.setStart_city(obj.optString("start_city"));
         entity.setStart_district(obj.optString("start_district"));
         entity.setStart_address(obj.optString("start_address"));
         entity.setStart_consignee(obj.optString("start_consignee"));
         entity.setStart_mobile(obj.optString("start_mobile"));
         entity.setEnd_province(obj.optString("end_province"));
         entity.setEnd_city(obj.optString("end_city"));
         entity.setEnd_district(obj.optString("end_district"));
         entity.setEnd_address(obj.optString("end_address"));
         entity.setEnd_consignee(obj.optString("end_consignee"));
         entity.setEnd_mobile(obj.optString("end_mobile"));
         entity.setAdd_time(obj.optString("add_time"));
         entity.setShipping_name(obj.optString("shipping_name"));
         // total_fee is the only numeric field here and becomes 0 when absent.
         entity.setTotal_fee(obj.optInt("total_fee"));

         }catch (JSONException e){
             e.printStackTrace();
             entity=new LogisticDetailsEntity.DataBean();
         }
        return entity;
    }
}
