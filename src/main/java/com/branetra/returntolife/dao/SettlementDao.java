/*
 * Converts a settlement JSON object into a SettlementEntity.DataBean holding the goods list, total
 * price, delivery address and out-of-city fee block. Parsing runs in the order goods_list,
 * total_price, address_info, out_side_city. The three nested parts are required, so a failure at
 * any step returns a new empty DataBean with none of the earlier data.
 */
package com.branetra.returntolife.dao;

import com.branetra.returntolife.entity.SettlementEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettlementDao {

    /**
     *
     *解析结算json
     *
     * */
    public SettlementEntity.DataBean mapperJson(String json){
        SettlementEntity.DataBean dataBean=new SettlementEntity.DataBean();
        try {
            JSONObject jsonObject =new JSONObject(json);
            // goods_list must exist and be an array, though an empty array is accepted and yields
            // an empty list.
            JSONArray goods_list = jsonObject.getJSONArray("goods_list");
            List<SettlementEntity.DataBean.GoodsListBean> goodsListBeanList=new ArrayList<>();
            for (int i=0;i<goods_list.length();i++){
                JSONObject job= goods_list.getJSONObject(i);
                SettlementEntity.DataBean.GoodsListBean   goodsListBean=new SettlementEntity.DataBean.GoodsListBean();
                goodsListBean.setImg(job.optString("img"));
                goodsListBean.setGoods_id(job.optInt("goods_id"));
                goodsListBean.setImg_id(job.optInt("img_id"));
                goodsListBean.setNumber(job.optInt("number"));
                goodsListBean.setPrice(job.optString("price"));
                goodsListBean.setRec_id(job.optInt("rec_id"));
                goodsListBean.setGoods_weight(job.optString("goods_weight"));
                goodsListBean.setTitle(job.optString("title"));
                goodsListBean.setAttr_value(job.optString("attr_value"));
                goodsListBeanList.add(goodsListBean);

            }
            // Both branches store the list, so an empty goods_list still sets an empty list on the
            // bean.
            if(goodsListBeanList!=null && goodsListBeanList.size()>0){
                dataBean.setGoods_list(goodsListBeanList);

            }else{
                dataBean.setGoods_list(goodsListBeanList);
            }
            dataBean.setTotal_price(jsonObject.optString("total_price"));
            JSONObject address_info= jsonObject.getJSONObject("address_info");
            SettlementEntity.DataBean.AddressInfoBean addressInfoBean=new SettlementEntity.DataBean.AddressInfoBean();
            addressInfoBean.setAddress(address_info.optString("address"));
            addressInfoBean.setConsignee(address_info.optString("consignee"));
            addressInfoBean.setMobile(address_info.optString("mobile"));
            // Province, city and district are read as numeric codes (0 when absent or
            // non-numeric), and their display names come from the separate *Name string fields.
            addressInfoBean.setProvince(address_info.optInt("province"));
            addressInfoBean.setCity(address_info.optInt("city"));
            addressInfoBean.setDistrict(address_info.optInt("district"));
            addressInfoBean.setCityName(address_info.optString("cityName"));
            addressInfoBean.setDistrictName(address_info.optString("districtName"));
            addressInfoBean.setProvinceName(address_info.optString("provinceName"));
            dataBean.setAddress_info(addressInfoBean);

            JSONObject out_side_city=  jsonObject.getJSONObject("out_side_city");

            SettlementEntity.DataBean.OutSideCityBean outSideCityBean =new SettlementEntity.DataBean.OutSideCityBean();
            outSideCityBean.setBase_fee(out_side_city.optInt("base_fee"));
            // differ and fee use getInt, so they must be present and numeric, while base_fee and
            // urgent_money default to 0. For example,
            // {"goods_list":[],"total_price":"9.00","address_info":{},"out_side_city":{"fee":5}}
            // has no differ, so an empty bean is returned and total_price is not "9.00".
            outSideCityBean.setDiffer(out_side_city.getInt("differ"));
            outSideCityBean.setFee(out_side_city.getInt("fee"));
            outSideCityBean.setUrgent_money(out_side_city.optInt("urgent_money"));
            dataBean.setOut_side_city(outSideCityBean);

        } catch (JSONException e) {
            e.printStackTrace();
            return  new SettlementEntity.DataBean();
        }
        return  dataBean;

    }
}
