/*
 * Turns the JSON of one service detail into a ServiceDetailsEnity.DataBean. mapperJson reads the
 * top-level scalar fields first. It then reads the arrays "img", "list" and "comment_list" in that
 * order, builds one nested bean per element and attaches each finished list to the result. Scalar
 * keys are read leniently, but the three arrays and a few inner keys are required. A JSONException
 * at any point abandons the partly filled bean and returns a new empty one instead.
 */
package com.branetra.returntolife.dao;

import com.branetra.returntolife.entity.ServiceDetailsEnity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceDao {

    /**
     *
     *解析服务详情json
     *
     * */
    public ServiceDetailsEnity.DataBean mapperJson(String json){
        ServiceDetailsEnity.DataBean dataBean=new ServiceDetailsEnity.DataBean();

        try {
            JSONObject jsonObject =new JSONObject(json);
            // optString gives "" and optInt gives 0 for an absent key, and optInt also parses a
            // numeric string, so {"type":"2"} sets type 2 while {"type":"x"} or no "type" at all
            // sets 0.
            dataBean.setUser_id(jsonObject.optString("user_id"));
            dataBean.setId(jsonObject.optInt("id"));
            dataBean.setImg_id(jsonObject.optString("img_id"));
            dataBean.setType(jsonObject.optInt("type"));
            dataBean.setTitle(jsonObject.optString("title"));
            dataBean.setDesc(jsonObject.optString("desc"));
            dataBean.setCat_id(jsonObject.optString("cat_id"));
            dataBean.setAddress(jsonObject.optString("address"));
            dataBean.setPrice(jsonObject.optString("price"));
            dataBean.setAdd_time(jsonObject.optString("add_time"));
            dataBean.setImg_id(jsonObject.optString("img_id"));
            dataBean.setIs_show(jsonObject.optString("is_show"));
            dataBean.setNickname(jsonObject.optString("nickname"));
            dataBean.setLat(jsonObject.optString("lat"));
            dataBean.setLng(jsonObject.optString("lng"));
            dataBean.setUser_img(jsonObject.optString("user_img"));
            dataBean.setUpdate_time(jsonObject.optString("update_time"));
            dataBean.setMobile(jsonObject.optString("mobile"));
            dataBean.setUser_rank(jsonObject.optString("user_rank"));
            dataBean.setSale_num( jsonObject.optInt("sale_num"));
            dataBean.setCollect_num(jsonObject.optInt("collect_num"));
            dataBean.setComment_num(jsonObject.optInt("comment_num"));
            dataBean.setPercent(jsonObject.optString("percent"));
             dataBean.setPaying_amount(jsonObject.optString("paying_amount"));
            dataBean.setIs_collect(jsonObject.optString("is_collect"));
            dataBean.setAttitude(jsonObject.optInt("attitude"));
            dataBean.setDoor_time(jsonObject.optInt("door_time"));
            dataBean.setQuality(jsonObject.optInt("quality"));
            // Unlike the opt reads above, getJSONArray throws when "img" is missing or not an
            // array, which jumps to the catch and discards every field already set.
            JSONArray  img = jsonObject.getJSONArray("img");
            List<ServiceDetailsEnity.DataBean.ImgBean> imgBeanList=new ArrayList<>();
            for (int i=0;i<img.length();i++){
                // Each element must be an object with an "img" key, since getJSONObject and
                // getString throw otherwise.
                JSONObject job= img.getJSONObject(i);
               ServiceDetailsEnity.DataBean.ImgBean imgBean=new ServiceDetailsEnity.DataBean.ImgBean();
                imgBean.setImg(job.getString("img"));
                imgBeanList.add(imgBean);

            }
            if(imgBeanList!=null){
                dataBean.setImg(imgBeanList);
            }
            // The "list" array is required in the same way, and each element becomes a ListBean
            // whose string fields default to "".
            JSONArray list = jsonObject.getJSONArray("list");
            List<ServiceDetailsEnity.DataBean.ListBean> listBeanList=new ArrayList<>();

                    for (int i = 0; i <list.length() ; i++) {
                        JSONObject  listList = list.getJSONObject(i);
                        ServiceDetailsEnity.DataBean.ListBean listBean=new ServiceDetailsEnity.DataBean.ListBean();
                        listBean.setUser_id(listList.optString("user_id"));
                        listBean.setTitle(listList.optString("title"));
                        listBean.setAdd_time(listList.optString("add_time"));
                        listBean.setDistance(listList.optString("distance"));
                        listBean.setId(listList.optString("id"));
                        listBean.setImg(listList.optString("img"));
                        listBean.setImg_id(listList.optString("img_id"));
                        // getString makes "lat" mandatory for every entry of "list": one entry
                        // without it throws, and the whole method returns an empty bean.
                        listBean.setLat(listList.getString("lat"));
                        listBean.setLng(listList.optString("lng"));
                        listBean.setPrice(listList.optString("price"));
                                listBean.setUser_rank(listList.optString("user_rank"));
                        listBeanList.add(listBean);
                    }
            if(listBeanList!=null){
                dataBean.setList(listBeanList);
            }


            // Comments are parsed last, so a missing "comment_list" still discards the image and
            // list data built above.
            JSONArray JSONArrayCommentList = jsonObject.getJSONArray("comment_list");
            List<ServiceDetailsEnity.DataBean.CommentListBean> commentListBeanList=new ArrayList<>();
            for (int i = 0; i <JSONArrayCommentList.length() ; i++) {
                JSONObject listList = JSONArrayCommentList.getJSONObject(i);
                ServiceDetailsEnity.DataBean.CommentListBean     commentListBean=new ServiceDetailsEnity.DataBean.CommentListBean();
                commentListBean.setContent(listList.optString("content"));
                commentListBean.setAdd_time(listList.optString("add_time"));
                commentListBean.setUser_id(listList.optString("user_id"));
                commentListBean.setQuality(listList.optString("quality"));
                commentListBean.setDoor_time(listList.optString("door_time"));
                commentListBean.setAttitude(listList.optString("attitude"));
                // avg is the only numeric comment field, and the three ratings stay strings, so
                // {"quality":5,"avg":"4"} stores quality "5" and avg 4.
                commentListBean.setAvg(listList.optInt("avg"));
                commentListBean.setNickname(listList.optString("nickname"));
                commentListBean.setImg(listList.optString("img"));
                commentListBeanList.add(commentListBean);
            }
            if(commentListBeanList!=null){
                dataBean.setCommentListBean(commentListBeanList);
            }


        } catch (JSONException e) {
            // Callers get a fresh DataBean with default field values rather than null or the
            // partial one, so a failed parse looks like an empty service.
            e.printStackTrace();
            return  new ServiceDetailsEnity.DataBean();
        }
        return  dataBean;

    }
}
