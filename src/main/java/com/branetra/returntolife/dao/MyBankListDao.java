/*
 * Parses a JSON array string of bank cards into a list of BankList objects, one per element, with
 * every field optional.
 */
package com.branetra.returntolife.dao;

import com.branetra.returntolife.entity.BankList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyBankListDao {
    public static List<BankList> init(String data) {
        List<BankList> list=new ArrayList<>();
        // A parse error is only logged; cards built before it stay in the returned list, and bad
        // input gives an empty list, never null.
        try {
            JSONArray arr=new JSONArray(data);
            for(int i=0 ; i < arr.length(); i++){
                JSONObject obj = arr.getJSONObject(i);
                String open_bank=obj.optString("open_bank");
                String card_number=obj.optString("card_number");
                int id=obj.optInt("id");
                int img_id=obj.optInt("img_id");
                int defaultX=obj.optInt("default");
                String img=obj.optString("img");
                BankList bank=new BankList(open_bank, card_number, id, img_id, defaultX, img);
                list.add(bank);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }
}
