/*
 * Screen for booking an out-of-region delivery. It loads the user's default sender address on
 * creation and lets the user pick a pickup time, sender and receiver addresses and a payment
 * method. It quotes a fee from the typed weight, then submits an order and moves on to the
 * matching payment flow. Address and payment choices come back through onActivityResult, which
 * fills the district, address and province ids that the fee query and submit read. Each request
 * builds a GET URL from path segments using the user_id and key saved in shared preferences, and
 * an init helper parses each JSON reply, returning true only for error code 0. The last fee quote
 * stays in outsizeLogisticEntity and is sent again with the order, and one LoadingDialog field is
 * shared by all requests.
 */
package com.branetra.returntolife.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.returntolife.R;
import com.branetra.returntolife.application.MyApplication;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.dao.DefautAddressDao;
import com.branetra.returntolife.entity.CityLogistickEntity;
import com.branetra.returntolife.entity.DefautAdress;
import com.branetra.returntolife.entity.OutsizeLogisticEntity;
import com.branetra.returntolife.pay.PayBaoCityLogistic;
import com.branetra.returntolife.util.ConfigErrorInfo;
import com.branetra.returntolife.util.ToastUtil;
import com.branetra.returntolife.wight.AlertDialog;
import com.branetra.returntolife.wight.LoadingDialog;
import com.branetra.returntolife.wight.TimeDialog.DateChooseWheelViewDialog;
import com.branetra.returntolife.wxapi.WXPayEntryActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONObject;

/**
 * Description : 区外物流
 */
public class OutsidelogisticActivity extends Activity {

