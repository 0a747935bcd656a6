/*
 * Maps a login response object string onto a LoginEntity.DataBean with user id, mobile, rank and
 * key; every field is optional, defaulting to 0 or "", and unparseable text yields an empty bean.
 */
package com.branetra.returntolife.dao;

import com.branetra.returntolife.entity.LoginEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginDao {
    public LoginEntity.DataBean mapperJson(String data) {
         LoginEntity.DataBean entity=new LoginEntity.DataBean();
         try{
         JSONObject jsonObject=new JSONObject(data);
         entity.setUser_id(jsonObject.optInt("user_id"));
         entity.setMobile(jsonObject.optString("mobile"));
         entity.setUser_rank(jsonObject.optString("user_rank"));
         entity.setKey(jsonObject.optString("key"));
         }catch (JSONException e){
             e.printStackTrace();
             entity=new LoginEntity.DataBean();
         }
        return entity;
    }
}
