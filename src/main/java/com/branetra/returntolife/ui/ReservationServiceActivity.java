/*
 * Lets a user book a service, choose a payment method and pay for the resulting order. onCreate
 * binds views, starts a one-shot location lookup that pre-fills the address, and shows the service
 * details passed in the launching intent. Submitting validates the form and POSTs it; a successful
 * JSON reply fills dataBean with the order number, amount and title, which then drive Alipay,
 * WeChat or wallet payment according to paystyle. paystyle starts as Alipay and is replaced only
 * by the result of ChoosePayActivity in onActivityResult. Every payment path finishes this screen.
 */
package com.branetra.returntolife.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.branetra.returntolife.R;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.entity.ReservationEntity;
import com.branetra.returntolife.pay.PayBao;
import com.branetra.returntolife.util.ConfigErrorInfo;
import com.branetra.returntolife.wight.LoadingDialog;
import com.branetra.returntolife.wight.TimeDialog.DateChooseWheelViewDialog;
import com.branetra.returntolife.wxapi.WXPayEntryActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约服务
 */
public class ReservationServiceActivity extends Activity {
    private String TAG = "ReservationServiceActivity";
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.text_title_save)
    TextView textTitleSave;
    @Bind(R.id.edit_reservation_name)
    EditText editReservationName;
    @Bind(R.id.edit_reservation_phone)
    EditText editReservationPhone;
    @Bind(R.id.edit_reservation_time)
    TextView editReservationTime;
    @Bind(R.id.edit_reservation_address)
    EditText editReservationAddress;
    @Bind(R.id.text_reservation_ding)
    TextView textReservationDing;
    @Bind(R.id.tv_service_remark)
    EditText etRemark;
    @Bind(R.id.ll_order_time)
    LinearLayout llTime;
    @Bind(R.id.im_service_avator)
    ImageView imAvator;
    @Bind(R.id.tv_service_title)
    TextView tvTitle;
    @Bind(R.id.tv_service_price)
    TextView tvPrice;
    @Bind(R.id.tv_service_type)
    TextView tvType;
    @Bind(R.id.iv_pay)
    ImageView ivPay;
    @Bind(R.id.tv_paytext)
    TextView tvPaytext;
    @Bind(R.id.tvservicemoney)
    TextView tvservicemoney;   //占总金额几成

    private String address;
    /**
     * Set by the time picker callback; submission reads the time field's text instead.
     */
    private String times;  //时间
    /**
     * Empty until initjson fills it from the order reply; the payment branches read its order
     * number, amount and title.
     */
    private ReservationEntity.DataBean dataBean;//订单的信息

    private Activity instance;
    /**
     * Service id from the intent extra service_id, defaulting to -1 when absent; sent as the id
     * body parameter.
     */
    private int ServicrId;
    private LoadingDialog dialog;
    /**
     * Longitude and Latitude are written only by a successful location callback.
     */
    private double Longitude;//经度
    private double Latitude;//纬度
    private LocationClient locationClient = null;
    /**
     * Codes must match both the payment body parameter and the branches in makeAppointment: "1"
     * Alipay, "2" WeChat, "3" wallet.
     */
    private String paystyle="1"; //支付方式   1 支付宝   2微信  3钱包支付

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_service);
        // Binding must precede initLocations and initView because both touch bound views; instance
        // must be set before initView reads resources through it.
        ButterKnife.bind(this);
        instance = this;
        // Created once here so the network callbacks can fill it without a null check.
        dataBean = new ReservationEntity.DataBean();
        initLocations();
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The location listener stops the client after a good fix, so it may already be stopped;
        // the check avoids stopping it twice.
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
        super.onDestroy();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        textTitle.setText("预约服务");
        textTitle.setTextColor(instance.getResources().getColor(R.color.text_bg1));
        textTitleSave.setText("须知");
        textTitleSave.setTextColor(instance.getResources().getColor(R.color.blue));
    }

    /**
     * All values come from the launching intent; only the image, title, price and type are guarded
     * against missing extras.
     */
    private void initData() {
        String imUr = getIntent().getStringExtra("ServiceImg");
        String title = getIntent().getStringExtra("title");
        String price = getIntent().getStringExtra("price");
        String type = getIntent().getStringExtra("type");
        String percent = getIntent().getStringExtra("percent");
        String paying_amount = getIntent().getStringExtra("paying_amount");
        // percent and paying_amount are concatenated unchecked, so a missing extra appears as the
        // text null in these labels.
        tvservicemoney.setText(instance.getResources().getText(R.string.reservice) + percent + "作为订金");
        textReservationDing.setText("￥" + paying_amount);
        ServicrId = getIntent().getIntExtra("service_id", -1);
        if (imUr != null) {
            // The intent gives a relative image path, which is appended to Config.path to form the
            // URL.
            ImageLoader.getInstance().displayImage(Config.path + imUr, imAvator);
        }
        if (title != null) {
            tvTitle.setText(title);
        }
        if (price != null) {
            tvPrice.setText("￥" + price);
        }
        if (type != null) {
            // Only type "1" means on-site service; any other value, e.g. "2", is shown as in-store
            // service.
            tvType.setText("1".equals(type) ? "上门服务" : "到店服务");
        }
    }

    /**
     * Matches the four ids the view binder wires to this method.
     */
    @OnClick({R.id.relative_back,
            R.id.btn_reservation_service,
            R.id.edit_reservation_time,
            R.id.relative_pay
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relative_pay:
                // Request code 1 is the one onActivityResult checks before reading the chosen
                // payment style.
                Intent payIntent=new Intent(instance,ChoosePayActivity.class);
                payIntent.putExtra("type","1");
                startActivityForResult(payIntent,1);
                break;
            case R.id.relative_back:
                finish();
                break;
            case R.id.btn_reservation_service:
                //提交数据
                SharedPreferences MyPreferences = instance.getSharedPreferences(Config.PREFERENCES_NAME, Context.MODE_PRIVATE);
                // Missing credentials default to empty strings and are still sent; the server
                // decides how to reply.
                String user_id = MyPreferences.getString("user_id", "");
                String key = MyPreferences.getString("key", "");
                String consignee = editReservationName.getText().toString().trim();
                String mobil = editReservationPhone.getText().toString().trim();
                String app_time = editReservationTime.getText().toString().trim();
                String remark = etRemark.getText().toString().trim();
                String addresses = editReservationAddress.getText().toString().trim();
                // Checks run in the order name, phone, time, address, and the first empty field
                // shows its toast and stops submission; the remark may be empty.
                if (TextUtils.isEmpty(consignee)) {
                    Toast.makeText(getApplicationContext(), R.string.input_name, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(mobil)) {
                    Toast.makeText(getApplicationContext(), R.string.input_phone, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(app_time)) {
                    Toast.makeText(getApplicationContext(), R.string.input_time, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(addresses)) {
                    Toast.makeText(getApplicationContext(), R.string.input_address, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Dismissing any earlier dialog before replacing the reference keeps a repeated
                // submit from leaving an unreachable dialog on screen.
                if (dialog != null) {
                    dialog.dismiss();
                }
                dialog = new LoadingDialog(instance, "正在提交");
                dialog.show();
                // The dialog stays up until makeAppointment's success or failure callback
                // dismisses it.
                makeAppointment(user_id, key, ServicrId, consignee, mobil, addresses, app_time, remark);
                break;
            case R.id.edit_reservation_time:
                //选择预约时间
                DateChooseWheelViewDialog dateChooseWheelViewDialog = new DateChooseWheelViewDialog(
                        this, new DateChooseWheelViewDialog.DateChooseInterface() {
                    @Override
                    public void getDateTime(String time, boolean longTimeChecked) {
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                        formatter.format(curDate);
                        // The chosen string is shown as-is in the time field, which is what
                        // submission later reads and sends as app_time.
                        times = time;
                        editReservationTime.setText(time);
                    }
                });
                dateChooseWheelViewDialog.setDateDialogTitle("预约时间");
                dateChooseWheelViewDialog.showDateChooseDialog();
                break;
        }
    }

    /**
     * 获取定位信息
     */
    private void initLocations() {
        // Uses the application context so the client does not hold this activity; onDestroy still
        // stops it.
        locationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);//是否打开GPS
        // Requests coordinates in Baidu's bd09ll system.
        option.setCoorType("bd09ll");//设置返回值的坐标类
        option.setProdName("ReturnToLife");//设置产品线名称
        option.setIsNeedAddress(true);//是否需要地址信息
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation bdLocation) {

                // Double's string form switches to scientific notation for magnitudes under 0.001
                // (zero aside) or 10^7 and above, so for example a longitude printing as 1.0E-4
                // counts as a failed fix, as does a null location.
                if (bdLocation == null || (bdLocation.getLongitude() + "").contains("E") || (bdLocation.getLatitude() + "").contains("E")) {
                    Toast.makeText(instance, "定位失败，请重试", Toast.LENGTH_SHORT).show();
                } else {
                    Longitude = bdLocation.getLongitude();
                    Latitude = bdLocation.getLatitude();
                    // Overwrites whatever the user has typed in the address field with city,
                    // district and street.
                    address = bdLocation.getCity() + bdLocation.getDistrict() + bdLocation.getStreet();//获取定位地址名称
                    editReservationAddress.setText(address);
                    // Stopping after the first accepted fix means later movement does not
                    // overwrite the address; failed fixes leave the client running for another
                    // try.
                    if (locationClient!=null&&locationClient.isStarted()){
                        locationClient.stop();
                    }
                }
            }
        });
        // start connects the client and requestLocation asks for a fix immediately.
        locationClient.start();
        locationClient.requestLocation();
    }

    /**
     * 提交预约服务
     *
     * @param user_id  用户Id
     * @param key      秘钥
     * @param id       服务Id
     * @param consignee 联系人
     * @param mobile    联系方式
     * @param address   服务地址
     * @param app_time   服务时间
     * @param remark     备注
     */
    private void makeAppointment(String user_id, String key, int id, String consignee, String mobile,
                                 String address, String app_time, String remark) {
        // The order is created server-side with the chosen payment code; the reply must carry the
        // order details the payment step needs.
        String url = Config.addServiceUrl;
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("user_id", user_id);
        rp.addBodyParameter("key", key);
        rp.addBodyParameter("id", String.valueOf(id));
        rp.addBodyParameter("consignee", consignee);
        rp.addBodyParameter("mobile", mobile);
        rp.addBodyParameter("address", address);
        rp.addBodyParameter("app_time", app_time);
        rp.addBodyParameter("remark", remark);
        rp.addBodyParameter("payment",paystyle);//支付方式
        // A cache expiry of 0 keeps a repeated POST from being answered with a cached reply.
        HttpUtils httpUtils = new HttpUtils().configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, rp, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Any reply initjson rejects ends here with only the dialog dismissed; initjson
                // has already shown the server message when the error code is non-zero.
                if (initjson(responseInfo.result)) {
                     // The order title is passed as both subject and body of the Alipay request;
                     // either outcome opens a result screen with the same extras and finishes this
                     // activity.
                     if (paystyle.equals("1")){
                         //支付宝支付
                         new PayBao(instance).pay(dataBean.getTitle(), dataBean.getTitle(), dataBean.getPaying_amount(), dataBean.getOrder_sn(), new PayBao.OnBaoLisener() {
                             @Override
                             public void success(String msg) {
                                 Intent intent = new Intent(instance, OrderSuccessActivity.class);
                                 intent.putExtra("type", "3");//服务订单
                                 intent.putExtra("order_sn", dataBean.getOrder_sn());//订单号
                                 intent.putExtra("paying_amount", dataBean.getPaying_amount());//支付金额
                                 intent.putExtra("paystyle", paystyle);//支付方式
                                 intent.putExtra("paytitle", dataBean.getTitle());
                                 startActivity(intent);
                                 finish();
                             }

                             @Override
                             public void faile(String msg) {
                                 Intent intent = new Intent(instance, OrderFaileActivity.class);
                                 intent.putExtra("type", "3");//服务订单
                                 intent.putExtra("order_sn", dataBean.getOrder_sn());//订单号
                                 intent.putExtra("paying_amount", dataBean.getPaying_amount());//支付金额
                                 intent.putExtra("paystyle", paystyle);//支付方式
                                 intent.putExtra("paytitle", dataBean.getTitle());
                                 startActivity(intent);
                                 finish();
                             }
                         });
                     }else if (paystyle.equals("3")){
                         //钱包支付
                         Intent intent = new Intent(instance, OrderSuccessActivity.class);
                         // Wallet payment needs no client-side payment step, so the success screen
                         // opens directly after the order is created.
                         intent.putExtra("type", "3");//服务订单
                         intent.putExtra("order_sn", dataBean.getOrder_sn());//订单号
                         intent.putExtra("paying_amount", dataBean.getPaying_amount());//支付金额
                         intent.putExtra("paystyle", paystyle);//支付方式
                         intent.putExtra("paytitle", dataBean.getTitle());
                         startActivity(intent);
                         finish();
                     }else if (paystyle.equals("2")){
                         //微信支付
                         Intent wechaIntent=new Intent(instance, WXPayEntryActivity.class);
                         // The WeChat entry activity receives the order data and performs the
                         // payment itself; type "1" marks a life service and orderType service
                         // distinguishes it from goods.
                         wechaIntent.putExtra("payType","toPay");
                         wechaIntent.putExtra("type","1"); //类型 1.生活服务 2商品订单
                         wechaIntent.putExtra("orderType", "service"); //定单类型 service 服务 goods 普通商品
                         wechaIntent.putExtra("order_sn", dataBean.getOrder_sn());//订单号
                         wechaIntent.putExtra("paying_amount", dataBean.getPaying_amount());//支付金额
                         wechaIntent.putExtra("paystyle", paystyle);//支付方式
                         wechaIntent.putExtra("paytitle", dataBean.getTitle());
                         startActivity(wechaIntent);
                         finish();
                     }
                }
            }

            // Network or HTTP errors are reported through ConfigErrorInfo; the form stays filled
            // so the user can submit again.
            @Override
            public void onFailure(HttpException e, String s) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // 错误信息
                ConfigErrorInfo.getError(instance, e);
            }
        });

    }

    /**
     * 解析数据
     *
     * @param json
     */
    private boolean initjson(String json) {
        // Returns true only when error is 0 and data holds a parsable object; any missing error or
        // message key, or malformed data, lands in the catch and returns false.
        try {
            JSONObject js = new JSONObject(json);
            int error = js.getInt("error");//0成功  1失败
            String message = js.getString("message");
            // A non-zero error shows the server's message and then falls through to return false.
            if (error != 0) {
                Toast.makeText(instance, message, Toast.LENGTH_SHORT).show();
            }
            if (error == 0) {
                // getString also returns a nested object as its JSON text, which is parsed again
                // below; an empty string skips parsing and returns false.
                String data = js.getString("data");
                if (!"".equals(data)&&data!=null){
                    JSONObject jsonObject = new JSONObject(data);
                    // optString yields an empty string for a missing key, so a reply like
                    // {"error":0,"message":"ok","data":{"order_sn":"A1"}} succeeds with an empty
                    // amount and title.
                    dataBean.setOrder_id(jsonObject.optString("order_id"));
                    dataBean.setOrder_sn(jsonObject.optString("order_sn"));
                    dataBean.setPaying_amount(jsonObject.optString("paying_amount"));//金额
                    dataBean.setTitle(jsonObject.optString("title"));//描述
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 界面跳转回来
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled choice, or any other request code, leaves paystyle and the payment display
        // unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==RESULT_OK&&requestCode==1) {
            paystyle= data.getStringExtra("paystyle");
            // Any value other than "1" or "2" is displayed as wallet, though the payment branches
            // act only on "1", "2" and "3".
            if (paystyle.equals("1")){
                ivPay.setImageResource(R.drawable.zhipay);
                tvPaytext.setText("支付宝");
                tvPaytext.setTextColor(instance.getResources().getColor(R.color.blue));
            }else if (paystyle.equals("2")){
                ivPay.setImageResource(R.drawable.wechatpay);
                tvPaytext.setText("微信支付");
                tvPaytext.setTextColor(instance.getResources().getColor(R.color.greens));
            }else {
                ivPay.setImageResource(R.drawable.pursepay);
                tvPaytext.setText("钱包");
                tvPaytext.setTextColor(instance.getResources().getColor(R.color.greys));
            }
        }
    }
}
