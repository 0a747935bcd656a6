/*
 * Maps a profile response string onto a MineEntity.DataBean with top-level user id, key and two
 * counts plus a nested InfoBean. The top-level keys are optional, but "info" and each field inside
 * it are read with get methods, so any missing or mistyped one throws and the method returns a
 * blank bean.
 */
package com.branetra.returntolife.dao;

import com.branetra.returntolife.entity.MineEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class MineDao {
    public MineEntity.DataBean mapperJson(String data) {
         MineEntity.DataBean entity=new MineEntity.DataBean();
         try{
         JSONObject jsonObject=new JSONObject(data);
         entity.setUser_id(jsonObject.optString("user_id"));
         entity.setKey(jsonObject.optString("key"));
         entity.setPtong_num(jsonObject.optString("ptong_num"));
         entity.setShang_num(jsonObject.optString("shang_num"));
         JSONObject jsonObject1=jsonObject.getJSONObject("info");
         MineEntity.DataBean.InfoBean infoBean=new MineEntity.DataBean.InfoBean();
         infoBean.setNickname(jsonObject1.getString("nickname"));
         // getInt throws on values that cannot be read as a number, so img_id, is_renzheng and sex
         // must be numeric.
         infoBean.setImg_id(jsonObject1.getInt("img_id"));
         infoBean.setBalance(jsonObject1.getString("balance"));
         infoBean.setIs_renzheng(jsonObject1.getInt("is_renzheng"));
         infoBean.setMobile(jsonObject1.getString("mobile"));
         infoBean.setSex(jsonObject1.getInt("sex"));
         infoBean.setImg(jsonObject1.getString("img"));
         infoBean.setUser_rank(jsonObject1.getString("user_rank"));
         entity.setInfo(infoBean);
         }catch (JSONException e){
             e.printStackTrace();
             entity=new MineEntity.DataBean();
         }
        return entity;
    }
}
