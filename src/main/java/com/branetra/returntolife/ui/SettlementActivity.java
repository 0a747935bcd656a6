/*
 * Checkout screen for one shop's cart. On creation it asks the server for the delivery address and
 * store coordinates and measures the distance between them. Only when that reply arrives does it
 * request the goods, address and prices for that distance, and it fills the views from them.
 * Payment method and delivery address choices come back through onActivityResult and are kept in
 * fields. The submit button posts them with the freight from the checkout reply to create an
 * order, and a successful order hands its details to a payment or result screen and closes this
 * one.
 */
package com.branetra.returntolife.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.branetra.returntolife.R;
import com.branetra.returntolife.adapter.SettlementAdapter;
import com.branetra.returntolife.application.MyApplication;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.dao.DistanceDao;
import com.branetra.returntolife.dao.OrderSuccessDao;
import com.branetra.returntolife.dao.SettlementDao;
import com.branetra.returntolife.entity.DistanceEntity;
import com.branetra.returntolife.entity.SettlementEntity;
import com.branetra.returntolife.entity.SuccessorderEntity;
import com.branetra.returntolife.util.ConfigErrorInfo;
import com.branetra.returntolife.util.ToastUtil;
import com.branetra.returntolife.wight.AlertDialog;
import com.branetra.returntolife.wight.CustomListView;
import com.branetra.returntolife.wight.LoadingDialog;
import com.branetra.returntolife.wxapi.WXPayEntryActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//结算
public class SettlementActivity extends Activity {

