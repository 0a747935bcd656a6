/*
 * Shows one service order received through the Intent and lets the user accept, reject or complete
 * it. onCreate binds the views and reads the order, then initView fills the labels and picks the
 * visible action buttons from order_status. The reject and right-hand buttons store the choice in
 * isCancel and call jsonChangeorder. Its success callback reads that flag and the still-unchanged
 * status to update both the entity and the screen. Requests go through xUtils HttpUtils with
 * credentials taken from shared preferences.
 */
package com.branetra.returntolife.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.returntolife.R;
import com.branetra.returntolife.config.Config;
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

public class OrderDetailGetActivity extends Activity {


    @Bind(R.id.tv_serviceorderdetail_left)
    TextView tvServiceorderdetailLeft;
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
    /**
     * The activity itself, used as the Context inside anonymous listeners and callbacks, where
     * this would refer to the inner object.
     */
    private Activity instance;
    /**
     * Shared loading dialog: each request creates a new one in onStart and dismisses it in
     * onSuccess or onFailure.
     */
    private LoadingDialog dialog;
    /**
     * The displayed order; jsonChangeorder's success path changes its status so later clicks act
     * on the new state.
     */
    private ShopOrderEntity.DataBean shopOrderEntity;
    /**
     * Kept in a field so the OK button's listener can dismiss the same dialog instance.
     */
    private CustomDialog customDialog = null;
    /**
     * Starts at -1. The reject button sets it to 0 and the right button sets it to 1, and
     * onSuccess reads it only when the status was 1, to choose between 7 and 2.
     */
    private int isCancel = -1;//0取消 1确认




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        instance = this;
        // The launching Intent must carry this extra, because initView dereferences the entity
        // without a null check.
        shopOrderEntity=(ShopOrderEntity.DataBean) getIntent().getSerializableExtra("serviceorderDetail");
        // Must run after ButterKnife.bind, since it writes to the bound fields.
        initView();
    }

    private void initView() {
        textTitle.setText("订单详情");
        textTitle.setTextColor(instance.getResources().getColor(R.color.text_bg1));
        tvServiceorderdetailLeft.setVisibility(View.GONE);
        tvServiceorderdetailSn.setText("订单号："+shopOrderEntity.getOrder_sn());
        // Only the first goods item is shown. With a null or empty list, the image, title, price
        // and service-type labels keep their layout defaults.
        if (shopOrderEntity.getGoods_info()!=null&&shopOrderEntity.getGoods_info().size()>0){
            // The item's img is appended to Config.path to form the address ImageLoader fetches.
            ImageLoader.getInstance().displayImage(Config.path+shopOrderEntity.getGoods_info().get(0).getImg(),ivServiceorderdetailImg);
            tvServiceorderdetailTitle.setText(shopOrderEntity.getGoods_info().get(0).getTitle());
            tvServiceorderdetailMoney.setText(shopOrderEntity.getGoods_info().get(0).getPrice());
            // Service types "1" and "2" each pick a label; any other value leaves the label as it
            // was.
            if (shopOrderEntity.getService_type().equals("1")){
                tvServiceorderdetailServicestatus.setText("上门服务");
            }else if (shopOrderEntity.getService_type().equals("2")){
                tvServiceorderdetailServicestatus.setText("到店服务");
            }

        }
        tvServiceorderdetailLeft.setVisibility(View.GONE);
        tvServiceorderdetailName.setText(shopOrderEntity.getConsignee());
        tvServiceorderdetailPhone.setText(shopOrderEntity.getMobile());
        String time= DateUtils.getStrTime2(shopOrderEntity.getAdd_time());
        tvServiceorderdetailTime.setText(time);
        tvServiceorderdetailPaymoney.setText(shopOrderEntity.getPaying_amount());
        // Status 1 shows both the reject (center) and accept (right) buttons, and status 2 shows
        // only the right button. Statuses 3, 4, 5, 7, 9, 10 and 11 hide both buttons. Any other
        // value, such as 6 or 8, leaves the status label and both buttons in their layout state.
        if (shopOrderEntity.getOrder_status()==1) {
            tvServiceorderdetailCenter.setText("拒绝");
            tvServiceorderdetailCenter.setVisibility(View.VISIBLE);
            tvServiceorderdetailStatus.setText("受理预约");
            tvServiceorderdetailRight.setText("受理预约");
            tvServiceorderdetailRight.setBackgroundResource(R.drawable.button_cornner_radius_blue);
            tvServiceorderdetailRight.setTextColor(instance.getResources().getColor(R.color.blue));
            tvServiceorderdetailRight.setVisibility(View.VISIBLE);
            tvServiceorderdetailRight.setClickable(true);
        } else if (shopOrderEntity.getOrder_status()==2) {
            tvServiceorderdetailStatus.setText("立即服务");
            tvServiceorderdetailRight.setText("立即服务");
            tvServiceorderdetailCenter.setVisibility(View.GONE);
            tvServiceorderdetailRight.setBackgroundResource(R.drawable.button_cornner_radius_blue);
            tvServiceorderdetailRight.setTextColor(instance.getResources().getColor(R.color.blue));
            tvServiceorderdetailRight.setVisibility(View.VISIBLE);
            tvServiceorderdetailRight.setClickable(true);
        } else if (shopOrderEntity.getOrder_status()==3) {
            tvServiceorderdetailStatus.setText("已服务");
            tvServiceorderdetailCenter.setVisibility(View.GONE);
            tvServiceorderdetailRight.setVisibility(View.GONE);
        } else if (shopOrderEntity.getOrder_status()==4) {
            tvServiceorderdetailStatus.setText("待评价");
            tvServiceorderdetailRight.setVisibility(View.GONE);
            tvServiceorderdetailCenter.setVisibility(View.GONE);
        } else if (shopOrderEntity.getOrder_status()==5) {
            tvServiceorderdetailStatus.setText("已评价");
            tvServiceorderdetailRight.setVisibility(View.GONE);
            tvServiceorderdetailCenter.setVisibility(View.GONE);
        } else if (shopOrderEntity.getOrder_status()==7) {
            tvServiceorderdetailStatus.setText("已拒绝服务");
            tvServiceorderdetailRight.setVisibility(View.GONE);
            tvServiceorderdetailCenter.setVisibility(View.GONE);
        } else if (shopOrderEntity.getOrder_status()==9) {
            tvServiceorderdetailStatus.setText("订单已失效");
            tvServiceorderdetailRight.setVisibility(View.GONE);
            tvServiceorderdetailCenter.setVisibility(View.GONE);
        }else if (shopOrderEntity.getOrder_status()==10) {
            tvServiceorderdetailStatus.setText("售后中");
            tvServiceorderdetailRight.setVisibility(View.GONE);
            tvServiceorderdetailCenter.setVisibility(View.GONE);
        }else if (shopOrderEntity.getOrder_status()==11) {
            tvServiceorderdetailStatus.setText("售后完成");
            tvServiceorderdetailRight.setVisibility(View.GONE);
            tvServiceorderdetailCenter.setVisibility(View.GONE);
        }

        //拒绝服务
        tvServiceorderdetailCenter.setOnClickListener(centeronClickListener);
        //接受预约  立即服务
        tvServiceorderdetailRight.setOnClickListener(rightonClickListener);

    }

    /**
     * Field initializers run before onCreate, so this listener already exists when initView
     * attaches it.
     */
    View.OnClickListener centeronClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v){
            isCancel = 0;
            // Only a status-1 order can be rejected, and rejecting requests status "7". At other
            // statuses isCancel is still set but no request is sent.
            if (shopOrderEntity.getOrder_status()==1) {
                jsonChangeorder(String.valueOf(shopOrderEntity.getOrder_id()), "" + 7);
            }
        }
    };

    /**
     * Sends current status plus one, so status 1 requests "2" (accept) and status 2 requests "3"
     * (served). Other statuses send nothing.
     */
    View.OnClickListener rightonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v){
            isCancel = 1;
            if (shopOrderEntity.getOrder_status()==1||shopOrderEntity.getOrder_status()==2) {
                jsonChangeorder(String.valueOf(shopOrderEntity.getOrder_id()), "" + (shopOrderEntity.getOrder_status()+1));
            }
        }
    };

    /**
     * Reached through the debounced listeners that the binder sets on these two ids.
     */
    @OnClick({R.id.llServiceDetails, R.id.relative_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llServiceDetails:
                // goodsId ends as the first goods item's id when the list is non-empty, and stays
                // -1 when it is null or empty.
                int goodsId = -1;
                List<ShopOrderEntity.DataBean.GoodsInfoBean> goodsInfoBeen = shopOrderEntity.getGoods_info();
                for (int i = 0; goodsInfoBeen != null && i < goodsInfoBeen.size(); i++) {
                    goodsId = goodsInfoBeen.get(0).getGoodsId();
                }
                // Only a positive id opens ServiceDetailActivity, passed as the int extra "id".
                // Zero or -1 shows the dialog instead.
                if (goodsId > 0) {
                    Intent intent = new Intent(instance, ServiceDetailActivity.class);
                    intent.putExtra("id", goodsId);
                    startActivity(intent);
                } else {
                    // A new dialog is built on each click. It closes through its OK button or a
                    // touch outside it.
                    customDialog = new CustomDialog(instance);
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

    //修改订单状态
    private void jsonChangeorder(String orderid, String next_status) {
        // Builds a path-style GET URL, for example user "12" and order 34 moving to "2" gives
        // changeorderstatusurl + "/user_id/12/key/<key>/order_id/34/next_status/2.html".
        SharedPreferences MyPreferences = getSharedPreferences(Config.PREFERENCES_NAME,
                Context.MODE_PRIVATE);
        String user_id = MyPreferences.getString("user_id", "");
        String key = MyPreferences.getString("key", "");
        String get_url = Config.changeorderstatusurl + "/user_id/" + user_id + "/key/" + key + "/order_id/" + orderid + "/next_status/" + next_status+".html";
        // A cache expiry of 0 keeps a repeated request for the same URL from being answered from
        // xUtils' response cache.
        HttpUtils http = new HttpUtils().configCurrentHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET, get_url, new RequestCallBack<String>() {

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
                    // An "error" value of 0 means success. optInt also yields 0 when the key is
                    // absent, so a reply without "error" takes the success path.
                    int code = jsonObject.optInt("error");
                    String msg = jsonObject.optString("message");
                    jsonObject.optString("data");
                    if (code == 0) {
                        ToastUtil.show(instance, msg);
                         // order_status still holds the value from the time of the click, because
                         // only this callback changes it. From status 1, isCancel 0 records 7
                         // (rejected) and any other value records 2. The view changes mirror
                         // initView's branches for statuses 7 and 2.
                         if (shopOrderEntity.getOrder_status()==1) {
                             if (isCancel==0){
                                 shopOrderEntity.setOrder_status(7);
                                 tvServiceorderdetailStatus.setText("已拒绝服务");
                                 tvServiceorderdetailRight.setVisibility(View.GONE);
                                 tvServiceorderdetailCenter.setVisibility(View.GONE);
                             }else {
                                 shopOrderEntity.setOrder_status(2);
                                 tvServiceorderdetailStatus.setText("立即服务");
                                 tvServiceorderdetailRight.setText("立即服务");
                                 tvServiceorderdetailCenter.setVisibility(View.GONE);
                                 tvServiceorderdetailRight.setBackgroundResource(R.drawable.button_cornner_radius_blue);
                                 tvServiceorderdetailRight.setTextColor(instance.getResources().getColor(R.color.blue));
                                 tvServiceorderdetailRight.setVisibility(View.VISIBLE);
                                 tvServiceorderdetailRight.setClickable(true);
                             }

                        } else if (shopOrderEntity.getOrder_status()==2) {
                             // Status 2 becomes 3 and both buttons are hidden, matching initView's
                             // status-3 branch.
                             shopOrderEntity.setOrder_status(3);
                             tvServiceorderdetailStatus.setText("已服务");
                             tvServiceorderdetailCenter.setVisibility(View.GONE);
                             tvServiceorderdetailRight.setVisibility(View.GONE);
                        }

                    } else {
                        // A non-zero error only shows the server's message; the entity and views
                        // stay unchanged.
                        ToastUtil.show(instance, msg);
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON leaves the state unchanged and shows a generic
                    // retry message.
                    e.printStackTrace();
                    ToastUtil.show(instance, "操作失败，请重试");
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // The HttpException is handed to ConfigErrorInfo.getError for reporting; the order
                // is left unchanged.
                dialog.dismiss();
                ConfigErrorInfo.getError(instance, error);

            }
        });
    }

    //删除订单
    private void deleteOrders(String orderid) {
        // Uses the same credential lookup and URL pattern as jsonChangeorder, without a
        // next_status segment.
        SharedPreferences MyPreferences = getSharedPreferences(Config.PREFERENCES_NAME,
                Context.MODE_PRIVATE);
        String user_id = MyPreferences.getString("user_id", "");
        String key = MyPreferences.getString("key", "");
        String get_url = Config.deleteorderurl + "/user_id/" + user_id + "/key/" + key + "/order_id/" + orderid+".html";
        HttpUtils http = new HttpUtils().configCurrentHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET, get_url, new RequestCallBack<String>() {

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
                        // finish only schedules the activity's teardown, so the toast after it
                        // still appears.
                        finish();
                        ToastUtil.show(instance, msg);
                    } else {
                        // On a non-zero error the screen stays open and shows the server's
                        // message.
                        ToastUtil.show(instance, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show(instance, "操作失败，请重试");
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
                // The failure path matches jsonChangeorder: the dialog is closed and the error is
                // handed to ConfigErrorInfo.
                ConfigErrorInfo.getError(instance, error);

            }
        });
    }



}
