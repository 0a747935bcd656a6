/*
 * A static parser that maps one product's JSON object into a DataBean with string scalars, image
 * strings, a category list and a list of AttrEntity attributes. The scalars use opt* defaults. The
 * "img", "cat_list" and "goods_attr" arrays are required and are read in that order. A missing
 * array or malformed text prints the stack trace and returns a fresh empty bean.
 */
package com.branetra.returntolife.dao;

import com.branetra.returntolife.entity.AttrEntity;
import com.branetra.returntolife.entity.PublishShopDetailsEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublishShopDetailsDao {
    public static PublishShopDetailsEntity.DataBean mapperJson(String data) {
        PublishShopDetailsEntity.DataBean entity = new PublishShopDetailsEntity.DataBean();
        try {
            JSONObject datas = new JSONObject(data);
            // "id" is kept as a string here, while the other detail parsers read it with optInt.
            entity.setId(datas.optString("id"));//产品ID
            entity.setImg_id(datas.optString("img_id"));//封面图片
            entity.setTitle(datas.optString("title")); //商品名称
            entity.setDesc(datas.optString("desc"));
            entity.setPrice(datas.optString("price"));
            // "cat_id" is the only top-level scalar read as an int. A missing or non-numeric value
            // becomes 0.
            entity.setCat_id(datas.optInt("cat_id"));//商家分类ID
            entity.setAdd_time(datas.optString("add_time"));
            entity.setGoods_number(datas.optString("goods_number"));
            entity.setGoods_weight(datas.optString("goods_weight"));
            entity.setIs_shipping(datas.optString("is_shipping"));
            entity.setCat_child(datas.optString("cat_child"));// 二级分类
            entity.setCat_parent(datas.optString("cat_parent"));// 一级分类

            // "img" is required. Its absence throws before any category or attribute is read.
            JSONArray img = datas.getJSONArray("img");
            List<String> list = new ArrayList<>();
            for (int i = 0; i < img.length(); i++) {
                list.add(img.getString(i));
            }
            // An empty image array leaves the img field unset.
            if (list != null && list.size() > 0) {
                entity.setImg(list);
            }

            // "cat_list" must be present, though each entry's fields fall back to 0 or "".
            JSONArray cat_list = datas.getJSONArray("cat_list");
            List<PublishShopDetailsEntity.DataBean.CatListBean> catlist = new ArrayList<>();
            for (int x = 0; x < cat_list.length(); x++) {
                PublishShopDetailsEntity.DataBean.CatListBean catBean = new PublishShopDetailsEntity.DataBean.CatListBean();
                JSONObject obj = cat_list.getJSONObject(x);
                int id = obj.optInt("id");
                catBean.setId(id);
                String type_name = obj.optString("type_name");
                catBean.setType_name(type_name);
                String parent_id = obj.optString("parent_id");
                catBean.setParent_id(parent_id);
                String update_time = obj.optString("update_time");
                catBean.setUpdate_time(update_time);
                String status = obj.optString("status");
                catBean.setStatus(status);
                String is_recommend = obj.optString("is_recommend");
                catBean.setIs_recommend(is_recommend);
                String img_id = obj.optString("img_id");
                catBean.setImg_id(img_id);
                String sort = obj.optString("sort");
                catBean.setSort(sort);
                catlist.add(catBean);
            }
            // catlist is never null, so it is stored even when empty.
            if (catlist != null) {
                entity.setCat_list(catlist);
            }

            // "goods_attr" is the last required array. Each entry becomes an AttrEntity whose four
            // fields are all optional strings.
            JSONArray goods_attrS = datas.getJSONArray("goods_attr");
            List<AttrEntity> goods_attr_temp = new ArrayList<>();
            for (int x = 0; x < goods_attrS.length(); x++) {
                AttrEntity catBean = new AttrEntity();
                JSONObject obj = goods_attrS.getJSONObject(x);
                catBean.setGoods_attr_id(obj.optString("goods_attr_id"));
                catBean.setAttr_value(obj.optString("attr_value"));
                catBean.setAttr_price(obj.optString("attr_price"));
                catBean.setAttr_number(obj.optString("attr_number"));
                goods_attr_temp.add(catBean);
            }
            // The attribute list is stored even when empty, unlike the image list.
            entity.setGoods_attr(goods_attr_temp);
        } catch (JSONException e) {
            e.printStackTrace();
            // The reset discards the scalars, images and categories already parsed when a later
            // array fails.
            entity = new PublishShopDetailsEntity.DataBean();
        }
        return entity;
    }
}