    /**
     * Filled by the view binder when ButterKnife.bind runs in onCreate, and set back to null by
     * its unbind.
     */
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.tvPaytext)
    TextView tvPaytext;
    @Bind(R.id.ivpay)
    ImageView ivpay;
    @Bind(R.id.text_city_address)
    TextView textCityAddress;
    @Bind(R.id.text_city_saddress)
    TextView textCitySaddress;
    @Bind(R.id.text_outsizetime)
    TextView textOutsizetime;
    @Bind(R.id.edit_outsize_weight)
    EditText editOutsizeWeight;
    @Bind(R.id.edit_outsize_count)
    EditText editOutsizeCount;
    @Bind(R.id.tv_outsize_startat)
    TextView tvOutsizeStartat;
    @Bind(R.id.tv_outsize_overweight)
    TextView tvOutsizeOverweight;
    @Bind(R.id.tv_outsize_fee)
    TextView tvOutsizeFee;
    @Bind(R.id.text_title_save)
    TextView textTitleSave;

    private Activity instance;
    /**
     * Holds the most recent successful fee quote; the submit reads base_fee, fee and differ from
     * here, not from the labels.
     */
    private OutsizeLogisticEntity.DataBean outsizeLogisticEntity;
    private DefautAdress.DataBean defautAdressEntity;
    /**
     * Shared by every request, so a new request may dismiss a dialog that an earlier one opened.
     */
    private LoadingDialog dialog;
    private DefautAddressDao defautAddressDao;

    /**
     * Payment choice code: 1 Alipay, 2 WeChat Pay, anything else the purse. It starts as 1 until
     * the payment screen returns another value.
     */
    private String paystyle = "1";
    private String TAG = "result";
    /**
     * District ids of the sender and receiver. A value of 0 means that side has not been set yet,
     * and equal non-zero values mean both ends are in the same district.
     */
    private int consignmentId, takeDeliveryId;
    /**
     * Address ids sent to the server as start_id and end_id when the order is submitted.
     */
    private int takeDeliveryAddressId, consignmentAddressId;
    /**
     * Receives the order number and title from the submit reply; the payment steps read both.
     */
    private CityLogistickEntity.DataBean commitEntity;
    /**
     * Province of the receiver address, sent as region_id in the fee query.
     */
    int Province;
    /**
     * Latest text of the weight field, used to spot and drop fee replies for an older weight.
     */
    private String weight;
    private MyApplication application;

    /**
     * Order matters here. ButterKnife.bind must run before initView touches the fields, and both
     * entities must exist before any callback writes into them. The default-address request starts
     * last, once the views are ready.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outside_logistics);
        ButterKnife.bind(this);
        instance = this;
        commitEntity = new CityLogistickEntity.DataBean();
        application = (MyApplication) getApplicationContext();
        defautAddressDao = new DefautAddressDao();
        outsizeLogisticEntity = new OutsizeLogisticEntity.DataBean();
        initView();
        jsonGetTakeAddress();//获取默认地址
    }
    /**
     * The watcher added here starts a fee query each time the weight field changes.
     */
    private void initView() {
        textTitle.setText("区外物流");
        textTitle.setTextColor(instance.getResources().getColor(R.color.text_bg1));
        textTitleSave.setText("资费");
        textTitleSave.setVisibility(View.VISIBLE);
        textTitleSave.setTextColor(instance.getResources().getColor(R.color.blue));
        editOutsizeWeight.addTextChangedListener(textWatcher);
    }


    /**
     * One handler for the seven ids wired by the view binder. Each case either finishes the
     * screen, validates and submits, or opens another screen.
     */
    @OnClick({R.id.relative_back, R.id.btn_city, R.id.relative_map, R.id.relative_outsizetime, R.id.relative_outsize_start, R.id.relative_outsize_end
    , R.id.relative_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.btn_city: //提交
                // Validation compares the shown text with the layout's prompt strings, so a label
                // still showing its prompt counts as unset. The checks run in order and stop at
                // the first failure with a toast.
                String time = textOutsizetime.getText().toString().trim();
                String start = textCityAddress.getText().toString().trim();
                String end = textCitySaddress.getText().toString().trim();
                String weigh = editOutsizeWeight.getText().toString().trim();
                String count = editOutsizeCount.getText().toString().trim();
                if (time.equals("请选择取件时间")) {
                    ToastUtil.show(instance, "请选择取件时间");
                    return;
                }
                if (start.equals("请选择发货地址")) {
                    ToastUtil.show(instance, "请选择发货地址");
                    return;
                }
                if (end.equals("请选择收货地址")) {
                    ToastUtil.show(instance, "请选择收货地址");
                    return;
                }
                // Same district on both ends is rejected. For example, sender district 101 and
                // receiver district 101 shows the toast, while 101 and 205 passes.
                if (consignmentId == takeDeliveryId) {
                    ToastUtil.show(instance, "请选择区外地址");
                    return;
                }
                if (TextUtils.isEmpty(weigh)) {
                    ToastUtil.show(instance, "请输入货物重量");
                    return;
                }
                if (TextUtils.isEmpty(count)) {
                    ToastUtil.show(instance, "请简述货物信息");
                    return;
                }
                // The fee values come from the last successful quote, and paystyle is sent as the
                // payment code.
                jsonCommitOutsize(weigh, consignmentAddressId, takeDeliveryAddressId
                        ,outsizeLogisticEntity.getBase_fee(), outsizeLogisticEntity.getFee(),
                        outsizeLogisticEntity.getDiffer(), count, time, paystyle);
                break;
            case R.id.relative_map:
                // Opens the tariff screen with chargesType 8; no result is expected back.
                Intent intent = new Intent(instance, ChargesActivity.class);
                intent.putExtra("chargesType", "8");
                startActivity(intent);
                break;
            case R.id.relative_outsizetime:  //选取时间
                // The callback only writes the chosen time into the label and darkens it, and that
                // is what later lets the prompt check pass.
                DateChooseWheelViewDialog dateChooseWheelViewDialog = new DateChooseWheelViewDialog(this,
                        new DateChooseWheelViewDialog.DateChooseInterface() {

                            @Override
                            public void getDateTime(String time, boolean longTimeChecked) {
                                textOutsizetime.setText(time);
                                textOutsizetime.setTextColor(instance.getResources().getColor(R.color.dark_grey));

                            }

                        });
                dateChooseWheelViewDialog.setDateDialogTitle("请选择取件时间");
                dateChooseWheelViewDialog.showDateChooseDialog();
                break;
            case R.id.relative_outsize_start://发货地址
                // Request code 2 marks the sender pick and 3 the receiver pick; onActivityResult
                // uses these codes to decide which ids to fill.
                Intent in = new Intent(instance, AddressActivity.class);
                in.putExtra("addressresult", "true");
                in.putExtra("address", "consignment");
                startActivityForResult(in, 2);
                break;
            case R.id.relative_outsize_end://收货地址
                Intent adress = new Intent(instance, AddressActivity.class);
                adress.putExtra("addressresult", "true");
                adress.putExtra("address", "takedelivery");
                startActivityForResult(adress, 3);
                break;
            case R.id.relative_pay: //选择支付方式
                // Request code 1; the result carries a paystyle extra.
                Intent payintent = new Intent(instance, ChoosePayActivity.class);
                payintent.putExtra("type", "1");
                startActivityForResult(payintent, 1);
                break;
        }

    }

    /**
     * Only RESULT_OK is handled. For codes 2 and 3 the chosen address is read from the application
     * object, not from the returned intent, so it reflects whatever address the application holds
     * at that moment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                paystyle = data.getStringExtra("paystyle");
                // Value 1 shows Alipay and 2 shows WeChat Pay; any other value falls to the purse
                // option. The same string is later sent as the payment code.
                if (paystyle.equals("1")) {
                    ivpay.setImageResource(R.drawable.zhipay);
                    tvPaytext.setText("支付宝");
                    tvPaytext.setTextColor(instance.getResources().getColor(R.color.blue));
                } else if (paystyle.equals("2")) {
                    ivpay.setImageResource(R.drawable.wechatpay);
                    tvPaytext.setText("微信支付");
                    tvPaytext.setTextColor(instance.getResources().getColor(R.color.greens));
                } else {
                    ivpay.setImageResource(R.drawable.pursepay);
                    tvPaytext.setText("钱袋");
                    tvPaytext.setTextColor(instance.getResources().getColor(R.color.greys));
                }
            }
            if (requestCode == 2) {
                textCityAddress.setTextColor(instance.getResources().getColor(R.color.dark_grey));
                textCityAddress.setText(application.getAddressEntity().getProvince_name() + application.getAddressEntity().getCity_name() + application.getAddressEntity().getDistrict_name()
                        + application.getAddressEntity().getAddress());
                // The sender district feeds the same-district checks, and the address id becomes
                // start_id in the order URL.
                consignmentId = application.getAddressEntity().getDistrict();
                consignmentAddressId = application.getAddressEntity().getAddress_id();
                Log.i(TAG, "101: " + consignmentId+"  111111111:"+consignmentAddressId);
            }
            if (requestCode == 3) {
                textCitySaddress.setTextColor(instance.getResources().getColor(R.color.dark_grey));
                textCitySaddress.setText(application.getAddressEntity().getProvince_name() + application.getAddressEntity().getCity_name() + application.getAddressEntity().getDistrict_name()
                        + application.getAddressEntity().getAddress());
                // The receiver side also records its province, which the fee query sends as
                // region_id.
                takeDeliveryId = application.getAddressEntity().getDistrict();
                Province = application.getAddressEntity().getProvince();
                takeDeliveryAddressId = application.getAddressEntity().getAddress_id();
                Log.i(TAG, "102: " + consignmentId+"  222222222:"+takeDeliveryAddressId+"  333:"+Province);
            }
        }
    }
    /**
     * Only afterTextChanged does any work; the other two callbacks are empty.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The latest text is stored before any request so a reply for an older weight can be
            // recognised. A query goes out only when both districts are non-zero and differ. For
            // example, typing 1 and then 12 sends two queries, and only the reply for 12 updates
            // the labels.
            weight = String.valueOf(s);
            if (takeDeliveryId != 0 && consignmentId != 0) {
                if(consignmentId==takeDeliveryId){

                }else{
                    jsonOutsize(weight, String.valueOf(Province));
                }
            }
        }
    };

    /**
     * Runs when the screen comes back after being stopped, such as after the address or payment
     * screen. If both districts are set and equal, a dialog asks for another receiver: confirm
     * reopens the picker with code 3, and cancel closes this screen. Otherwise it refreshes the
     * quote if a weight has been typed.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (takeDeliveryId != 0 && consignmentId != 0) {
            if(consignmentId==takeDeliveryId){
             new AlertDialog(instance).builder().setMsg("亲~ 请选择区外地址哦")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent=new Intent(instance, AddressActivity.class);
                                intent.putExtra("addressresult", "true");
                                intent.putExtra("address", "takedelivery");
                                startActivityForResult(intent, 3);
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finish();
                                    }
                                }).show();
            }else{
                if (!TextUtils.isEmpty(weight)) {
                    jsonOutsize(weight, String.valueOf(Province));
                }
            }

        }
    }

    /**
     * 区外物流查询费用
     */
    private void jsonOutsize(final String weight, String region_id) {
        // Closes any open loading dialog first; the fee query shows none of its own.
        if (dialog != null) {
            dialog.dismiss();
        }
        SharedPreferences MyPreferences = getSharedPreferences(Config.PREFERENCES_NAME, 0);
        String user_id = MyPreferences.getString("user_id", "");
        String key = MyPreferences.getString("key", "");
        // Weight and region id go into the path as typed, without encoding.
        String Url = Config.outSideCityUrl + "/user_id/" + user_id + "/key/" + key + "/weight/" + weight + "/region_id/" + region_id;
        HttpUtils http = new HttpUtils().configCurrentHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET, Url, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Compares the weight captured for this request with the current field value. A
                // stale reply returns before parsing, so it neither overwrites the stored quote
                // nor shows a server message.
                if (!weight.equals(OutsidelogisticActivity.this.weight)) {
                    return;
                }
                if (initjson(responseInfo.result)) {
                    // The labels show the base fee with a ￥ prefix, the differ value with kg, and
                    // the total fee exactly as returned.
                    tvOutsizeStartat.setText("￥" + outsizeLogisticEntity.getBase_fee());
                    tvOutsizeOverweight.setText(outsizeLogisticEntity.getDiffer() + "kg");
                    tvOutsizeFee.setText(outsizeLogisticEntity.getFee());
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

    /**
     * Returns true only for error 0 with a parsable data object, after copying base_fee, differ
     * and fee into outsizeLogisticEntity; optString gives an empty string for a missing key. A
     * positive code shows the server message as a toast. A negative code, null input or any JSON
     * exception returns false without a toast.
     */
    private boolean initjson(String result) {
        try {
            if (result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("error");
                    String msg = jsonObject.getString("message");
                    if (code == 0) {
                        String data = jsonObject.getString("data");
                        if (data != null || !data.equals("")) {
                            JSONObject jsonObjects = new JSONObject(data);
                            outsizeLogisticEntity.setBase_fee(jsonObjects.optString("base_fee"));
                            outsizeLogisticEntity.setDiffer(jsonObjects.optString("differ"));
                            outsizeLogisticEntity.setFee(jsonObjects.optString("fee"));
                            return true;
                        }
                    } else if (code > 0) {
                        Log.e("tag", "请求失败");
                        ToastUtil.show(instance, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 提交订单
     */
    private void jsonCommitOutsize(String weight, int start_id, int end_id,String base_fee
            ,  final String fee, String differ,  String content, String app_time, final String payment) {
        SharedPreferences MyPreferences = getSharedPreferences(Config.PREFERENCES_NAME, 0);
        String user_id = MyPreferences.getString("user_id", "");
        String key = MyPreferences.getString("key", "");
        // The order URL carries type 3 and every order field as path segments, ending in .html.
        // Only content is URI-encoded, and the replaceAll then turns any spaces left in other
        // segments, such as app_time, into %20.
        String encodedurl = Config.addoutSideCityurl + "/user_id/" + user_id + "/key/" + key + "/type/3/weight/"
                + weight + "/start_id/" + start_id + "/end_id/" + end_id + "/differ/" + differ + "/base_fee/"
                +base_fee+"/fee/"+fee+"/content/" + Uri.encode(content) + "/app_time/" + app_time + "/payment/" + payment + ".html";
        encodedurl = encodedurl.replaceAll(" ", "%20");
        HttpUtils http = new HttpUtils().configCurrentHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET, encodedurl, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog is created here, before the request goes out, so both
                // onSuccess and onFailure have a dialog to dismiss.
                dialog = new LoadingDialog(instance, "正在提交");
                dialog.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dialog.dismiss();
                // The next step depends on payment. Code 1 runs the Alipay flow and opens the
                // success or failure screen from its callback, 3 goes straight to the success
                // screen, and 2 hands the order to the WeChat pay activity. Each of these paths
                // closes this screen, while any other code leaves it open.
                if (initcommit(responseInfo.result)) {
                    if (payment.equals("1")) {//支付宝支付
                        PayBaoCityLogistic payBao = new PayBaoCityLogistic(instance);
                        payBao.pay(commitEntity.getTitle(), commitEntity.getTitle(), fee,
                                commitEntity.getShipping_sn(), new PayBaoCityLogistic.OnBaoLisener() {
                                    @Override
                                    public void success(String result) {
                                        Intent intent = new Intent(instance, OrderSuccessActivity.class);
                                        intent.putExtra("type", "4");
                                        intent.putExtra("order_sn", commitEntity.getShipping_sn());
                                        intent.putExtra("paying_amount", fee);
                                        intent.putExtra("paystyle", paystyle);
                                        intent.putExtra("paytitle", commitEntity.getTitle());
                                        startActivity(intent);
                                        finish();
                                    }

                                    @Override
                                    public void faile(String result) {
                                        Log.e(TAG, "支付失败");
                                        Intent intent = new Intent(instance, OrderFaileActivity.class);
                                        intent.putExtra("type", "4");
                                        intent.putExtra("order_sn", commitEntity.getShipping_sn());
                                        intent.putExtra("paying_amount", fee);
                                        intent.putExtra("paystyle", paystyle);
                                        intent.putExtra("paytitle", commitEntity.getTitle());
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                    } else if (payment.equals("3")) { //钱包支付
                        Intent intent = new Intent(instance, OrderSuccessActivity.class);
                        intent.putExtra("type", "4");
                        intent.putExtra("order_sn", commitEntity.getShipping_sn());
                        intent.putExtra("paying_amount", fee);
                        intent.putExtra("paystyle", paystyle);
                        intent.putExtra("paytitle", commitEntity.getTitle());
                        startActivity(intent);
                        finish();
                    } else if (payment.equals("2")) { //微信支付
                        Intent intent = new Intent(instance, WXPayEntryActivity.class);
                        intent.putExtra("payType", "toPay");
                        intent.putExtra("type", "2");
                        intent.putExtra("orderType", "wuliu");
                        intent.putExtra("order_sn", commitEntity.getShipping_sn());
                        intent.putExtra("paying_amount", String.valueOf(fee));
                        intent.putExtra("paystyle", paystyle);
                        intent.putExtra("paytitle", commitEntity.getTitle());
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

    /**
     * Stores order_sn as the shipping number, along with the title, in commitEntity. Because data
     * is read before the code is tested, a reply without a data key is caught as an exception and
     * returns false with no toast.
     */
    private boolean initcommit(String result) {
        try {
            if (result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("error");
                    String msg = jsonObject.getString("message");
                    String data = jsonObject.getString("data");
                    if (code == 0) {
                        JSONObject jsonObject1 = new JSONObject(data);
                        commitEntity.setShipping_sn(jsonObject1.optString("order_sn"));
                        commitEntity.setTitle(jsonObject1.optString("title"));
                        return true;
                    } else if (code > 0) {
                        Log.e("tag", "请求失败");
                        ToastUtil.show(instance, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取发货地址
     */
    private void jsonGetTakeAddress() {
        // Replaces any open dialog with a new loading one before fetching the saved default
        // addresses.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new LoadingDialog(instance, "正在加载");
        dialog.show();
        SharedPreferences MyPreferences = getSharedPreferences(Config.PREFERENCES_NAME, 0);
        String user_id = MyPreferences.getString("user_id", "");
        String key = MyPreferences.getString("key", "");
        String regionurl = Config.gettakeaddress + "/user_id/" + user_id + "/key/" + key + ".html";
        HttpUtils http = new HttpUtils().configCurrentHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET, regionurl, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (initdefaut(responseInfo.result)) {
                    // Only the sender side (fh_address) is used. If it is absent, the prompt stays
                    // and the user must pick a sender address. Its string ids are turned into ints
                    // so they match the ids the address picker sets.
                    if (defautAdressEntity != null) {
                        if (defautAdressEntity.getFh_address() != null) {
                            textCityAddress.setTextColor(instance.getResources().getColor(R.color.dark_grey));
                            textCityAddress.setText(defautAdressEntity.getFh_address().getProvince_name() + defautAdressEntity.getFh_address().getCity_name()
                                    + defautAdressEntity.getFh_address().getDistrict_name() + defautAdressEntity.getFh_address().getAddress());
                            consignmentId = Integer.valueOf(defautAdressEntity.getFh_address().getDistrict());
                            consignmentAddressId = Integer.valueOf(defautAdressEntity.getFh_address().getAddress_id());
                        }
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

    /**
     * On error 0 the data string goes to the DAO mapper, whose result replaces defautAdressEntity.
     * A positive code shows the server message as a toast, and every other case returns false.
     */
    private boolean initdefaut(String result) {
        try {
            if (result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("error");
                    String msg = jsonObject.getString("message");
                    String data = jsonObject.getString("data");
                    if (code == 0) {
                        defautAdressEntity = defautAddressDao.mapperJson(data);
                        return true;
                    } else if (code > 0) {
                        Log.e("tag", "请求失败");
                        ToastUtil.show(instance, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
