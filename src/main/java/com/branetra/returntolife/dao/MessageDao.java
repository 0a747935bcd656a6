/*
 * Builds a MessageEntity from a JSON array string, one DataBean per message. The static mapperJson
 * requires id, user_id, shang_id, content, status and type on every element, so one incomplete
 * message makes the whole call return an empty entity. add_time is read as a long and is 0 when
 * missing.
 */
package com.branetra.returntolife.dao;

import com.branetra.returntolife.entity.MessageEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageDao {
    public static MessageEntity mapperJson(String datas) {
        MessageEntity entity = new MessageEntity();
        try {
            JSONArray data = new JSONArray(datas);
            List<MessageEntity.DataBean> list = new ArrayList<>();
            for (int i = 0; i < data.length(); i++) {
                JSONObject obj = data.getJSONObject(i);
                MessageEntity.DataBean messageEntity = new MessageEntity.DataBean();
                messageEntity.setId(obj.getString("id"));
                messageEntity.setUser_id(obj.getString("user_id"));
                messageEntity.setShang_id(obj.getString("shang_id"));
                messageEntity.setContent(obj.getString("content"));
                messageEntity.setStatus(obj.getString("status"));
                messageEntity.setType(obj.getString("type"));
                messageEntity.setAdd_time(obj.optLong("add_time"));
                messageEntity.setTitle(obj.optString("title"));
                messageEntity.setOrder_id(obj.optString("order_id"));
                list.add(messageEntity);
            }
            // An empty array leaves data unset instead of setting an empty list.
            if(list.size()>0){
                entity.setData(list);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            entity = new MessageEntity();
        }
        return entity;
    }
}
