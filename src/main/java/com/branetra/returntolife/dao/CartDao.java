/*
 * Builds a CartEntity.DataBean from a JSON object holding a cart count and a list of shops, each
 * with its goods. The list array is required, but fields inside it are read with opt methods, so
 * missing values become empty strings or 0.
 */
package com.branetra.returntolife.dao;

import com.branetra.returntolife.entity.CartEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartDao {
    public CartEntity.DataBean mapperJson(String data) {
        CartEntity.DataBean mEntity = new CartEntity.DataBean();
        try {
            JSONObject jsonObjects = new JSONObject(data);
            // cart_num is kept as text and is read before list, so it is set even if list turns
            // out to be missing.
            mEntity.setCart_num(jsonObjects.optString("cart_num"));
            // The one required key: without list the catch below returns an empty DataBean and the
            // cart_num just set is lost.
            JSONArray jsonArray = jsonObjects.getJSONArray("list");
            List<CartEntity.DataBean.ListBean> dataBeanList = new ArrayList<>();
            for (int i1 = 0; i1 < jsonArray.length(); i1++) {
                // A shop entry that is not an object gives null, and the optString calls that
                // follow would throw NullPointerException, which is not caught.
                JSONObject jsonObject1 = jsonArray.optJSONObject(i1);

                CartEntity.DataBean.ListBean listBean = new CartEntity.DataBean.ListBean();
                listBean.setShang_id(jsonObject1.optString("shang_id"));
                listBean.setNickname(jsonObject1.optString("nickname"));

                JSONArray jsonArray1 = jsonObject1.optJSONArray("goods");
                List<CartEntity.DataBean.ListBean.GoodsBean> list = new ArrayList<>();
                // A shop with no goods array still gets an empty goods list, not a null one,
                // because the list is created before the guarded loop.
                for (int i2 = 0; jsonArray1 != null && i2 < jsonArray1.length(); i2++) {
                    JSONObject jsonObject2 = jsonArray1.optJSONObject(i2);

                    CartEntity.DataBean.ListBean.GoodsBean goodsBean = new CartEntity.DataBean.ListBean.GoodsBean();
                    goodsBean.setRec_id(jsonObject2.optString("rec_id"));
                    goodsBean.setImg_id(jsonObject2.optString("img_id"));
                    goodsBean.setTitle(jsonObject2.optString("title"));
                    goodsBean.setPrice(jsonObject2.optString("price"));
                    goodsBean.setNumber(jsonObject2.optString("number"));
                    goodsBean.setImg(jsonObject2.optString("img"));
                    goodsBean.setGoods_id(jsonObject2.optString("goods_id"));
                    goodsBean.setAttr_value(jsonObject2.optString("attr_value"));
                    // The attribute id comes from the key goods_attr_id, not attr_value_id.
                    goodsBean.setAttr_value_id(jsonObject2.optString("goods_attr_id"));
                    // is_show is the only integer field and reads as 0 when absent.
                    goodsBean.setIs_show(jsonObject2.optInt("is_show"));
                    list.add(goodsBean);
                }
                listBean.setGoods(list);
                dataBeanList.add(listBean);
            }
            mEntity.setList(dataBeanList);
        } catch (JSONException e) {
            e.printStackTrace();
            mEntity = new CartEntity.DataBean();
        }

        return mEntity;
    }
}
