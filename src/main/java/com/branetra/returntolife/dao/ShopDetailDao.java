/*
 * Maps the JSON of one shop goods item into a ShopDetailEntity.DataBean. It reads the scalar
 * fields first, then the image list, then the goods attributes as AttrEntity objects, then the
 * comment list. Absent scalars become "" or 0 through the opt readers. A JSONException from any
 * required part makes mapperJson print the trace and return a new empty DataBean, dropping
 * everything parsed so far.
 */
package com.branetra.returntolife.dao;

import com.branetra.returntolife.entity.AttrEntity;
import com.branetra.returntolife.entity.ShopDetailEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopDetailDao {

    /**
     *
     *解析店家详情json
     *
     * */
    public ShopDetailEntity.DataBean mapperJson(String json){
        // Parses one shop-goods detail, with scalar fields defaulting to "" or 0 when absent.
        // "img" and "goods_attr" are read with optJSONArray, and a missing one gives an
        // empty list. "comment_list" is required through getJSONArray.
        ShopDetailEntity.DataBean dataBean=new ShopDetailEntity.DataBean();

        try {
            JSONObject jsonObject =new JSONObject(json);

            // optInt returns 0 for a missing or non-numeric value and parses numeric strings, so
            // {"goods_number":"3"} gives 3 and {"goods_number":""} gives 0.
            dataBean.setId(jsonObject.optInt("id"));
            dataBean.setShang_id( jsonObject.optInt("shang_id"));
            dataBean.setTitle( jsonObject.optString("title"));
            dataBean.setDesc( jsonObject.optString("desc"));
            dataBean.setPrice( jsonObject.optString("price"));
            dataBean.setGoods_number( jsonObject.optInt("goods_number"));
            dataBean.setImg_id( jsonObject.optString("img_id"));
            dataBean.setIs_shipping( jsonObject.optInt("is_shipping"));
            dataBean.setNickname( jsonObject.optString("nickname"));
            dataBean.setUser_rank( jsonObject.optInt("user_rank"));
            dataBean.setMobile( jsonObject.optString("mobile"));
            dataBean.setUser_img( jsonObject.optString("user_img"));
            dataBean.setSale_num( jsonObject.optInt("sale_num"));
            dataBean.setCollect_num( jsonObject.optInt("collect_num"));
            dataBean.setComment_num( jsonObject.optInt("comment_num"));
            dataBean.setShipping_fee( jsonObject.optInt("shipping_fee"));
            dataBean.setCart_num( jsonObject.optInt("cart_num"));
            dataBean.setQuality( jsonObject.optInt("quality"));
            dataBean.setDoor_time( jsonObject.optInt("door_time"));
            dataBean.setAttitude( jsonObject.optInt("attitude"));
            dataBean.setIs_collect( jsonObject.optString("is_collect"));


            JSONArray img = jsonObject.optJSONArray("img");
            List<ShopDetailEntity.DataBean.ImgBean> imgBeanList=new ArrayList<>();
            for (int i = 0; img != null && i <img.length() ; i++) {
                // Elements are cast straight to JSONObject, so every entry of "img" must be an
                // object. A non-object entry raises ClassCastException, which the JSONException
                // handler below does not catch and which reaches the caller.
                JSONObject JSONObjectimg= (JSONObject) img.get(i);
                ShopDetailEntity.DataBean.ImgBean imgBean=new ShopDetailEntity.DataBean.ImgBean();
                imgBean.setImg(JSONObjectimg.optString("img"));
                imgBeanList.add(imgBean);
            }
            dataBean.setImg(imgBeanList);


            JSONArray goods_attr = jsonObject.optJSONArray("goods_attr");
            List<AttrEntity> goods_attrAttrEntityList=new ArrayList<>();
            for (int i = 0; goods_attr != null && i <goods_attr.length() ; i++) {
                // The same cast rule applies to each goods_attr entry.
                JSONObject goods_attrJSONObjectimg= (JSONObject) goods_attr.get(i);
                AttrEntity goods_attrAttrEntity=new AttrEntity();
                // All four attribute keys use getString, so an attribute object missing any of
                // them throws JSONException and the method returns an empty bean, even though
                // goods_attr itself is optional.
                goods_attrAttrEntity.setGoods_attr_id(goods_attrJSONObjectimg.getString("goods_attr_id"));
                goods_attrAttrEntity.setAttr_value(goods_attrJSONObjectimg.getString("attr_value"));
                goods_attrAttrEntity.setAttr_price(goods_attrJSONObjectimg.getString("attr_price"));
                goods_attrAttrEntity.setAttr_number(goods_attrJSONObjectimg.getString("attr_number"));
                goods_attrAttrEntityList.add(goods_attrAttrEntity);
            }
            dataBean.setGoods_attr(goods_attrAttrEntityList);



            JSONArray JSONArrayCommentList = jsonObject.getJSONArray("comment_list");
            List<ShopDetailEntity.DataBean.CommentListBean> commentListBeanList=new ArrayList<>();
            for (int i = 0; i <JSONArrayCommentList.length() ; i++) {
                // getJSONObject turns a non-object comment entry into a JSONException, which the
                // catch handles, unlike the casts used for img and goods_attr.
                JSONObject listList = JSONArrayCommentList.getJSONObject(i);
                ShopDetailEntity.DataBean.CommentListBean     commentListBean=new ShopDetailEntity.DataBean.CommentListBean();
                commentListBean.setContent(listList.optString("content"));
                commentListBean.setAdd_time(listList.optString("add_time"));
                commentListBean.setUser_id(listList.optString("user_id"));
                // Ratings are stored as strings and only avg is numeric, so
                // {"quality":4,"avg":"4"} gives quality "4" and avg 4.
                commentListBean.setQuality(listList.optString("quality"));
                commentListBean.setDoor_time(listList.optString("door_time"));
                commentListBean.setAttitude(listList.optString("attitude"));
                commentListBean.setAvg(listList.optInt("avg"));
                commentListBean.setNickname(listList.optString("nickname"));
                commentListBean.setImg(listList.optString("img"));
                commentListBeanList.add(commentListBean);
            }
            if(commentListBeanList!=null){
                dataBean.setComment_list(commentListBeanList);
            }


        } catch (JSONException e) {
            e.printStackTrace();
            // Returns a fresh bean, not dataBean, so callers see default fields rather than a
            // half-filled item.
            return  new ShopDetailEntity.DataBean();
        }
        return  dataBean;

    }
}
