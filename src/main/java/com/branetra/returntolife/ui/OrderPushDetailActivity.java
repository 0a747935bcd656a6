/*
 * Shows one service order and lets the user act on it according to its status. onCreate binds the
 * views and reads the stored key, then initData takes user_id, order_id and buy_type from the
 * launching intent and requests the order detail. A response with error 0 is mapped into
 * shopOrderEntity, and setServiceDetailsData fills the views from its first data entry, picks the
 * status text and buttons, and then attaches the left, centre, right and after-sales listeners.
 * Every listener reads that first entry. Status changes go through jsonChangeorder, which updates
 * the entity and the views in place, and deleteOrders closes the screen when the deletion
 * succeeds.
 */
package com.branetra.returntolife.ui;

import android.app.Activity;
import android.content.Context;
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
import com.branetra.returntolife.dao.ShopOrderDao;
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
 * 类描述：
 * 特约服务
 *
 */
public class OrderPushDetailActivity extends Activity {
    /**
     * Always equals this; it is kept as the Context for dialogs, toasts, resources and intents
     * created inside anonymous listeners and callbacks.
     */
    private Activity instance;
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
    @Bind(R.id.tv_serviceorderdetail_center)//取消服务
            TextView tvServiceorderdetailCenter;
    @Bind(R.id.tvAfter)
    TextView tvAfter;
    @Bind(R.id.llServiceDetails)
    LinearLayout llServiceDetails;
    /**
     * A single loading dialog is shared by the detail, status-change and delete requests; each
     * request's onStart stores a new one here.
     */
    private LoadingDialog dialog;
    private ShopOrderDao shopOrderDao;
    /**
     * Stays null until a detail response with error 0 has been parsed. jsonChangeorder later
     * changes the status of its first data entry, so the listeners see the updated status on the
     * next tap.
     */
    private ShopOrderEntity shopOrderEntity;
    private int isCancel=-1;
    /**
     * Kept in a field so that the OK button listener created alongside it can dismiss this same
     * dialog instance.
     */
    private CustomDialog customDialog=null;
    /**
     * These three values are filled by initData from the intent; buy_type is also forwarded to
     * CommentActivity under the extra ordertype.
     */
    String user_id = null;
    String order_id = null;
    String buy_type = null;
    /**
     * Read once in onCreate and used only for the detail request; jsonChangeorder and deleteOrders
     * read key and user_id from the preferences again themselves.
     */
    String key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // Must come before initView, which writes to textTitle, and before any listener touches a
        // bound view.
        ButterKnife.bind(this);//初始化注解框架
        instance = this;
        shopOrderDao = new ShopOrderDao();
        SharedPreferences preferences = instance.getSharedPreferences(Config.PREFERENCES_NAME, Context.MODE_PRIVATE);
        // The key defaults to an empty string when nothing has been stored under it.
        key = preferences.getString("key", "");
        // initView only sets the title. initData starts an asynchronous request, so the order data
        // arrives after onCreate has returned.
        initView();
        initData();
    }

    /**
     * 获取页面的数据
     */

    private void initData() {
        // getStringExtra returns null for a missing extra, and string concatenation then turns it
        // into the text null inside the URL path.
        user_id = getIntent().getStringExtra("user_id");
        order_id = getIntent().getStringExtra("order_id");
        buy_type = getIntent().getStringExtra("buy_type");
        getOrder_detail(user_id, order_id, buy_type, key);
    }

    private void getOrder_detail(String user_id, String order_id, String buy_type, String key) {
        // Each value is placed after its name as a path segment. For example, user_id 12, order_id
        // 34, buy_type 1 and key k give Config.order_detail followed by
        // /user_id/12/order_id/34/buy_type/1/key/k.
        String url = Config.order_detail + "/user_id/" + user_id + "/order_id/" + order_id + "/buy_type/" + buy_type + "/key/" + key;
        // With a cache expiry of 0, each GET goes to the server instead of reusing an earlier
        // cached response for the same URL.
        HttpUtils http = new HttpUtils().configCurrentHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET, url,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Any earlier dialog is dismissed before the field is replaced, so it does
                        // not stay on screen with nothing left to close it.
                        if (dialog != null)
                            dialog.dismiss();
                        dialog = new LoadingDialog(instance, "正在加载");
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The dialog is closed before parsing, because initjson may start the
                        // login screen and finish this one, or show a toast.
                        if (dialog != null) {
                            dialog.dismiss();
                        }

                        // The detail views are filled only when parsing succeeded and the entity
                        // carries a non-empty data list. Otherwise they keep their layout defaults and the
                        // left, centre, right and after-sales buttons get no listeners.
                        if (initjson(responseInfo.result)) {
                            if (shopOrderEntity != null) {
                                if (shopOrderEntity.getData() != null && !shopOrderEntity.getData().isEmpty()) {
                                    setServiceDetailsData(shopOrderEntity);
                                }
                            }

                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // On failure the views keep their layout defaults and no button listeners
                        // are attached, since setServiceDetailsData never runs.
                        ConfigErrorInfo.getError(instance, e);
                    }
                }

        );
    }

    /**
     * 数据解析
     *
     * @param result
     */
    private boolean initjson(String result) {
        // Returns true only when error is 0. optInt falls back to 0, so a body that has no error
        // field also counts as success. A message equal to Config.RELOGIN opens LoginActivity with
        // request code 7 and finishes this screen; any other message is shown as a toast.
        // Unparsable JSON is printed and gives false.
        try {
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.optInt("error");
            String msg = jsonObject.optString("message");
            // optString returns the data value as text, or an empty string when it is absent, and
            // that text is what mapperJson receives.
            String data = jsonObject.optString("data");
            if (code == 0) {
                shopOrderEntity = shopOrderDao.mapperJson(data);
                return true;
            } else if (msg.equals(Config.RELOGIN)) {
                Intent intent = new Intent(OrderPushDetailActivity.this, LoginActivity.class);
                startActivityForResult(intent, 7);
                finish();
            } else {
                ToastUtil.show(instance, msg);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 显示订单详情的数据
     */
    private void setServiceDetailsData(ShopOrderEntity shopOrderEntity) {
        // Reads only the first data entry. The caller has already checked that the list is
        // non-empty, and the click listeners are attached at the end of this method only, so they
        // never run before that check has passed.
        tvServiceorderdetailSn.setText("订单号：" + shopOrderEntity.getData().get(0).getOrder_sn());

        // Image, title, price and service type are set only when goods_info is present and
        // non-empty. service_type 1 or 2 selects a label, and any other value keeps the layout's
        // text.
        if (shopOrderEntity.getData().get(0).getGoods_info() != null)
            if (shopOrderEntity.getData().get(0).getGoods_info().size() > 0) {
                //  显示商家图片
                ImageLoader.getInstance().displayImage(Config.path + shopOrderEntity.getData().get(0).getGoods_info().get(0).getImg(), ivServiceorderdetailImg);
                //  显示商家name
                tvServiceorderdetailTitle.setText(shopOrderEntity.getData().get(0).getGoods_info().get(0).getTitle());
                //商家价格
                tvServiceorderdetailMoney.setText(shopOrderEntity.getData().get(0).getGoods_info().get(0).getPrice());
                if (shopOrderEntity.getData().get(0).getService_type().equals("1")) {
                    tvServiceorderdetailServicestatus.setText("上门服务");
                } else if (shopOrderEntity.getData().get(0).getService_type().equals("2")) {
                    tvServiceorderdetailServicestatus.setText("到店服务");
                }
            }
        tvServiceorderdetailName.setText(shopOrderEntity.getData().get(0).getConsignee());
        tvServiceorderdetailPhone.setText(shopOrderEntity.getData().get(0).getMobile());
        // The raw add_time goes through DateUtils.getStrTime before display.
        String time = DateUtils.getStrTime(shopOrderEntity.getData().get(0).getAdd_time());
        tvServiceorderdetailTime.setText(time);
        tvServiceorderdetailPaymoney.setText(shopOrderEntity.getData().get(0).getPaying_amount());
        // Each status sets the status text and decides which of the centre, right and after-sales
        // buttons show. Status 0 shows cancel and pay. Statuses 1 and 2 hide both and show
        // after-sales. Statuses 3 and 4 show a blue right button plus after-sales, and 5 shows a
        // red delete button plus after-sales. Status 6 shows delete, and 7, 9, 10 and 11 hide both
        // buttons. Statuses 8 and anything above 11 match no branch and keep the layout defaults.
        if (shopOrderEntity.getData().get(0).getOrder_status() == 0) {//未付款
            tvServiceorderdetailStatus.setText("未付款");
            tvServiceorderdetailCenter.setText("取消服务");
            tvServiceorderdetailCenter.setBackgroundResource(R.drawable.button_cornner_radius_grey);
            // For status 0, rightonClickListener only shows a toast, so tapping this button does
            // not start a payment here.
            tvServiceorderdetailRight.setText("立即付款");
            tvServiceorderdetailRight.setBackgroundResource(R.drawable.button_cornner_radius_blue);
            tvServiceorderdetailRight.setTextColor(instance.getResources().getColor(R.color.blue));
            tvServiceorderdetailRight.setVisibility(View.VISIBLE);
            tvServiceorderdetailRight.setClickable(true);
        } else if (shopOrderEntity.getData().get(0).getOrder_status() == 1) {//已付款
            tvServiceorderdetailStatus.setText("已付款");
            tvServiceorderdetailRight.setVisibility(View.GONE);
            tvServiceorderdetailCenter.setVisibility(View.GONE);
            // The setOnClickListener call at the end of this method makes a view clickable again,
            // so for a hidden button it is the GONE visibility that keeps it from being tapped.
            tvServiceorderdetailRight.setClickable(false);
            tvAfter.setVisibility(View.VISIBLE);
            tvAfter.setText("申请售后");
            tvAfter.setClickable(true);
        } else if (shopOrderEntity.getData().get(0).getOrder_status() == 2) {//待服务
            tvServiceorderdetailStatus.setText("待服务");
            tvServiceorderdetailRight.setVisibility(View.GONE);
            tvServiceorderdetailCenter.setVisibility(View.GONE);
            tvServiceorderdetailRight.setClickable(false);
            tvAfter.setVisibility(View.VISIBLE);
            tvAfter.setText("申请售后");
            tvAfter.setClickable(true);
        } else if (shopOrderEntity.getData().get(0).getOrder_status() == 3) {//商家已服务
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

        } else if (shopOrderEntity.getData().get(0).getOrder_status() == 4) {//待评价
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
        } else if (shopOrderEntity.getData().get(0).getOrder_status() == 5) {//已评价
            tvServiceorderdetailStatus.setText("已评价");
            tvServiceorderdetailRight.setText("删除订单");
            tvServiceorderdetailRight.setBackgroundResource(R.drawable.button_cornner_radius_red);
            tvServiceorderdetailRight.setTextColor(instance.getResources().getColor(R.color.red));
            tvServiceorderdetailRight.setVisibility(View.VISIBLE);
            tvServiceorderdetailCenter.setVisibility(View.GONE);
            tvServiceorderdetailRight.setClickable(true);
            tvAfter.setVisibility(View.VISIBLE);
            tvAfter.setText("申请售后");
            tvAfter.setClickable(true);
        } else if (shopOrderEntity.getData().get(0).getOrder_status() == 6) {//已取消服务
            tvServiceorderdetailStatus.setText("已取消服务");
            tvServiceorderdetailRight.setVisibility(View.VISIBLE);
            tvServiceorderdetailRight.setText("删除订单");
            tvServiceorderdetailRight.setBackgroundResource(R.drawable.button_cornner_radius_red);
            tvServiceorderdetailRight.setTextColor(instance.getResources().getColor(R.color.red));
            tvServiceorderdetailRight.setClickable(true);
            tvServiceorderdetailCenter.setVisibility(View.GONE);
        } else if (shopOrderEntity.getData().get(0).getOrder_status() == 7) {//已拒绝
            tvServiceorderdetailStatus.setText("已拒绝");
            tvServiceorderdetailRight.setVisibility(View.GONE);
            tvServiceorderdetailCenter.setVisibility(View.GONE);
        } else if (shopOrderEntity.getData().get(0).getOrder_status() == 9) {//订单失效
            tvServiceorderdetailStatus.setText("订单已失效");//隐藏按钮
            tvServiceorderdetailRight.setVisibility(View.GONE);
            tvServiceorderdetailCenter.setVisibility(View.GONE);
        } else if (shopOrderEntity.getData().get(0).getOrder_status() == 10) {//售后中
            tvServiceorderdetailStatus.setText("售后中");
            tvServiceorderdetailRight.setVisibility(View.GONE);
            tvServiceorderdetailCenter.setVisibility(View.GONE);
        } else if (shopOrderEntity.getData().get(0).getOrder_status() == 11) {//售后完成
            tvServiceorderdetailStatus.setText("售后完成");
            tvServiceorderdetailRight.setVisibility(View.GONE);
            tvServiceorderdetailCenter.setVisibility(View.GONE);
        }
        //左侧按钮的点击事件
        tvServiceorderdetailLeft.setOnClickListener(leftonClickListener);
        //中间按钮的点击事件
        tvServiceorderdetailCenter.setOnClickListener(centeronClickListener);
        //右边按钮的单击事件
        tvServiceorderdetailRight.setOnClickListener(rightonClickListener);
        //售后点的单击事件
        tvAfter.setOnClickListener(afterOnClickListener);
    }


    /**
     * 初始化标题栏
     */
    private void initView() {
        // Called from onCreate after binding; it sets the fixed title text and its colour.
        textTitle.setText("订单详情");
        textTitle.setTextColor(instance.getResources().getColor(R.color.text_bg1));
    }

    /**
     * 返回键和 查看信息按钮
     * @param view
     */
    @OnClick({R.id.relative_back,R.id.llServiceDetails})
    public void onClick(View view) {
        // Handles the two views wired in the generated binder. Any other id falls through and does
        // nothing.
        switch (view.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.llServiceDetails://查看信息
                // Before the detail has loaded, or when it came back with no entries, a tap on the
                // service row does nothing.
                if (shopOrderEntity == null || shopOrderEntity.getData() == null || shopOrderEntity.getData().isEmpty()) {
                    break;
                }
                // id stays -1 when goods_info is empty. Otherwise every pass of the loop reads
                // item 0, so id ends as the first item's goods id; for example, goods ids 15 and
                // 22 give 15.
                int id=-1;
                List<ShopOrderEntity.DataBean.GoodsInfoBean> goodsInfoBeen=shopOrderEntity.getData().get(0).getGoods_info();
                for(int i=0;i<goodsInfoBeen.size();i++){
                    id=goodsInfoBeen.get(0).getGoodsId();
                }
                // A positive id opens ServiceDetailActivity with that id as the extra id. An id of
                // 0 or -1 shows a dialog saying the merchant has cancelled the service.
                if(id>0){
                    Intent intent = new Intent(instance,ServiceDetailActivity.class);
                    intent.putExtra("id",id);
                    startActivity(intent);
                }else{
                    // A new dialog is built on each tap and stored, so that its OK listener
                    // dismisses the one that is currently showing.
                    customDialog=new CustomDialog(instance);
                    customDialog.setTitle("服务详情");
                    customDialog.setContent("非常抱歉，商家已取消该服务啦");
                    customDialog.setOKButton("确认", new View.OnClickListener(){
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
     * 左侧按钮的点击事件
     * 呼叫商家电话
     **/
    View.OnClickListener leftonClickListener = new View.OnClickListener() {
        // Shows web_tel in the prompt; appending an empty string turns a null value into the text
        // null. The call button starts ACTION_CALL with a tel: URI, which Android allows only when
        // the app holds the CALL_PHONE permission.
        @Override
        public void onClick(View v) {
            new AlertDialog(instance).builder().setMsg(shopOrderEntity.getData().get(0).getWeb_tel() + "")
                    .setPositiveButton("呼叫", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //用intent启动拨打电话
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + shopOrderEntity.getData().get(0).getWeb_tel()));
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
     * 中间按钮的点击事件
     * 取消服务
     **/
    View.OnClickListener centeronClickListener = new View.OnClickListener() {
        // Acts only at status 0. Confirming sends next status 6, and jsonChangeorder's success
        // branch for status 0 then switches the screen to the cancelled layout.
        @Override
        public void onClick(View v) {
            if (shopOrderEntity.getData().get(0).getOrder_status() == 0) {//未付款
                //弹出一个对话框提示用户是不是取消自己的订单，如果点击确定则调用网络。取消订单如果点击取消。则什么都不执行
                new AlertDialog(instance).builder().setMsg("确定要取消该订单吗？")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //调用网络
                                jsonChangeorder(shopOrderEntity.getData().get(0).getOrder_id() + "", "6");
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
     * 右侧按钮的点击事件
     * 1、已评价或已取消服务时删除订单
     * 2、待评价时跳转到评价页面
     * 3、商家已服务时完成服务
     * 4、未付款时提示还不能支付
     * */
    View.OnClickListener rightonClickListener = new View.OnClickListener() {
        // The checks are separate ifs that each read the current status. Status 5 or 6 asks before
        // deleting; 4 stores the entry in MyApplication, opens CommentActivity and closes this
        // screen; 3 requests the next status; 0 only shows a toast. Other statuses do nothing.
        @Override
        public void onClick(View v) {

            if (shopOrderEntity.getData().get(0).getOrder_status() == 6 || shopOrderEntity.getData().get(0).getOrder_status() == 5) {
                //已评价或已取消服务时，弹出对话框，提示用户是不是删除订单
                new AlertDialog(instance).builder().setMsg("确定要删除该订单吗？")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //调用网络
                                deleteOrders(shopOrderEntity.getData().get(0).getOrder_id() + "");
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
            }
            if (shopOrderEntity.getData().get(0).getOrder_status() == 4) {//立即评价
                //跳转到评价页面
                Intent intent = new Intent(instance, CommentActivity.class);
                // The order entry reaches CommentActivity through the application object, and only
                // buy_type travels in the intent.
                MyApplication.getIntence(instance).setShopOrderEntity(shopOrderEntity.getData().get(0));
                intent.putExtra("ordertype",buy_type);
                startActivity(intent);
                finish();
            }
            if (shopOrderEntity.getData().get(0).getOrder_status() == 3) {//完成服务
                //点击完成服务通过网络改变状态
                jsonChangeorder(shopOrderEntity.getData().get(0).getOrder_id() + "", shopOrderEntity.getData().get(0).getOrder_status() + 1 + "");
            }
            if (shopOrderEntity.getData().get(0).getOrder_status() == 0) {
                ToastUtil.show(instance,"亲~还不能支付哟");
            }
        }
    };

    /**
     * 1、获取用户Id
     * 2、获取key
     * 3、拼接路径并提交订单的下一个状态
     */

    private  void jsonChangeorder(String orderid,String next_status){
        // user_id comes from the preferences here, not from the intent. For example, order 34 with
        // next status 6 gives Config.changeorderstatusurl followed by
        // /user_id/u/key/k/order_id/34/next_status/6.html.
        SharedPreferences MyPreferences = getSharedPreferences(Config.PREFERENCES_NAME, Context.MODE_PRIVATE);
        String user_id= MyPreferences.getString("user_id", "");
        String key= MyPreferences.getString("key", "");
        String url = Config.changeorderstatusurl+"/user_id/"+user_id+"/key/"+key+"/order_id/"+orderid+"/next_status/"+next_status+".html";
        HttpUtils httpUtils=new HttpUtils().configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                dialog = new LoadingDialog(instance, "请稍候");
                dialog.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                //关闭dialog
                dialog.dismiss();
                try {
                    //解析json数据
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    int code = jsonObject.optInt("error");
                    String msg = jsonObject.optString("message");
                    String data = jsonObject.optString("data");
                    // The server message is shown in both cases. On success the entity and the
                    // views are updated in place instead of being fetched again, and only the two
                    // starting statuses that callers send, 0 and 3, are handled.
                    if(code==0){
                        ToastUtil.show(instance,msg);
                        //当订单的状态是未支付的状态
                        if(shopOrderEntity.getData().get(0).getOrder_status()==0){
                            shopOrderEntity.getData().get(0).setOrder_status(6);
                            tvServiceorderdetailStatus.setText("已取消服务");
                            tvServiceorderdetailRight.setVisibility(View.VISIBLE);
                            tvServiceorderdetailRight.setText("删除订单");
                            tvServiceorderdetailRight.setBackgroundResource(R.drawable.button_cornner_radius_red);
                            tvServiceorderdetailRight.setTextColor(instance.getResources().getColor(R.color.red));
                            tvServiceorderdetailRight.setClickable(true);
                            tvServiceorderdetailCenter.setVisibility(View.GONE);
                        }else if(shopOrderEntity.getData().get(0).getOrder_status()==3){//当商家已服务的时候
                            // Status 3 becomes 4, so the next tap on the right button reads 4 and
                            // opens CommentActivity. The left button is hidden here, and the
                            // after-sales button keeps its state.
                            shopOrderEntity.getData().get(0).setOrder_status(4);
                            tvServiceorderdetailStatus.setText("待评价");
                            tvServiceorderdetailRight.setText("立即评价");
                            tvServiceorderdetailRight.setBackgroundResource(R.drawable.button_cornner_radius_blue);
                            tvServiceorderdetailRight.setTextColor(instance.getResources().getColor(R.color.blue));
                            tvServiceorderdetailRight.setVisibility(View.VISIBLE);
                            tvServiceorderdetailLeft.setVisibility(View.GONE);
                        }
                    }else{
                        ToastUtil.show(instance,msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Closes the dialog that onStart stored and reports the error through
                // ConfigErrorInfo; the status and the views stay unchanged.
                dialog.dismiss();
                ConfigErrorInfo.getError(instance,e);
            }
        });
    }

    /**
     * 点击售后
     * 跳转到售后页面，传入手机号和订单号
     * **/
    View.OnClickListener afterOnClickListener=new View.OnClickListener() {
        // Passes the mobile number under the key moblie, spelled exactly as given. The order_id
        // extra has whatever type getOrder_id returns.
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getApplicationContext(), OptionActivity.class);
            intent.putExtra("moblie",shopOrderEntity.getData().get(0).getMobile());
            intent.putExtra("order_id",shopOrderEntity.getData().get(0).getOrder_id());
            startActivity(intent);
        }
    };

    //删除订单
    private void deleteOrders(String orderid) {

        // Reads user_id and key from the preferences, as jsonChangeorder does. For example, order
        // 34 gives Config.deleteorderurl followed by /user_id/u/key/k/order_id/34.html.
        SharedPreferences MyPreferences = getSharedPreferences(Config.PREFERENCES_NAME, Context.MODE_PRIVATE);
        String user_id = MyPreferences.getString("user_id", "");
        String key = MyPreferences.getString("key", "");
        String url = Config.deleteorderurl + "/user_id/" + user_id + "/key/" + key + "/order_id/" + orderid + ".html";
        HttpUtils httpUtils = new HttpUtils().configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                //显示dialog
                dialog = new LoadingDialog(instance, "正在删除订单");
                dialog.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                //关闭dialog
                dialog.dismiss();
                try {
                    //解析json数据
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    int code = jsonObject.optInt("error");
                    String msg = jsonObject.optString("message");
                    String data = jsonObject.optString("data");
                    // Error 0 finishes this screen first, and the toast is then shown with the
                    // finished activity as its context. Any other code keeps the screen open and
                    // shows only the message.
                    if (code == 0) {
                        finish();
                        ToastUtil.show(instance, msg);
                    } else {
                        ToastUtil.show(instance, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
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