    /**
     * Filled by SettlementActivity$$ViewBinder during ButterKnife.bind in onCreate; each is null
     * before that call.
     */
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.setlement_listview)
    CustomListView setlementListview;
    @Bind(R.id.text_phone)
    TextView textPhone;
    @Bind(R.id.tvsettleName)
    TextView tvsettleName;
    @Bind(R.id.tvsettleAddress)
    TextView tvsettleAddress;
    @Bind(R.id.tv_freights)
    TextView tvFreight;
    @Bind(R.id.tv_accountmoney)
    TextView tvAccountmoney;
    @Bind(R.id.tv_fuaccountmoney)
    TextView tvFuaccountmoney;
    @Bind(R.id.iv_pay)
    ImageView ivPay;
    @Bind(R.id.tv_paytext)
    TextView tvPaytext;


    private SettlementAdapter adapter;
    private String TAG = "SettlementActivity";
    private Activity instance;
    /**
     * Goods rows handed to the adapter, replaced by the goods list of each successful checkout
     * reply.
     */
    private List<SettlementEntity.DataBean.GoodsListBean> list;
    private String shopRecId;
    /**
     * Boxed and left null until a checkout reply carries an out_side_city block; jsoncommit sends
     * it as shipping_fee.
     */
    private Double freight;
    /**
     * takeName through takeDistrict hold the delivery details jsoncommit sends; jsonGetSettlement
     * fills them from the reply's address block and resultAddress from the application's address,
     * so whichever ran last wins.
     */
    private String takeName;
    private String moblie;
    private String takeaddress;
    private String takeProvance;
    private String takeCity;
    private String takeDistrict;
    private String shopId;
    /**
     * Shared by all three requests: created in onCreate before the first one and replaced by a new
     * instance when an order is submitted.
     */
    private LoadingDialog dialog;
    /**
     * Written by initcommit and read straight after by jsoncommit's success path to fill the next
     * screen's extras.
     */
    private SuccessorderEntity.DataBean successEntity;
    private SettlementEntity.DataBean dataBean;
    private OrderSuccessDao orderSuccessDao;
    private int storeProvice = -1;
    private DistanceDao distanceDao;
    /**
     * Written by initjson from each accepted distance reply.
     */
    private DistanceEntity.DataBean distanceEntity;
    /**
     * Created only in the no-store branch of the distance reply; a request code 3 result dismisses
     * it.
     */
    private AlertDialog alertDialog;
    /**
     * Payment method code sent as payment; "1" until onActivityResult changes it, where "1", "2"
     * and any other value pick three different icons and labels.
     */
    private String paystyle = "1";
    private SettlementDao settlementDao;
    private MyApplication myApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement);
        // Must precede initView, which writes to textTitle and setlementListview.
        ButterKnife.bind(this);
        instance = this;
        myApplication = (MyApplication) getApplicationContext();
        list = new ArrayList<>();
        // Placeholder until initgetjson replaces it with the data of a successful checkout reply.
        dataBean = new SettlementEntity.DataBean();
        orderSuccessDao = new OrderSuccessDao();
        distanceDao = new DistanceDao();
        settlementDao = new SettlementDao();
        //获得商家id
        shopId = getIntent().getStringExtra("shopid");
        //购物车id
        shopRecId = getIntent().getStringExtra("shopRecId");
        initView();
        dialog = new LoadingDialog(instance, "正在加载");
        dialog.show();
        // The loading dialog shown just above is dismissed by the failure callback here, by a
        // rejected or unreadable distance reply, or by either callback of jsonGetSettlement, which
        // this call chains into once the distance is known.
        jsonTopointDistance(shopId);

    }

    // 初始化控件
    private void initView() {

        textTitle.setText("结算");
        textTitle.setTextColor(instance.getResources().getColor(R.color.text_bg1));
        // The adapter starts on this empty list; later goods reach it through updata with the
        // reply's list rather than by adding to this one.
        adapter = new SettlementAdapter(instance, list);
        setlementListview.setAdapter(adapter);
        setlementListview.setHaveScrollbar(false);

    }

    /**
     * The four ids here are the four click bindings of the view binder; request code 1 is for the
     * payment method and 2 for an address picked from this screen, both decoded in
     * onActivityResult.
     */
    @OnClick({R.id.relative_back, R.id.relative_pay, R.id.relative_settlement_address, R.id.btn_settlement})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.relative_back://返回
                finish();
                break;
            case R.id.relative_pay:
                Intent intent1 = new Intent(instance, ChoosePayActivity.class);
                intent1.putExtra("type", "1");
                startActivityForResult(intent1, 1);
                break;
            case R.id.relative_settlement_address://选择收货地址
                Intent intent = new Intent(instance, AddressActivity.class);
                intent.putExtra("addressresult", "true");
                intent.putExtra("address", "takedelivery");
                startActivityForResult(intent, 2);
                break;
            case R.id.btn_settlement:
                // Requires the last checkout reply to have carried an address block; the take
                // fields sent are the ones held at the moment of the tap.
                if (dataBean != null && dataBean.getAddress_info() != null) {

                    jsoncommit(shopRecId, shopId, takeName, moblie, takeaddress, takeProvance, takeCity, takeDistrict);

                } else {
                    ToastUtil.show(instance, "请选择收货地址");
                }
                break;
        }

    }

    /**
     * Only RESULT_OK results are handled, so a cancelled picker leaves every field as it was; the
     * request codes are distinct, so at most one branch runs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                // For example a result carrying "2" shows the second icon and label, while any
                // value other than "1" or "2" falls to the last branch; jsoncommit sends the
                // string unchanged.
                paystyle = data.getStringExtra("paystyle");
                if (paystyle.equals("1")) {
                    ivPay.setImageResource(R.drawable.zhipay);
                    tvPaytext.setText("支付宝");
                    tvPaytext.setTextColor(instance.getResources().getColor(R.color.blue));
                } else if (paystyle.equals("2")) {
                    ivPay.setImageResource(R.drawable.wechatpay);
                    tvPaytext.setText("微信支付");
                    tvPaytext.setTextColor(instance.getResources().getColor(R.color.greens));
                } else {
                    ivPay.setImageResource(R.drawable.pursepay);
                    tvPaytext.setText("钱袋");
                    tvPaytext.setTextColor(instance.getResources().getColor(R.color.greys));
                }
            }
            // A code 2 address refreshes only the address fields and views; distance, freight and
            // totals are not requested again.
            if (requestCode == 2) {
                resultAddress();
            }
            // Code 3 comes from the no-store prompt: after taking the address, the prompt is
            // dismissed and the distance query is rerun, which chains into the checkout request to
            // load goods and prices.
            if (requestCode == 3) {
                resultAddress();
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                jsonTopointDistance(shopId);
            }

        }

    }

    /**
     * Copies the address object held by MyApplication into the take fields and the three address
     * views, replacing what the checkout reply set.
     */
    private void resultAddress() {
        MyApplication application = (MyApplication) getApplicationContext();

        takeName = application.getAddressEntity().getConsignee();
        moblie = application.getAddressEntity().getMobile();
        // Parts are joined with no separator: province A, city B, district C and address 12 Road
        // give ABC12 Road.
        takeaddress = application.getAddressEntity().getProvince_name() +
                application.getAddressEntity().getCity_name() +
                application.getAddressEntity().getDistrict_name() +
                application.getAddressEntity().getAddress();
        takeProvance = application.getAddressEntity().getProvince_name();// 保存省份
        takeCity = application.getAddressEntity().getCity_name();// 保存城市
        takeDistrict = application.getAddressEntity().getDistrict_name();// 保存地区
        tvsettleName.setText(application.getAddressEntity().getConsignee());
        textPhone.setText(application.getAddressEntity().getMobile());
        tvsettleAddress.setText(application.getAddressEntity().getProvince_name() +
                application.getAddressEntity().getCity_name() +
                application.getAddressEntity().getDistrict_name() +
                application.getAddressEntity().getAddress());
    }

    //调距离接口
    private void jsonTopointDistance(final String shopId) {
        // user_id and key come from the private preferences file named by Config.PREFERENCES_NAME
        // and travel in the URL path.
        SharedPreferences MyPreferences = instance.getSharedPreferences(
                Config.PREFERENCES_NAME, Activity.MODE_PRIVATE);
        String user_id = MyPreferences.getString("user_id", "");
        String key = MyPreferences.getString("key", "");
        // With user_id 12 and shopId 7, the text after Config.twoPointDistance is
        // /user_id/12/key/, then the key, then /shang_id/7.html.
        String url = Config.twoPointDistance
                + "/user_id/"
                + user_id
                + "/key/"
                + key
                + "/shang_id/"
                + shopId + ".html";

        // A cache expiry of 0 keeps HttpUtils from answering this GET with a cached reply, so each
        // call reaches the server.
        HttpUtils httpUtils = new HttpUtils().configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                // initjson returns true only when the reply parses and its error value is 0,
                // having set distanceEntity first.
                if (initjson(responseInfo.result)) {

                    // A reply without a store block takes the prompt branch, which leaves the
                    // loading dialog up behind the prompt until a later reply dismisses it or the
                    // screen finishes.
                    if (distanceEntity != null && distanceEntity.getStore() != null) {
                        storeProvice = distanceEntity.getStore().getProvince();
                        // Coordinates arrive as strings and are parsed with Double.valueOf; pt1 is
                        // the delivery address and pt2 the store.
                        LatLng pt1 = new LatLng(Double.valueOf(distanceEntity.getAddress().getLat()),
                                Double.valueOf(distanceEntity.getAddress().getLng()));

                        LatLng pt2 = new LatLng(Double.valueOf(distanceEntity.getStore().getStore_lat()),
                                Double.valueOf(distanceEntity.getStore().getStore_lng()));
                        // The result of DistanceUtil.getDistance divided by 1000: 2500.0 becomes
                        // 2.5, sent as the string 2.5.
                        double distance = DistanceUtil.getDistance(pt1, pt2) / 1000;

                        // The checkout request starts only here, so goods and prices are never
                        // loaded before a distance is known.
                        jsonGetSettlement(shopRecId, shopId, String.valueOf(distance));
                    } else {
                        // Made non-cancelable; the positive button opens the address picker with
                        // request code 3 and the negative one closes this screen.
                        alertDialog = new AlertDialog(instance);
                        alertDialog.builder().setMsg("亲~您还没有收货地址哦")
                                .setPositiveButtons("去设置", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(instance, AddressActivity.class);
                                        intent.putExtra("addressresult", "true");
                                        intent.putExtra("address", "takedelivery");
                                        startActivityForResult(intent, 3);

                                    }
                                }).setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                finish();
                            }
                        }).setCancelable(false);
                        alertDialog.show();
                    }


                } else if (dialog != null) {
                    // Reached for a non-zero error, which initjson has already shown as a toast,
                    // or for an unparseable reply.
                    dialog.dismiss();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {

                if (dialog != null) {
                    dialog.dismiss();
                }
                ConfigErrorInfo.getError(instance, e);
            }
        });

    }

    // 解析json
    private boolean initjson(String result) {
        // Error 0 maps the data string into distanceEntity and returns true; any other code toasts
        // message and returns false. optInt yields 0 when error is missing, so such a reply counts
        // as success, while malformed JSON is caught, toasts nothing, leaves distanceEntity
        // unchanged and returns false.
        boolean bl = false;
        try {
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.optInt("error");
            String msg = jsonObject.optString("message");
            String data = jsonObject.optString("data");
            switch (code) {
                case 0:
                    bl = true;
                    // Overwrites any earlier entity, as on the rerun after a code 3 address pick.
                    distanceEntity = distanceDao.mapperJson(data);

                    break;

                default:
                    Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();

        }

        return bl;

    }


    // 获取购物结算界面数据
    private void jsonGetSettlement(String shopRecId, final String shangId, String distance) {
        // Uses the same credentials as the distance call; with rec_id 5, shop 7 and distance 2.5,
        // the text after Config.checkoutUrl ends /rec_id/5/shang_id/7/distance/2.5.html.
        SharedPreferences MyPreferences = instance.getSharedPreferences(
                Config.PREFERENCES_NAME, Activity.MODE_PRIVATE);
        String user_id = MyPreferences.getString("user_id", "");
        String key = MyPreferences.getString("key", "");
        String url = Config.checkoutUrl
                + "/user_id/"
                + user_id
                + "/key/"
                + key
                + "/rec_id/"
                + shopRecId
                + "/shang_id/"
                + shangId
                + "/distance/"
                + distance + ".html";
        HttpUtils httpUtils = new HttpUtils().configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                // Dismissed before parsing, so the loading dialog closes on every reply that
                // arrives, including rejected or unreadable ones.
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (initgetjson(responseInfo.result)) {

                    // Without a goods list the adapter keeps whatever it showed before and only a
                    // toast appears.
                    if (dataBean.getGoods_list() != null) {
                        list = dataBean.getGoods_list();
                        adapter.updata(list);
                        adapter.notifyDataSetChanged();
                    } else {

                        ToastUtil.show(instance, "还没有商品信息");
                    }
                    // Copies the reply's delivery details into the fields jsoncommit sends and
                    // shows them.
                    SettlementEntity.DataBean.AddressInfoBean addressInfoBean = dataBean.getAddress_info();
                    if (addressInfoBean != null) {
                        takeName = addressInfoBean.getConsignee();
                        moblie = addressInfoBean.getMobile();
                        takeProvance = addressInfoBean.getProvinceName();//保存省份
                        takeCity = addressInfoBean.getCityName();//保存城市
                        takeDistrict = addressInfoBean.getDistrictName();//保存地区
                        String address = addressInfoBean.getAddress();
                        // takeaddress joins all four parts when present, so A, B, C and 12 Road
                        // give ABC12 Road; with the street missing it is ABC, and if any of the
                        // first three is null it keeps its previous value.
                        if (takeProvance != null && takeCity != null && takeDistrict != null && address != null) {
                            takeaddress = takeProvance + takeCity + takeDistrict + address;

                        } else if (takeProvance != null && takeCity != null && takeDistrict != null) {
                            takeaddress = takeProvance + takeCity + takeDistrict;
                        }
                        tvsettleName.setText(takeName == null ? "" : takeName);
                        textPhone.setText(moblie == null ? "" : moblie);
                        tvsettleAddress.setText(takeaddress);
                    }
                    // Without an out_side_city block, freight keeps its earlier value (null on the
                    // first load) and the price views are not updated.
                    SettlementEntity.DataBean.OutSideCityBean outSideCity = dataBean.getOut_side_city();
                    if (outSideCity != null) {
                        tvFreight.setText(dataBean.getOut_side_city().getFee() + "");
                        freight = (double) dataBean.getOut_side_city().getFee();
                        tvAccountmoney.setText(dataBean.getTotal_price());
                        // The payable total is freight plus the parsed total_price: a fee of 8 and
                        // a total_price of 30.5 give 38.5, shown as 38.5.
                        tvFuaccountmoney.setText((freight + Double.valueOf(dataBean.getTotal_price())) + "");
                    }
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                ConfigErrorInfo.getError(instance, e);
            }
        });
    }

    // 解析json
    private boolean initgetjson(String result) {
        // Handles the reply the same way as initjson, except that error 0 replaces dataBean with
        // the mapped data; a malformed reply leaves dataBean as it was and returns false.
        boolean bl = false;
        try {
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.optInt("error");
            String msg = jsonObject.optString("message");
            String data = jsonObject.optString("data");
            switch (code) {
                case 0:
                    bl = true;
                    dataBean = settlementDao.mapperJson(data);

                    break;
                default:
                    Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();

        }

        return bl;

    }

    // 提交结算数据
    private void jsoncommit(String recId, String shangId, String consignee, String mobile, String address, String province, String city, String district) {
        // Posts the order as form body fields to Config.doneUrl, with credentials from the same
        // preferences file as the GET calls.
        SharedPreferences MyPreferences = instance.getSharedPreferences(
                Config.PREFERENCES_NAME, Activity.MODE_PRIVATE);
        String user_id = MyPreferences.getString("user_id", "");
        String key = MyPreferences.getString("key", "");
        String url = Config.doneUrl;

        RequestParams rp = new RequestParams();
        rp.addBodyParameter("user_id", user_id);
        rp.addBodyParameter("key", key);
        rp.addBodyParameter("shang_id", shangId);
        rp.addBodyParameter("consignee", consignee);
        rp.addBodyParameter("mobile", mobile);
        rp.addBodyParameter("address", address);
        // String.valueOf on the boxed freight, so a fee of 8 is sent as 8.0.
        rp.addBodyParameter("shipping_fee", String.valueOf(freight));
        rp.addBodyParameter("payment", paystyle);

        rp.addBodyParameter("rec_id", recId);
        rp.addBodyParameter("province", province);
        rp.addBodyParameter("city", city);
        rp.addBodyParameter("district", district);
        HttpUtils httpUtils = new HttpUtils().configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, rp, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // onStart runs before the result callbacks, so the dismiss calls there can use
                // dialog without a null check; the new instance replaces the earlier one.
                dialog = new LoadingDialog(instance, "正在提交");
                dialog.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {


                dialog.dismiss();
                if (initcommit(responseInfo.result)) {
                    //paystyle   1支付宝 2微信 其他钱袋
                    if (paystyle.equals("2")) {

                        // Payment code 2 opens WXPayEntryActivity with payType toPay, orderType
                        // shop and type 1, and every other code goes to OrderSuccessActivity with
                        // type 2; both carry order_sn, paying_amount, paystyle and paytitle from
                        // successEntity, which initcommit has just set.
                        Intent intent = new Intent(instance, WXPayEntryActivity.class);
                        intent.putExtra("payType", "toPay");
                        intent.putExtra("type", "1");
                        intent.putExtra("orderType", "shop");
                        intent.putExtra("order_sn", successEntity.getOrder_sn());
                        intent.putExtra("paying_amount", successEntity.getPaying_amount());
                        intent.putExtra("paystyle", paystyle);
                        intent.putExtra("paytitle", successEntity.getTitle());
                        startActivity(intent);
                        // Finishing after each hand-off removes this screen from the back stack.
                        finish();
                    } else {
                        Intent intent = new Intent(instance, OrderSuccessActivity.class);
                        intent.putExtra("type", "2");
                        intent.putExtra("order_sn", successEntity.getOrder_sn());
                        intent.putExtra("paying_amount", successEntity.getPaying_amount());
                        intent.putExtra("paystyle", paystyle);
                        intent.putExtra("paytitle", successEntity.getTitle());
                        startActivity(intent);
                        finish();

                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dialog.dismiss();
                ConfigErrorInfo.getError(instance, e);
            }
        });

    }

    // 解析json
    private boolean initcommit(String result) {
        // Error 0 maps data into successEntity, toasts the server's message and returns true;
        // other codes toast the message and return false, and malformed JSON returns false with no
        // toast.
        boolean bl = false;
        try {
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.optInt("error");
            String msg = jsonObject.optString("message");
            String data = jsonObject.optString("data");
            switch (code) {
                case 0:
                    if (data != null) {
                        successEntity = orderSuccessDao.mapperJson(data);
                        ToastUtil.show(instance, msg);
                        bl = true;

                    }
                    break;
                default:
                    Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();

        }

        return bl;

    }

    /**
     * Every back key event, down or up, is consumed and finishes the screen; all other keys go to
     * the default handling.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }

        return super.dispatchKeyEvent(event);
    }


}
