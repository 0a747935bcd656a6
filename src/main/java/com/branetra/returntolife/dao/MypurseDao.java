/*
 * Parses a wallet response into a DataBean holding the user id, key, balance, saved cards and
 * account records. The "balance" object, with its inner "balance" string, and the "card_list"
 * array are required. "account_list" may be missing. On a JSONException the stack trace is printed
 * and an empty bean is returned instead of a partial one.
 */
package com.branetra.returntolife.dao;

import com.branetra.returntolife.entity.MypurseEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MypurseDao {
    public MypurseEntity.DataBean mapperJson(String data) {
        MypurseEntity.DataBean entity = new MypurseEntity.DataBean();
        try {
            JSONObject jsonObject=new JSONObject(data);
            //{"user_id":"145","balance":{"balance":"567.00"},"account_list":[{"process_type":0,"amount":"-500.00","add_time":"1481080412"},{"process_type":0,"amount":"-100.00","add_time":"1481079357"}],"card_list":[],"key":"<KEY>"}
            entity.setUser_id(jsonObject.optString("user_id"));
            // Both values use optString, so a missing key yields "" rather than an error.
            entity.setKey(jsonObject.optString("key"));
            // getJSONObject throws if "balance" is missing. The user id and key that were already
            // set are then lost, because the catch replaces the bean.
            JSONObject jsonObject1 = jsonObject.getJSONObject("balance");
            MypurseEntity.DataBean.BalanceBean balanceBean=new MypurseEntity.DataBean.BalanceBean();
            balanceBean.setBalance(jsonObject1.getString("balance"));
            entity.setBalance(balanceBean);
            JSONArray  jsonArray  =jsonObject.getJSONArray("card_list");
            List<MypurseEntity.DataBean.CardListBean> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                MypurseEntity.DataBean.CardListBean  cardListBean= new  MypurseEntity.DataBean.CardListBean();
                cardListBean.setImg(jsonObject2.optString("img"));
                cardListBean.setCard_number(jsonObject2.optString("card_number"));
                // "default" is a Java keyword, so the bean property for this key carries a
                // different name.
                cardListBean.setDefaultX(jsonObject2.optInt("default"));
                cardListBean.setImg_id(jsonObject2.optInt("img_id"));
                cardListBean.setId(jsonObject2.optInt("id"));
                cardListBean.setOpen_bank(jsonObject2.optString("open_bank"));
                list.add(cardListBean);
            }

            // An empty "card_list" leaves the card list unset rather than empty.
            if (list.size() > 0) {
                entity.setCard_list(list);
            }

            // optJSONArray returns null when "account_list" is missing or is not an array. The
            // null check in the loop condition then skips the loop, and accountList stays empty.
            JSONArray account_list=jsonObject.optJSONArray("account_list");

            List<MypurseEntity.DataBean.AccountListBean> accountList = new ArrayList<>();
            for (int i = 0; account_list != null && i < account_list.length(); i++) {
                  MypurseEntity.DataBean.AccountListBean account=new MypurseEntity.DataBean.AccountListBean();
                JSONObject obj=account_list.getJSONObject(i);
                account.setProcess_type(obj.optInt("process_type"));
                account.setAmount(obj.optString("amount"));
                account.setAdd_time(obj.optString("add_time"));
                accountList.add(account);
            }

            // The account list is only set when at least one record was read.
            if(accountList.size()>0){
                entity.setAccount_list(accountList);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            entity = new MypurseEntity.DataBean();
        }
        return entity;
    }
}
