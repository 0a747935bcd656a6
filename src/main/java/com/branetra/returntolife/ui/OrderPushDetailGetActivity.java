package com.branetra.returntolife.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.returntolife.R;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.dao.ShopOrderDao;
import com.branetra.returntolife.entity.ShopOrderEntity;
import com.branetra.returntolife.ui.autoUpdate.CustomDialog;
import com.branetra.returntolife.util.ConfigErrorInfo;
import com.branetra.returntolife.util.DateUtils;
import com.branetra.returntolife.util.ToastUtil;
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
 *  历史订单和服务中的详情的方法
 */
public class OrderPushDetailGetActivity extends Activity {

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
    @Bind(R.id.tv_serviceorderdetail_right)
    TextView tvServiceorderdetailRight;
    @Bind(R.id.tv_serviceorderdetail_servicestatus)
    TextView tvServiceorderdetailServicestatus;
    @Bind(R.id.tv_serviceorderdetail_center)
    TextView tvServiceorderdetailCenter;
    @Bind(R.id.tv_serviceorderdetail_left)
    TextView tvServiceorderdetailLeft;
    @Bind(R.id.llServiceDetails)
    LinearLayout llDetails;

    private Activity instance;
    private LoadingDialog dialog;
    private CustomDialog customDialog = null;
    private ShopOrderDao shopOrderDao;
    private ShopOrderEntity shopOrderEntity;
    private int isCancel = -1;//0 代表取消 1代表确认
    String user_id = null;
    String order_id = null;
    String buy_type = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        instance = this;
        shopOrderDao = new ShopOrderDao();
        initView();
        initData();
    }

    private void initData() {
        SharedPreferences MyPreferences = instance.getSharedPreferences(Config.PREFERENCES_NAME,
                Context.MODE_PRIVATE);
        String key = MyPreferences.getString("key", "");
        user_id = getIntent().getStringExtra("user_id");
        order_id = getIntent().getStringExtra("order_id");
        buy_type = getIntent().getStringExtra("buy_type");
        getOrder_detail(user_id,order_id,buy_type,key);

    }
    private void getOrder_detail(String user_id, String order_id, String buy_type, String key) {
        String url = Config.order_detail + "/user_id/" + user_id + "/order_id/"+order_id+"/buy_type/"+buy_type+"/key/" + key;
        HttpUtils http = new HttpUtils().configCurrentHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                if (dialog != null) {
                    dialog.dismiss();
                }
                dialog = new LoadingDialog(instance, "正在加载");
                dialog.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (initjson(responseInfo.result)) {
                    if(shopOrderEntity != null && shopOrderEntity.getData() != null && !shopOrderEntity.getData().isEmpty()){
                        setPushServiceData(shopOrderEntity);
                    }
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                ConfigErrorInfo.getError(instance,e);
            }
        });
    }
    private boolean initjson(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.optInt("error");
            String msg = jsonObject.optString("message");
            String data = jsonObject.optString("data");
            if (code == 0) {
                shopOrderEntity = shopOrderDao.mapperJson(data);
                return true;
            } else {
                if(msg.equals(Config.RELOGIN)){
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent,7);
                    finish();
                }else {
                    ToastUtil.show(instance, msg);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.show(instance, "数据解析失败");
        }
        return false;
    }
    private void setPushServiceData(ShopOrderEntity shopOrderEntity) {
        tvServiceorderdetailSn.setText("订单号："+shopOrderEntity.getData().get(0).getOrder_sn());
        if(shopOrderEntity.getData().get(0).getGoods_info()!=null&&shopOrderEntity.getData().get(0).getGoods_info().size()>0){
            ImageLoader.getInstance().displayImage(Config.path+
                    shopOrderEntity.getData().get(0).getGoods_info().get(0).getImg(), ivServiceorderdetailImg);
            tvServiceorderdetailTitle.setText(shopOrderEntity.getData().get(0).getGoods_info().get(0).getTitle());
            tvServiceorderdetailMoney.setText(shopOrderEntity.getData().get(0).getGoods_info().get(0).getPrice());
            if(shopOrderEntity.getData().get(0).getService_type().equals("1")){
                tvServiceorderdetailServicestatus.setText("上门服务");
            }else if(shopOrderEntity.getData().get(0).getService_type().equals("2")){
                tvServiceorderdetailServicestatus.setText("到店服务");
            }
        }
        tvServiceorderdetailLeft.setVisibility(View.GONE);
        tvServiceorderdetailName.setText(shopOrderEntity.getData().get(0).getConsignee());
        tvServiceorderdetailPhone.setText(shopOrderEntity.getData().get(0).getMobile());
        String time = DateUtils.getStrTime2(shopOrderEntity.getData().get(0).getAdd_time());
        tvServiceorderdetailTime.setText(time);
        tvServiceorderdetailPaymoney.setText(shopOrderEntity.getData().get(0).getPaying_amount());


        if (shopOrderEntity.getData().get(0).getOrder_status() == 1) {//服务订单已支付
            tvServiceorderdetailCenter.setText("拒绝");
            tvServiceorderdetailCenter.setVisibility(View.VISIBLE);
            tvServiceorderdetailStatus.setText("受理预约");
            tvServiceorderdetailRight.setText("受理预约");
            tvServiceorderdetailRight.setBackgroundResource(R.drawable.button_cornner_radius_blue);
            tvServiceorderdetailRight.setTextColor(instance.getResources().getColor(R.color.blue));
            tvServiceorderdetailRight.setVisibility(View.VISIBLE);
            tvServiceorderdetailRight.setClickable(true);

        } else if (shopOrderEntity.getData().get(0).getOrder_status() == 2) {//服务订单已受理
            tvServiceorderdetailStatus.setText("立即服务");
            tvServiceorderdetailRight.setText("立即服务");
            tvServiceorderdetailCenter.setVisibility(View.GONE);
            tvServiceorderdetailRight.setBackgroundResource(R.drawable.button_cornner_radius_blue);
            tvServiceorderdetailRight.setTextColor(instance.getResources().getColor(R.color.blue));
            tvServiceorderdetailRight.setVisibility(View.VISIBLE);
            tvServiceorderdetailRight.setClickable(true);
        } else if (shopOrderEntity.getData().get(0).getOrder_status() == 3) {//服务订单已服务
            tvServiceorderdetailStatus.setText("已服务");
            tvServiceorderdetailCenter.setVisibility(View.GONE);
            tvServiceorderdetailRight.setVisibility(View.GONE);

        } else if (shopOrderEntity.getData().get(0).getOrder_status() == 4) {//服务订单待评价
            tvServiceorderdetailStatus.setText("待评价");
            tvServiceorderdetailRight.setVisibility(View.GONE);
            tvServiceorderdetailCenter.setVisibility(View.GONE);
        } else if (shopOrderEntity.getData().get(0).getOrder_status() == 5) {//服务订单已评价
            tvServiceorderdetailStatus.setText("已评价");
            tvServiceorderdetailRight.setVisibility(View.GONE);
            tvServiceorderdetailCenter.setVisibility(View.GONE);
        } else if (shopOrderEntity.getData().get(0).getOrder_status() == 7) {//服务订单已拒绝
            tvServiceorderdetailStatus.setText("已拒绝服务");
            tvServiceorderdetailRight.setVisibility(View.GONE);
            tvServiceorderdetailCenter.setVisibility(View.GONE);
        }else if (shopOrderEntity.getData().get(0).getOrder_status() == 9) {//服务订单已失效
            tvServiceorderdetailStatus.setText("订单已失效");
            tvServiceorderdetailRight.setVisibility(View.GONE);
            tvServiceorderdetailCenter.setVisibility(View.GONE);
        }
        tvServiceorderdetailCenter.setOnClickListener(centeronClickListener);
        tvServiceorderdetailRight.setOnClickListener(rightonClickListener);
    }

    private void initView() {
        textTitle.setText("订单详情");
        textTitle.setTextColor(instance.getResources().getColor(R.color.text_bg1));
        tvServiceorderdetailLeft.setVisibility(View.GONE);

    }

    @OnClick({R.id.llServiceDetails, R.id.relative_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.llServiceDetails:
                int goodsId = -1;
                if (shopOrderEntity == null || shopOrderEntity.getData() == null || shopOrderEntity.getData().isEmpty()) {
                    break;
                }
                List<ShopOrderEntity.DataBean.GoodsInfoBean> goodsInfoBeen = shopOrderEntity.getData().get(0).getGoods_info();
                for (int i = 0; i < goodsInfoBeen.size(); i++) {
                    goodsId = goodsInfoBeen.get(0).getGoodsId();
                }
                if (goodsId > 0) {
                    Intent intent = new Intent(instance, ServiceDetailActivity.class);
                    intent.putExtra("id", goodsId);
                    startActivity(intent);
                } else {
                    customDialog = new CustomDialog(instance);
                    customDialog.setTitle("服务详情");
                    customDialog.setContent("非常抱歉，您已取消该服务啦");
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
        }
    }

    /**
     * 拒绝按钮：待接单的订单提交状态7（拒绝服务），根据返回的结果更新UI.
     */
    View.OnClickListener centeronClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            isCancel = 0;
            if (shopOrderEntity.getData().get(0).getOrder_status() == 1){
                jsonChangeorder(String.valueOf(shopOrderEntity.getData().get(0).getOrder_id()),
                        "7");
            }
        }
    };
    /**
     * 右侧按钮：待接单或待服务的订单提交下一个状态（当前状态加1），根据返回的结果更新UI.
     */
    View.OnClickListener rightonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            isCancel = 1;
            if (shopOrderEntity.getData().get(0).getOrder_status() == 1
                    || shopOrderEntity.getData().get(0).getOrder_status() == 2){
                jsonChangeorder(String.valueOf(shopOrderEntity.getData().get(0).getOrder_id()),shopOrderEntity.getData().get(0).getOrder_status()+1+"");
            }
        }
    };
    /**
     *  订单修改操作事件
     */
    private void jsonChangeorder(String orderid,String next_status){
        SharedPreferences MyPreferences = this.getSharedPreferences(Config.PREFERENCES_NAME,
                Context.MODE_PRIVATE);
        String user_id = MyPreferences.getString("user_id", "");
        String key = MyPreferences.getString("key", "");
        String url = Config.changeorderstatusurl+"/user_id/"+user_id+"/key/"+key+"/order_id/"+orderid+"/next_status/"+next_status+".html";
        HttpUtils httpUtils = new HttpUtils().configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                dialog = new LoadingDialog(instance, "请稍候");
                dialog.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    int code = jsonObject.optInt("error");
                    String msg = jsonObject.optString("message");
                    jsonObject.optString("data");
                    if (code == 0) {
                        ToastUtil.show(instance, msg);
                        if (shopOrderEntity.getData().get(0).getOrder_status() == 1){//订单如果是待接单状态
                            if(isCancel == 0){//代表拒绝接单
                                shopOrderEntity.getData().get(0).setOrder_status(7);
                                tvServiceorderdetailStatus.setText("已拒绝服务");
                                tvServiceorderdetailRight.setVisibility(View.GONE);
                                tvServiceorderdetailCenter.setVisibility(View.GONE);
                            }else {//接单状态
                                shopOrderEntity.getData().get(0).setOrder_status(2);
                                tvServiceorderdetailStatus.setText("立即服务");
                                tvServiceorderdetailRight.setText("立即服务");
                                tvServiceorderdetailCenter.setVisibility(View.GONE);
                                tvServiceorderdetailRight.setBackgroundResource(R.drawable.button_cornner_radius_blue);
                                tvServiceorderdetailRight.setTextColor(instance.getResources().getColor(R.color.blue));
                                tvServiceorderdetailRight.setVisibility(View.VISIBLE);
                                tvServiceorderdetailRight.setClickable(true);
                            }
                        }else if(shopOrderEntity.getData().get(0).getOrder_status() == 2){//订单如果是待服务状态
                            shopOrderEntity.getData().get(0).setOrder_status(3);
                            tvServiceorderdetailStatus.setText("已服务");
                            tvServiceorderdetailCenter.setVisibility(View.GONE);
                            tvServiceorderdetailRight.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtil.show(instance,msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            @Override
            public void onFailure(HttpException e, String s) {
                dialog.dismiss();
                ConfigErrorInfo.getError(instance,e);
            }
        });
    }

    /**
     *      删除订单
     */
    private void deleteOrders(String orderid){
        SharedPreferences MyPreferences = this.getSharedPreferences(Config.PREFERENCES_NAME,
                Context.MODE_PRIVATE);
        String user_id = MyPreferences.getString("user_id", "");
        String key = MyPreferences.getString("key", "");
        String url = Config.deleteorderurl+"/user_id/"+user_id+"/key/"+key+"/order_id/"+orderid+".html";
        HttpUtils httpUtils = new HttpUtils().configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                dialog = new LoadingDialog(instance, "正在删除订单");
                dialog.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    int code = jsonObject.optInt("error");
                    String msg = jsonObject.optString("message");
                    jsonObject.optString("data");
                    if (code == 0) {
                        finish();
                        ToastUtil.show(instance, msg);
                    } else {
                        ToastUtil.show(instance,msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            @Override
            public void onFailure(HttpException e, String s) {
                dialog.dismiss();
                ConfigErrorInfo.getError(instance,e);
            }
        });
    }
}
