/*
 * Shows one service order handed in through the launching Intent and offers actions that depend on
 * its numeric order status. onCreate binds the views and reads the serialized order. initView then
 * fills the text fields and, for each known status, sets the text, colour and visibility of the
 * status label and of the center, right and after-sale buttons before it attaches the click
 * listeners. The center and right listeners confirm with a dialog, then call jsonChangeorder to
 * move the status on (0 to 6 to cancel, 3 to 4 to complete) or deleteOrders to remove the order,
 * or they open the review screen. jsonChangeorder rewrites shopOrderEntity and the views in place
 * after a successful reply, so later taps see the new status.
 */
package com.branetra.returntolife.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.returntolife.R;
import com.branetra.returntolife.application.MyApplication;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.entity.ShopOrderEntity;
import com.branetra.returntolife.ui.autoUpdate.CustomDialog;
import com.branetra.returntolife.util.ConfigErrorInfo;
import com.branetra.returntolife.util.DateUtils;
import com.branetra.returntolife.util.ToastUtil;
import com.branetra.returntolife.wight.AlertDialog;
import com.branetra.returntolife.wight.LoadingDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述: 订单详情
 */
public class OrderDetailActivity extends Activity{

    /**
     * Shared by jsonChangeorder and deleteOrders: each request's onStart creates and shows a new
     * one, and its onSuccess or onFailure dismisses the one held at that moment.
     */
    private LoadingDialog dialog;
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.tv_serviceorderdetail_sn)
    TextView tvServiceorderdetailSn;
    @Bind(R.id.tv_serviceorderdetail_status)
    TextView tvServiceorderdetailStatus;
    @Bind(R.id.iv_serviceorderdetail_img)
    ImageView ivServiceorderdetailImg;
    @Bind(R.id.tv_serviceorderdetail_title)
    TextView tvServiceorderdetailTitle;
    @Bind(R.id.tv_serviceorderdetail_money)
    TextView tvServiceorderdetailMoney;
    @Bind(R.id.tv_serviceorderdetail_name)
    TextView tvServiceorderdetailName;
    @Bind(R.id.tv_serviceorderdetail_phone)
    TextView tvServiceorderdetailPhone;
    @Bind(R.id.tv_serviceorderdetail_time)
    TextView tvServiceorderdetailTime;
    @Bind(R.id.tv_serviceorderdetail_paymoney)
    TextView tvServiceorderdetailPaymoney;
    @Bind(R.id.tv_serviceorderdetail_left)
    TextView tvServiceorderdetailLeft;
    @Bind(R.id.tv_serviceorderdetail_right)
    TextView tvServiceorderdetailRight;
    @Bind(R.id.tv_serviceorderdetail_servicestatus)
    TextView tvServiceorderdetailServicestatus;
    @Bind(R.id.tv_serviceorderdetail_center)
    TextView tvServiceorderdetailCenter;
    @Bind(R.id.llServiceDetails)
    LinearLayout llServiceDetails;
    private int isCancel=-1;
    /**
     * The order on screen, read once from the intent. After a successful status change
     * jsonChangeorder sets a new status on it, and every listener reads the current status from
     * here.
     */
    private ShopOrderEntity.DataBean shopOrderEntity;
    /**
     * Same object as this, kept so anonymous listeners and HTTP callbacks can pass the activity as
     * a Context.
     */
    private Activity instance;
    /**
     * Held in a field so the dialog's own OK listener can reach it and dismiss it; each tap on the
     * details row replaces it.
     */
    private com.branetra.returntolife.ui.autoUpdate.CustomDialog customDialog = null;
    @Bind(R.id.tvAfter)
    TextView tvAfter;

    /**
     * setContentView must come before ButterKnife.bind, and bind before initView, because initView
     * writes to the bound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        instance=this;
        // The extra must hold a ShopOrderEntity.DataBean, or the cast fails. If the extra is
        // absent, shopOrderEntity is null and initView throws on its first getter.
        shopOrderEntity = (ShopOrderEntity.DataBean) getIntent().getSerializableExtra("serviceorderDetail");
        initView();
    }

    /**
     * 点击监听
     */
    View.OnClickListener afterOnClickListener = new View.OnClickListener() {

        // Attached to tvAfter in initView and opens OptionActivity for any status; initView makes
        // tvAfter visible only for statuses 1 to 5.
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getApplicationContext(), OptionActivity.class);
            // After-sale screen gets the buyer mobile and order id as extras "moblie" (the key
            // OptionActivity reads) and "order_id".
            intent.putExtra("moblie",shopOrderEntity.getMobile());
            intent.putExtra("order_id",shopOrderEntity.getOrder_id());
            startActivity(intent);
        }
    };


    /**
     * Left button: shows the shop's phone number from getWeb_tel in a dialog, and the call button
     * dials it.
     */
    View.OnClickListener leftonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The empty-string prefix turns a null web_tel into the text "null" rather than an
            // exception.
            final AlertDialog dialog = new AlertDialog(instance).builder().setMsg(""+shopOrderEntity.getWeb_tel());
            dialog.setPositiveButton("呼叫", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // ACTION_CALL starts the call without the dialer's confirmation step, which
                    // Android allows only with the CALL_PHONE permission.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+shopOrderEntity.getWeb_tel()));
                    startActivity(intent);
                }
            }).setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).show();
        }
    };
    /**
     * Acts only for status 0 (unpaid): after confirmation it asks the server to set status 6,
     * cancelled. For other statuses a tap does nothing, and initView hides this button for every
     * other status it handles.
     */
    View.OnClickListener centeronClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if(shopOrderEntity.getOrder_status()==0){
                final AlertDialog dialog = new AlertDialog(instance).builder().setMsg("确定要取消该订单吗？");
                dialog.setPositiveButton("确定", new View.OnClickListener() {

                    // The order id is turned into a string by concatenation, and "6" is the status
                    // the server is asked to set.
                    @Override
                    public void onClick(View v) {
                        //调取取消接口
                        jsonChangeorder(shopOrderEntity.getOrder_id()+"","6");
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
            }
        }
    };
    /**
     * One button serves several actions, chosen by status: 5, 6, 7 or 9 delete, 4 opens the review
     * screen, 3 completes the service, and 0 only shows a toast. Each if tests a different value
     * of the same status, and jsonChangeorder changes the status only later in its callback, so at
     * most one branch runs per tap.
     */
    View.OnClickListener rightonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if(shopOrderEntity.getOrder_status()==6||shopOrderEntity.getOrder_status()==5||shopOrderEntity.getOrder_status()==7||shopOrderEntity.getOrder_status()==9){
                final AlertDialog dialog = new AlertDialog(instance).builder().setMsg("确定要删除该订单吗？");
                dialog.setPositiveButton("确定", new View.OnClickListener() {

                    // Sends type 2 to deleteOrders, which puts it into the request path.
                    @Override
                    public void onClick(View v) {
                        //调取删除接口
                        deleteOrders(shopOrderEntity.getOrder_id()+"",2);
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
            }
            if(shopOrderEntity.getOrder_status()==4){
                Intent intent=new Intent(instance,CommentActivity.class);
                // CommentActivity gets the order through MyApplication rather than an intent
                // extra, so it must be set before the activity starts; "2" goes along as the
                // ordertype extra.
                MyApplication.getIntence(instance).setShopOrderEntity(shopOrderEntity);
                intent.putExtra("ordertype","2");
                startActivity(intent);
                // finish removes this screen from the back stack, so going back from
                // CommentActivity does not return here.
                finish();
            }
            // The next status is the current one plus one: 3 + 1 gives "4", the "user finished
            // service" state described in initView.
            if(shopOrderEntity.getOrder_status()==3){
                //调取完成订单接口
                jsonChangeorder(shopOrderEntity.getOrder_id()+"",(shopOrderEntity.getOrder_status()+1)+"");
            }
            // For an unpaid order the right button reads 立即付款 (pay now), but a tap starts no
            // payment; it only shows a "can't pay yet" toast.
            if(shopOrderEntity.getOrder_status()==0){
               ToastUtil.show(instance,"亲~还不能支付哟");
            }
        }
    };
    /**
     * Runs once, after binding. It fills the fields every order shares and then applies at most
     * one status branch. A status outside 0 to 7 and 9 to 11, such as 8, leaves the status text
     * and the buttons as the layout defines them.
     */
    private void initView() {
        textTitle.setText("订单详情");
        textTitle.setTextColor(instance.getResources().getColor(R.color.text_bg1));
        tvServiceorderdetailSn.setText("订单号："+shopOrderEntity.getOrder_sn());
        // Only the first goods item is shown. The service-type label is set only inside this
        // guard, so an order with no goods keeps the layout's label, and a type other than "1" or
        // "2" sets nothing.
        if(shopOrderEntity.getGoods_info()!=null&&shopOrderEntity.getGoods_info().size()>0) {
            // Config.path is put in front of the item's image path. ImageLoader must already be
            // initialised with a configuration, or displayImage fails.
            ImageLoader.getInstance().displayImage(Config.path + shopOrderEntity.getGoods_info().get(0).getImg(), ivServiceorderdetailImg);
            tvServiceorderdetailTitle.setText(shopOrderEntity.getGoods_info().get(0).getTitle());
            tvServiceorderdetailMoney.setText(shopOrderEntity.getGoods_info().get(0).getPrice());
            if(shopOrderEntity.getService_type().equals("1")){
                tvServiceorderdetailServicestatus.setText("上门服务");
            }else if(shopOrderEntity.getService_type().equals("2")){
                tvServiceorderdetailServicestatus.setText("到店服务");
            }
        }
        tvServiceorderdetailName.setText(shopOrderEntity.getConsignee());
        tvServiceorderdetailPhone.setText(shopOrderEntity.getMobile());
        String time= DateUtils.getStrTime(shopOrderEntity.getAdd_time());
        tvServiceorderdetailTime.setText(time);
        tvServiceorderdetailPaymoney.setText(shopOrderEntity.getPaying_amount());
        // Each branch sets only the properties it needs, so anything a branch leaves alone keeps
        // its layout value. Status 0 is the only one that shows the center button.
        if(shopOrderEntity.getOrder_status()==0){
            /**
             * 0 :未付款 ->6  取消(已取消)
             */
            tvServiceorderdetailStatus.setText("未付款");
            tvServiceorderdetailCenter.setText("取消服务");
            tvServiceorderdetailCenter.setBackgroundResource(R.drawable.button_cornner_radius_grey);
            tvServiceorderdetailRight.setText("立即付款");
            tvServiceorderdetailRight.setBackgroundResource(R.drawable.button_cornner_radius_blue);
            tvServiceorderdetailRight.setTextColor(instance.getResources().getColor(R.color.blue));
            tvServiceorderdetailRight.setVisibility(View.VISIBLE);
            tvServiceorderdetailRight.setClickable(true);
        }else if(shopOrderEntity.getOrder_status()==1){
            tvServiceorderdetailStatus.setText("已付款");
            tvServiceorderdetailRight.setVisibility(View.GONE);
            tvServiceorderdetailCenter.setVisibility(View.GONE);
            tvServiceorderdetailRight.setClickable(false);
            tvAfter.setVisibility(View.VISIBLE);
            tvAfter.setText("申请售后");
            tvAfter.setClickable(true);

        }else if(shopOrderEntity.getOrder_status()==2){
            tvServiceorderdetailStatus.setText("待服务");
            tvServiceorderdetailRight.setVisibility(View.GONE);
            tvServiceorderdetailCenter.setVisibility(View.GONE);
            tvServiceorderdetailRight.setClickable(false);
            tvAfter.setVisibility(View.VISIBLE);
            tvAfter.setText("申请售后");
            tvAfter.setClickable(true);

        }else if(shopOrderEntity.getOrder_status()==3){
            /**
             * 3：商家已服务 ->4 用户完成服务（待评价）
             */
            tvServiceorderdetailStatus.setText("商家已服务");
            tvServiceorderdetailRight.setText("完成服务");
            tvServiceorderdetailRight.setBackgroundResource(R.drawable.button_cornner_radius_blue);
            tvServiceorderdetailRight.setTextColor(instance.getResources().getColor(R.color.blue));
            tvServiceorderdetailRight.setVisibility(View.VISIBLE);
            tvServiceorderdetailRight.setClickable(true);
            tvServiceorderdetailCenter.setVisibility(View.GONE);
            tvAfter.setVisibility(View.VISIBLE);
            tvAfter.setText("申请售后");
            tvAfter.setClickable(true);
        }else if(shopOrderEntity.getOrder_status()==4){
            tvServiceorderdetailStatus.setText("待评价");
            tvServiceorderdetailRight.setText("立即评价");
            tvServiceorderdetailRight.setBackgroundResource(R.drawable.button_cornner_radius_blue);
            tvServiceorderdetailRight.setTextColor(instance.getResources().getColor(R.color.blue));
            tvServiceorderdetailRight.setVisibility(View.VISIBLE);
            tvServiceorderdetailRight.setClickable(true);
            tvServiceorderdetailCenter.setVisibility(View.GONE);
            tvAfter.setVisibility(View.VISIBLE);
            tvAfter.setText("申请售后");
            tvAfter.setClickable(true);
        }else if(shopOrderEntity.getOrder_status()==5){
            tvServiceorderdetailStatus.setText("已评价");
            tvServiceorderdetailRight.setBackgroundResource(R.drawable.button_cornner_radius_red);
            tvServiceorderdetailRight.setTextColor(instance.getResources().getColor(R.color.red));
            tvServiceorderdetailRight.setVisibility(View.GONE);
            tvServiceorderdetailCenter.setVisibility(View.GONE);
            tvServiceorderdetailRight.setClickable(true);
            tvAfter.setVisibility(View.VISIBLE);
            tvAfter.setText("申请售后");
            tvAfter.setClickable(true);
        }else if(shopOrderEntity.getOrder_status()==6){
            tvServiceorderdetailStatus.setText("已取消服务");
            tvServiceorderdetailRight.setVisibility(View.VISIBLE);
            tvServiceorderdetailRight.setText("删除订单");
            tvServiceorderdetailRight.setBackgroundResource(R.drawable.button_cornner_radius_red);
            tvServiceorderdetailRight.setTextColor(instance.getResources().getColor(R.color.red));
            tvServiceorderdetailRight.setClickable(true);
            tvServiceorderdetailCenter.setVisibility(View.GONE);
        }else if(shopOrderEntity.getOrder_status()==7){
            tvServiceorderdetailStatus.setText("已拒绝");
            tvServiceorderdetailRight.setText("删除订单");
            tvServiceorderdetailRight.setBackgroundResource(R.drawable.button_cornner_radius_red);
            tvServiceorderdetailRight.setTextColor(instance.getResources().getColor(R.color.red));
            tvServiceorderdetailRight.setVisibility(View.VISIBLE);
            tvServiceorderdetailCenter.setVisibility(View.GONE);
            tvServiceorderdetailRight.setClickable(true);
        }else if(shopOrderEntity.getOrder_status()==9){
            tvServiceorderdetailStatus.setText("订单已失效");
            tvServiceorderdetailRight.setText("删除订单");
            tvServiceorderdetailRight.setBackgroundResource(R.drawable.button_cornner_radius_red);
            tvServiceorderdetailRight.setTextColor(instance.getResources().getColor(R.color.red));
            tvServiceorderdetailRight.setVisibility(View.VISIBLE);
            tvServiceorderdetailCenter.setVisibility(View.GONE);
            tvServiceorderdetailRight.setClickable(true);
        }else if(shopOrderEntity.getOrder_status()==10){
            tvServiceorderdetailStatus.setText("售后中");
            tvServiceorderdetailRight.setVisibility(View.GONE);
            tvServiceorderdetailCenter.setVisibility(View.GONE);
        }else if(shopOrderEntity.getOrder_status()==11){
            tvServiceorderdetailStatus.setText("售后完成");
            tvServiceorderdetailRight.setVisibility(View.GONE);
            tvServiceorderdetailCenter.setVisibility(View.GONE);
        }
        // Listeners are attached for every status, hidden buttons included. The center and right
        // listeners check the status again themselves; the left and after-sale listeners do not.
        tvServiceorderdetailLeft.setOnClickListener(leftonClickListener);
        tvServiceorderdetailCenter.setOnClickListener(centeronClickListener);
        tvServiceorderdetailRight.setOnClickListener(rightonClickListener);
        tvAfter.setOnClickListener(afterOnClickListener);
    }

    /**
     * Reached through the binder's debounced listeners for the service-details row and the back
     * button.
     */
    @OnClick({R.id.llServiceDetails, R.id.relative_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llServiceDetails:
                // -1 marks "no usable id". If the goods list is empty the loop does not run and
                // the value stays -1.
                int goodsId=-1;
                List<ShopOrderEntity.DataBean.GoodsInfoBean> goodsInfoBeen=shopOrderEntity.getGoods_info();
                // Each pass reads index 0, so a non-empty list yields the first item's goodsId.
                for(int i=0;i<goodsInfoBeen.size();i++){
                    goodsId=goodsInfoBeen.get(0).getGoodsId();
                }
                // An id above zero opens ServiceDetailActivity with it as the int extra "id". Zero
                // or below, the -1 default included, shows a dialog saying the merchant has
                // cancelled the service.
                if(goodsId>0){
                    Intent intent=new Intent(instance,ServiceDetailActivity.class);
                    intent.putExtra("id",goodsId);
                    startActivity(intent);
                }else{
                    customDialog = new com.branetra.returntolife.ui.autoUpdate.CustomDialog(instance);
                    customDialog.setTitle("服务详情");
                    customDialog.setContent("非常抱歉，商家已取消该服务啦");
                    customDialog.setOKButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            customDialog.dismiss();
                        }
                    });
                    customDialog.setCanceledOnTouchOutside(true);
                    customDialog.show();

                }
                break;
            case R.id.relative_back:
                finish();
                break;
        }
    }
    /*-------------------------------------------订单相关的接口请求----------------------------------------------------------*/
    /**
     * 修改订单状态
     */
    private void jsonChangeorder(String orderid,final String next_status) {
        // The user id and key come from private preferences. Missing values become empty strings
        // and the request is still sent, with empty path segments.
        SharedPreferences MyPreferences = this.getSharedPreferences(Config.PREFERENCES_NAME, Activity.MODE_PRIVATE);
        String user_id = MyPreferences.getString("user_id", "");
        String key = MyPreferences.getString("key", "");
        // The values are joined into path segments without encoding. For example, user 5, order 12
        // and next status 6 give changeorderstatusurl + "/user_id/5/key/" + key +
        // "/order_id/12/next_status/6.html".
        String url = Config.changeorderstatusurl+"/user_id/"+user_id+"/key/"+key+"/order_id/"+orderid+"/next_status/"+next_status+".html";
        // A cache expiry of 0 stops xUtils from answering a repeated identical GET from its
        // response cache.
        HttpUtils httpUtils = new HttpUtils().configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
                dialog=new LoadingDialog(instance,"请稍候");
                dialog.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The dialog is dismissed before parsing, so it closes whether the body parses or
                // not.
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // An error value of 0 means success. optInt returns 0 when the key is missing,
                    // so a reply without an "error" field also counts as success.
                    int code=jsonObject.optInt("error");
                    String msg=jsonObject.optString("message");
                    jsonObject.optString("data");
                    if (code==0) {
                        ToastUtil.show(instance,msg);
                        //订单详情更新一下
                        if(shopOrderEntity.getOrder_status()==0){
                            shopOrderEntity.setOrder_status(6);
                            tvServiceorderdetailStatus.setText("已取消服务");
                            tvServiceorderdetailRight.setVisibility(View.VISIBLE);
                            tvServiceorderdetailRight.setText("删除订单");
                            tvServiceorderdetailRight.setBackgroundResource(R.drawable.button_cornner_radius_red);
                            tvServiceorderdetailRight.setTextColor(instance.getResources().getColor(R.color.red));
                            tvServiceorderdetailRight.setClickable(true);
                            tvServiceorderdetailCenter.setVisibility(View.GONE);
                        }else if(shopOrderEntity.getOrder_status()==3){
                            shopOrderEntity.setOrder_status(4);
                            tvServiceorderdetailStatus.setText("待评价");
                            tvServiceorderdetailRight.setText("立即评价");
                            tvServiceorderdetailRight.setBackgroundResource(R.drawable.button_cornner_radius_blue);
                            tvServiceorderdetailRight.setTextColor(instance.getResources().getColor(R.color.blue));
                            tvServiceorderdetailRight.setVisibility(View.VISIBLE);
                            tvServiceorderdetailLeft.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtil.show(instance,msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show(instance,"数据异常，请稍后重试");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dialog.dismiss();
                ConfigErrorInfo.getError(instance, e);
            }
        });
    }

    /**
     * 删除订单
     */
    private void deleteOrders(String orderid,int type) {
        // Same request pattern as jsonChangeorder: credentials from preferences, values joined
        // into the path, and no caching; type goes in as the last path segment.
        SharedPreferences MyPreferences = this.getSharedPreferences(Config.PREFERENCES_NAME, Activity.MODE_PRIVATE);
        String user_id = MyPreferences.getString("user_id", "");
        String key = MyPreferences.getString("key", "");
        String url = Config.deleteorderurl+"/user_id/"+user_id+"/key/"+key+"/order_id/"+orderid+"/type/"+type+".html";
        HttpUtils httpUtils = new HttpUtils().configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
                dialog=new LoadingDialog(instance,"正在删除订单");
                dialog.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    int code=jsonObject.optInt("error");
                    String msg=jsonObject.optString("message");
                    jsonObject.optString("data");
                    if (code==0) {
                        // On success the screen closes and no view is updated, since the order is
                        // gone; on an error code only the server's message is shown.
                        finish();
                        ToastUtil.show(instance,msg);

                    } else {
                        ToastUtil.show(instance,msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show(instance,"数据异常，请稍后重试");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dialog.dismiss();
                ConfigErrorInfo.getError(instance, e);
            }
        });
    }
}
