/*
 * Reads a three-level category tree plus a parent id from a JSON object into a
 * ChooseTypeEntity.DataBean. Only the top-level cat_arr array and parent_id are required; each
 * deeper level is read with optJSONArray and a null-guarded loop, so a missing level becomes an
 * empty list. Any JSONException returns an empty DataBean, dropping everything parsed so far.
 */
package com.branetra.returntolife.dao;

import com.branetra.returntolife.entity.ChooseTypeEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseTypeDao {
    public ChooseTypeEntity.DataBean mapperJson(String data) {
        ChooseTypeEntity.DataBean enity = new ChooseTypeEntity.DataBean();
        List<ChooseTypeEntity.DataBean.CatArrBean> list = null;

        try {
            JSONObject jsonObject1 = new JSONObject(data);
            // A missing cat_arr throws immediately and returns an empty DataBean.
            JSONArray jsonArray = jsonObject1.getJSONArray("cat_arr");
            list = new ArrayList<>();

            for (int i = 0; i < jsonArray.length(); i++) {
                // Casting an element that is not an object throws ClassCastException, which the
                // JSONException handler does not catch; the same holds at the two deeper levels.
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);

                ChooseTypeEntity.DataBean.CatArrBean dataBean = new ChooseTypeEntity.DataBean.CatArrBean();
                dataBean.setImg(jsonObject.optString("img"));
                dataBean.setType_id(jsonObject.optString("type_id"));
                dataBean.setType_name(jsonObject.optString("type_name"));

                // The children of a top-level category sit under cat_id, the same key used for the
                // third level below.
                JSONArray jsonArray1 = jsonObject.optJSONArray("cat_id");
                List<ChooseTypeEntity.DataBean.CatArrBean.CatIdBean> catIdBeenlist = new ArrayList<>();

                // The null check ends the loop at once when cat_id is absent, so the category
                // still gets an empty child list.
                for (int i2 = 0; jsonArray1 != null && i2 < jsonArray1.length(); i2++) {
                    JSONObject jsonObject2 = (JSONObject) jsonArray1.get(i2);

                    ChooseTypeEntity.DataBean.CatArrBean.CatIdBean catIdBean = new ChooseTypeEntity.DataBean.CatArrBean.CatIdBean();
                    catIdBean.setImg(jsonObject2.optString("img"));
                    catIdBean.setType_id(jsonObject2.optString("type_id"));
                    catIdBean.setType_name(jsonObject2.optString("type_name"));
                    // Third level under the same key name; for example a second-level entry with
                    // no cat_id gets an empty catIdBeansList.
                    JSONArray jsonArray2 = jsonObject2.optJSONArray("cat_id");
                    List<ChooseTypeEntity.DataBean.CatArrBean.CatIdBean.CatIdBeans> catIdBeansList = new ArrayList<>();
                    for (int i3 = 0; jsonArray2 != null && i3 < jsonArray2.length(); i3++) {
                        JSONObject jsonObject3 = (JSONObject) jsonArray2.get(i3);

                        ChooseTypeEntity.DataBean.CatArrBean.CatIdBean.CatIdBeans catIdBeans = new ChooseTypeEntity.DataBean.CatArrBean.CatIdBean.CatIdBeans();
                        catIdBeans.setImg(jsonObject3.optString("img"));
                        catIdBeans.setType_id(jsonObject3.optString("type_id"));
                        catIdBeans.setType_name(jsonObject3.optString("type_name"));
                        catIdBeansList.add(catIdBeans);
                    }
                    catIdBean.setCat_id(catIdBeansList);
                    catIdBeenlist.add(catIdBean);
                }
                dataBean.setCat_id(catIdBeenlist);
                list.add(dataBean);
            }
            enity.setCat_arr(list);
            // Read only after the tree is built, so a missing parent_id throws here and the catch
            // discards the cat_arr already set: an input with categories but no parent_id yields
            // an empty DataBean.
            enity.setParent_id(jsonObject1.getString("parent_id"));
        } catch (JSONException e) {
            e.printStackTrace();
            enity = new ChooseTypeEntity.DataBean();
        }

        return enity;
    }
}
