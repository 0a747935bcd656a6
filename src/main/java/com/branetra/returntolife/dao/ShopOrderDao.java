/*
 * Parses a JSON array of shop orders into one ShopOrderEntity whose data list holds one DataBean
 * per order, each with its own goods_info list of GoodsInfoBean. Orders are appended in array
 * order. The list is set on the entity only after every order parses, and a JSONException anywhere
 * returns a new empty ShopOrderEntity instead.
 */
package com.branetra.returntolife.dao;

import com.branetra.returntolife.entity.ShopOrderEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopOrderDao {

    /**
     *
     *解析店铺订单json
     *
     * */
    public ShopOrderEntity mapperJson(String json){

        ShopOrderEntity shopOrderEntity=new ShopOrderEntity();
        try {
            // The input must be a top-level array, so a JSON object string throws JSONException
            // here.
            JSONArray jsonArray =new JSONArray(json);
            List<ShopOrderEntity.DataBean> dataBeanList=new ArrayList<>();
            for (int i=0;i<jsonArray.length();i++){
              // optJSONObject returns null for an element that is not an object, and the reads
              // below assume one is present, so every element must be an object.
              JSONObject object=  jsonArray.optJSONObject(i);
              ShopOrderEntity.DataBean dataBean=new ShopOrderEntity.DataBean();
                dataBean.setOrder_id(object.optInt("order_id"));
                dataBean.setOrder_sn(object.optString("order_sn"));
                dataBean.setOrder_status(object.optInt("order_status"));
                dataBean.setShang_id(object.optInt("shang_id"));
                dataBean.setPayment(object.optInt("payment"));
                dataBean.setConsignee(object.optString("consignee"));
                dataBean.setMobile(object.optString("mobile"));
                dataBean.setAddress(object.optString("address"));
                dataBean.setTitle(object.optString("title"));
                dataBean.setProvince(object.optString("province"));
                dataBean.setCity(object.optString("city"));
                dataBean.setDistrict(object.optString("district"));
                dataBean.setPaying_amount(object.optString("paying_amount"));
                dataBean.setOrder_amount(object.optString("order_amount"));
                dataBean.setShipping_fee(object.optString("shipping_fee"));
                dataBean.setAdd_time(object.optString("add_time"));
                dataBean.setWeb_tel(object.optString("web_tel"));
                dataBean.setShang_name(object.optString("shang_name"));
                dataBean.setTotal_goods_num(object.optInt("total_goods_num"));
                // Province, city and district are strings in this bean, whereas order_status,
                // payment and total_goods_num default to 0 when absent.
                dataBean.setService_type(object.optString("service_type"));


                // Each order must have a goods_info array, and one order without it discards all
                // orders, including those already built.
                JSONArray goods_info = object.getJSONArray("goods_info");
                List<ShopOrderEntity.DataBean.GoodsInfoBean> goodsInfoBeanList=new ArrayList<>();
                for (int j=0;j<goods_info.length();j++){
                    JSONObject item=  goods_info.optJSONObject(j);
                    ShopOrderEntity.DataBean.GoodsInfoBean  goodsInfo=new ShopOrderEntity.DataBean.GoodsInfoBean();
                    goodsInfo.setTitle(item.optString("title"));
                    goodsInfo.setPrice(item.optString("price"));
                    goodsInfo.setImg_id(item.optInt("img_id"));
                    goodsInfo.setNumber(item.optInt("number"));
                    goodsInfo.setImg(item.optString("img"));
                    goodsInfo.setAttr_value(item.optString("attr_value"));
                    goodsInfo.setGoodsId(item.optInt("goods_id"));
                    goodsInfoBeanList.add(goodsInfo);
                }
                // An empty goods_info array gives the order an empty list.
                dataBean.setGoods_info(goodsInfoBeanList);
                dataBeanList.add(dataBean);
            }
            shopOrderEntity.setData(dataBeanList);
        } catch (JSONException e) {
            e.printStackTrace();
            return  new ShopOrderEntity();
        }
        return  shopOrderEntity;

    }
}
