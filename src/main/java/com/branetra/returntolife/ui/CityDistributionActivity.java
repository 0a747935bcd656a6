/*
 * Runs the same-city large-item delivery order screen. At start it loads the user's default sender
 * address and the list of price grades. The user then picks a time, both addresses, a price grade,
 * urgent service and a payment method, and submits the order. Address picks come back through
 * onActivityResult, which recomputes the straight-line distance; distance plus grade id then
 * fetches the fee breakdown into dataBean via jsoncityFast. Coordinates, district ids, weightId,
 * isJiaji and paystyle are shared state written by callbacks and read at submit, which needs
 * dataBean loaded and then branches into one of three payment paths.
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.branetra.returntolife.R;
import com.branetra.returntolife.application.MyApplication;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.dao.CityLogisticDao;
import com.branetra.returntolife.dao.DefautAddressDao;
import com.branetra.returntolife.dao.ExpressPriceDao;
import com.branetra.returntolife.entity.CityLogisticEntity;
import com.branetra.returntolife.entity.CityLogistickEntity;
import com.branetra.returntolife.entity.DefautAdress;
import com.branetra.returntolife.entity.DialogItem;
import com.branetra.returntolife.entity.ExpressPriceEntity;
import com.branetra.returntolife.pay.PayBaoCityLogistic;
import com.branetra.returntolife.util.ConfigErrorInfo;
import com.branetra.returntolife.util.ToastUtil;
import com.branetra.returntolife.wight.Dialog;
import com.branetra.returntolife.wight.LoadingDialog;
import com.branetra.returntolife.wight.TimeDialog.DateChooseWheelViewDialog;
import com.branetra.returntolife.wxapi.WXPayEntryActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同城配送(大件)
 */
public class CityDistributionActivity extends Activity {
    /**
     * These widget fields are filled by ButterKnife.bind in onCreate, so they are null before that
     * call and cannot be used in field initializers.
     */
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.text_title_save)
    TextView textTitleSave;
    @Bind(R.id.text_city_time)
    TextView textCityTime;
    @Bind(R.id.text_city_address)
    TextView textCityAddress;
    @Bind(R.id.text_city_saddress)
    TextView textCitySaddress;
    @Bind(R.id.text_count)
    TextView textCount;
    @Bind(R.id.edit_city_count)
    EditText editCityCount;
    @Bind(R.id.ivpay)
    ImageView ivpay;
    @Bind(R.id.tvPaytext)
    TextView tvPaytext;
    @Bind(R.id.imgselectedjiaji)
    ImageView imgselectedjiaji;
    @Bind(R.id.edit_city_height)
    EditText editCityHeight;
    @Bind(R.id.tvheight)
    TextView tvheight;
    @Bind(R.id.tvexceedmoney)
    TextView tvexceedmoney;
    @Bind(R.id.tvexceedpro)
    TextView tvexceedpro;//公里数
    @Bind(R.id.tvexceed)
    TextView tvexceed;//实际距离
    @Bind(R.id.tvcitymoney)
    TextView tvcitymoney;//总计金额
    @Bind(R.id.tvcityqibu)
    TextView tvcityqibu;//起步价
    @Bind(R.id.tvcitygongli)
    TextView tvcitygongli;//超出公里计算价格
    @Bind(R.id.tvcityjiaji)
    TextView tvcityjiaji;
    @Bind(R.id.tvcurrency)
    TextView tvcurrency;
    @Bind(R.id.tvjiajifuhao)
    TextView tvjiajifuhao;
    @Bind(R.id.tvjiajifuwu)
    TextView tvjiajifuwu;
    @Bind(R.id.tvjiajimoney)
    TextView tvjiajimoney;
    /**
     * takeDeliveryId and consignmentId hold district ids. Submit and updateDistance only accept
     * addresses whose two ids match, and both start at 0 until an address is loaded.
     */
    private int takeDeliveryId;//收件地址区域id;
    private String takeDeliverylng;//收件地址经度
    private String takeDeliverylat;//收件地址纬度
    /**
     * consignment* fields describe the sender address; they are set from the default address at
     * start or from a pick with request code 2.
     */
    private int consignmentId;
    private String consignmentlat;
    private String consignmentlng;
    private int takeDeliveryAddressId;//收件地址id
    private int consignmentAddressId;//寄件地址id;
    private String titleName = "";
    private String TAG = "CityLogisticActivity";
    private LoadingDialog dialog;
    private Activity instance;
    private MyApplication application;
    private String weight;//重量
    private String weightId;
    private CityLogisticDao cityLogisticDao;
    /**
     * Fee breakdown from the last successful jsoncityFast response. It stays null until one
     * arrives, and submit and the urgent toggle check for that.
     */
    private CityLogisticEntity.DataBean dataBean;
    /**
     * Created empty in onCreate; initcommit stores the returned order number and title here for
     * the payment step.
     */
    private CityLogistickEntity.DataBean commitEntity;
    private DefautAddressDao defautAddressDao;
    private DefautAdress.DataBean defautAdressEntity;
    /**
     * Straight-line distance in kilometres at full precision, sent to the fee lookup; distancef is
     * the same value rounded to three decimals for display and for the order.
     */
    private double distance;//公里
    private float distancef;
    /**
     * Payment choice sent as the payment field at submit: "1", "2" or "3" select the three
     * branches in jsonCommitCityFast. It defaults to "1" until ChoosePayActivity returns another
     * value.
     */
    private String paystyle = "1";
    private ExpressPriceDao expressPriceDao;
    private ExpressPriceEntity expressEntity;
    /**
     * Urgent toggle counter: an even value means urgent service is selected. It starts at 1, so
     * the first tap makes it 2 (selected) and the next makes it 3 (off).
     */
    private int isJiaji = 1;
    /**
     * list holds the price grades as dialog items for the weight picker; getPriceSection only
     * appends to it, so it is filled once from onCreate.
     */
    private List<ExpressPriceEntity.DataBean> expressData = new ArrayList<>();
    private List<DialogItem> list = new ArrayList<>();
    /**
     * Binding has to happen before initview, which touches the bound widgets. initview also
     * creates expressPriceDao, which getPriceSection's callback needs. The address and price
     * requests both start here and finish in any order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_logistics);
        ButterKnife.bind(this);
        instance = this;
        cityLogisticDao = new CityLogisticDao();
        commitEntity = new CityLogistickEntity.DataBean();
        defautAddressDao = new DefautAddressDao();
        application = (MyApplication) getApplicationContext();
        initview();
        jsonGetTakeAddress();
        getPriceSection(2);
    }

    /**
     * 获取区间价格
     */
    private void getPriceSection(int type) {
        // Builds a GET URL with the grade type as a path segment; onCreate passes 2.
        String url = Config.express_price_grade + "/type/" + type;
        // A cache expiry of 0 makes each request go to the server, so prices are never served from
        // an old response.
        HttpUtils httpUtils = new HttpUtils().configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // optInt gives 0 when "error" is absent, so a reply without that key counts as
                    // success; optString gives "" for a missing data key, which the next check
                    // skips.
                    int error = jsonObject.optInt("error");
                    jsonObject.optString("message");
                    String data = jsonObject.optString("data");
                    if (error == 0) {
                        if (data != null && !data.equals("")) {
                            expressEntity = expressPriceDao.mapperJson(data);
                            if (expressEntity != null) {
                                expressData = expressEntity.getData();
                                if (expressData.size() > 0) {
                                    for (int i = 0; i < expressData.size(); i++) {
                                        // Each grade becomes a DialogItem keyed by its id and
                                        // labelled with its price_grade text. The picker later
                                        // sends that id as weightId and puts the label into the
                                        // weight field.
                                        DialogItem val = new DialogItem(expressData.get(i).getId(), expressData.get(i).getPrice_grade());
                                        list.add(val);
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Only malformed JSON reaches this toast; a nonzero error code leaves the list
                    // empty without telling the user.
                    e.printStackTrace();
                    ToastUtil.show(instance, "获取价格区间失败");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ConfigErrorInfo.getError(instance, e);
            }
        });
    }

    /**
     * Sets up the title bar and hooks the text watcher to the weight field, so that any text
     * change, including the picker's setText, triggers a fee refresh.
     */
    private void initview() {
        expressPriceDao = new ExpressPriceDao();
        textTitle.setText("同城配送(大件)");
        textTitle.setTextColor(instance.getResources().getColor(R.color.text_bg1));
        textTitleSave.setText("资费");
        textTitleSave.setVisibility(View.VISIBLE);
        textTitleSave.setTextColor(instance.getResources().getColor(R.color.blue));
        editCityHeight.addTextChangedListener(textWatcher);
    }

    /**
     * One handler for every clickable view; the switch on the id picks the action. Requests for
     * results use code 1 for payment, 2 for the sender address and 3 for the receiver address, and
     * onActivityResult relies on these codes.
     */
    @OnClick({R.id.edit_city_height, R.id.relativejiaji, R.id.relative_back, R.id.relative_time, R.id.relative_start, R.id.relative_end, R.id.relative_map, R.id.btn_city, R.id.relative_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_time:
                /**时间选择*/
                DateChooseWheelViewDialog dateChooseWheelViewDialog = new DateChooseWheelViewDialog(
                        this, new DateChooseWheelViewDialog.DateChooseInterface() {

                    @Override
                    public void getDateTime(String time, boolean longTimeChecked) {
                        // Once a time is chosen the label no longer reads as the prompt, so the
                        // submit check for an unchosen time passes.
                        textCityTime.setText(time);
                        textCityTime.setTextColor(instance.getResources().getColor(R.color.dark_grey));
                    }

                });
                dateChooseWheelViewDialog.setDateDialogTitle("请选择取件时间");
                dateChooseWheelViewDialog.showDateChooseDialog();
                break;
            case R.id.relative_start:
                Intent intent = new Intent(instance, AddressActivity.class);
                intent.putExtra("addressresult", "true");
                intent.putExtra("address", "consignment");
                startActivityForResult(intent, 2);
                break;
            case R.id.relative_end:
                Intent intent3 = new Intent(instance, AddressActivity.class);
                intent3.putExtra("addressresult", "true");
                intent3.putExtra("address", "takedelivery");
                startActivityForResult(intent3, 3);
                break;
            case R.id.relative_map:
                Intent intent2 = new Intent(instance, ChargesActivity.class);
                // Opens the tariff screen with chargesType "7"; no result is expected.
                intent2.putExtra("chargesType", "7");
                startActivity(intent2);
                break;
            case R.id.btn_city:
                String length = textCityTime.getText().toString().trim();//取件时间
                String cAddress = textCityAddress.getText().toString().trim();//取货地址
                String sCAddress = textCitySaddress.getText().toString().trim();//收货地
                String heigth = editCityHeight.getText().toString().trim();//重量
                String nameTitle = editCityCount.getText().toString().trim();//货物信息
                // Validation compares the labels against their prompt text: a label still showing
                // its prompt means that choice was never made. The checks run in order (time,
                // sender, receiver, same district, weight, description, fee loaded), and the first
                // one that fails shows its toast and stops.
                if (length.equals("请选择取件时间")) {
                    ToastUtil.show(instance, "请选择取件时间");
                    return;
                }
                if (cAddress.equals("请选择发货地址")) {
                    ToastUtil.show(instance, "请选择发货地址");
                    return;
                }
                if (sCAddress.equals("请选择收货地址")) {
                    ToastUtil.show(instance, "请选择收货地址");
                    return;
                }
                // Both district ids start at 0, so if neither address has been set this check
                // passes; the earlier prompt checks are what catch missing addresses.
                if (takeDeliveryId != consignmentId) {
                    ToastUtil.show(instance, "请选择同城地址");
                    return;
                }
                if (TextUtils.isEmpty(heigth)) {
                    ToastUtil.show(instance, "请输入货物重量");
                    return;
                }
                if (TextUtils.isEmpty(nameTitle)) {
                    ToastUtil.show(instance, "请简述货物信息");
                    return;
                }
                // dataBean arrives from an asynchronous fee lookup, so a tap before it returns is
                // refused instead of submitting with no price.
                if (dataBean == null) {
                    ToastUtil.show(instance, "费用获取中，请稍后再试");
                    return;
                }
                String urgent_money = "0";
                // Same parity rule as the toggle: the urgent fee is charged only when isJiaji is
                // even; otherwise "0" is sent.
                if (isJiaji % 2 == 0) {
                    urgent_money = dataBean.getUrgent_money();
                }
                // The total is computed from the loaded strings, e.g. fee "12.5" plus urgent "5"
                // gives 17.5, and the same amount is later shown to the payment step.
                Double fee = Double.valueOf(dataBean.getFee()) + Double.valueOf(urgent_money);
                // Type "2" matches the grade type asked for in onCreate. The weight sent is the
                // field text, meaning the chosen grade label, and distancef is the three-decimal
                // rounded distance.
                jsonCommitCityFast("2", heigth, consignmentAddressId, takeDeliveryAddressId, distancef, urgent_money, dataBean.getBase_fee(), fee, dataBean.getDiffer(), nameTitle, length, paystyle);
                break;
            case R.id.edit_city_height:
                // The weight field acts as a picker: the dialog lists the grades loaded by
                // getPriceSection. With no grades loaded yet, the list is empty.
                new Dialog(instance)
                        .builder()
                        .setTitle("请选择价格区间")
                        .setMsg(list).setOnitemClick(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Tapping an item only records the choice in weight and weightId. Pressing
                        // confirm copies weight into the field, which fires the text watcher and
                        // refreshes the fee.
                        weight = list.get(i).getName();
                        weightId = String.valueOf(list.get(i).getId());
                    }
                })
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                editCityHeight.setText(weight);
                            }
                        })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        })
                        .setCancelColor(instance.getResources().getColor(R.color.dark_grey))
                        .setSureColor(instance.getResources().getColor(R.color.blue))
                        .show();
                break;
            case R.id.relativejiaji:
                // The toggle is ignored until a fee breakdown exists, so the displayed total
                // always comes from dataBean.
                if (dataBean != null) {
                    isJiaji++;
                    //选中加急
                    if (isJiaji % 2 == 0) {
                        imgselectedjiaji.setImageResource(R.drawable.city_logistic_d);
                        tvcityjiaji.setText("￥" + dataBean.getUrgent_money());
                        // Selected: the total shows fee plus urgent money, e.g. 12.5 + 5 = 17.5.
                        // Deselected, it shows fee alone, 12.5.
                        Double sum = Double.valueOf(dataBean.getFee()) + Double.valueOf(dataBean.getUrgent_money());
                        tvcitymoney.setText(String.valueOf(sum));
                    } else {
                        //取消选中
                        imgselectedjiaji.setImageResource(R.drawable.city_logistics);
                        tvcityjiaji.setText("￥0");
                        Double sum = Double.valueOf(dataBean.getFee());
                        tvcitymoney.setText(String.valueOf(sum));
                    }
                }
                break;
            //选择支付方式
            case R.id.relative_pay:
                Intent intent1 = new Intent(instance, ChoosePayActivity.class);
                intent1.putExtra("type", "1");
                startActivityForResult(intent1, 1);
                break;
            default:
                break;
        }
    }


    /**
     * 重量变化后重新获取费用
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The refresh needs all four coordinates; otherwise no distance exists yet. It sends
            // weightId, not the field text, and does not check the district match the way
            // updateDistance does.
            if (!TextUtils.isEmpty(consignmentlat) && !TextUtils.isEmpty(consignmentlng) && !TextUtils.isEmpty(takeDeliverylat) && !TextUtils.isEmpty(takeDeliverylng)) {
                jsoncityFast(weightId, String.valueOf(distance));
            }
        }
    };

    /**
     * 获取(加急费用，基本费，超出公里的价格)
     */
    private void jsoncityFast(String weight, String distance) {
        // Any loading dialog still showing is closed before a new one replaces the reference, so
        // only one stays tracked in dialog.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new LoadingDialog(instance, "正在加载");
        dialog.show();
        //获取本地存的数据
        SharedPreferences MyPreferences = getSharedPreferences(Config.PREFERENCES_NAME, MODE_PRIVATE);
        String user_id = MyPreferences.getString("user_id", "");
        String key = MyPreferences.getString("key", "");
        // user_id and key come from shared preferences, falling back to empty strings, and are
        // sent as path segments along with the grade id and the kilometre distance.
        final String url = Config.logisticsUrl + "/user_id/" + user_id + "/key/" + key + "/weight/" + weight + "/distance/" + distance;
        HttpUtils httpUtils = new HttpUtils().configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // initjson stores the parsed breakdown in dataBean and returns true only on error
                // 0 with non-empty data; on false the labels keep their previous values.
                if (initjson(responseInfo.result)) {
                    tvcurrency.setVisibility(View.VISIBLE);
                    tvexceedpro.setText("超" + dataBean.getDiffer() + "公里");
                    tvexceedmoney.setText(dataBean.getDiffer_fee());//超出公里数的费用
                    tvcityqibu.setText("￥"+dataBean.getBase_fee());//起步价
                    tvcitygongli.setText("￥"+dataBean.getDiffer_fee());
                    if (dataBean != null) {
                        Double fee;
                        // The total follows the current urgent state, so a toggle made before this
                        // refresh is kept, e.g. urgent on with fee 12.5 and urgent 5 shows 17.5.
                        if(isJiaji%2==0){
                            fee = Double.valueOf(dataBean.getFee())+Double.valueOf(dataBean.getUrgent_money());
                        }else {
                             fee = Double.valueOf(dataBean.getFee());
                        }
                        tvcitymoney.setText(String.valueOf(fee));//总计费用
                        tvjiajifuhao.setVisibility(View.VISIBLE);
                        tvjiajimoney.setText(dataBean.getUrgent_money());
                        tvjiajifuwu.setVisibility(View.VISIBLE);
                        imgselectedjiaji.setVisibility(View.VISIBLE);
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
     * Returns true once the data is mapped into dataBean. It returns false for a null result, an
     * empty data field, a negative code, or a parse exception. Only a positive code shows the
     * server message; getInt and getString throw when a key is missing, which the catch turns into
     * false.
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
                        if (data != null && !data.equals("")) {
                            dataBean = cityLogisticDao.mapperJson(data);
                            return true;
                        }
                    } else if (code > 0) {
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
     * 提交同城配送订单
     * weight:重量
     * distance:距离公里
     * app_time:取件时间
     * urgent_money:加急费用
     * base_fee基本费用
     * fee：总计金额
     * content内容
     */
    private void jsonCommitCityFast(final String type, final String weight, final int start_id, final int end_id, final float distance, final String urgent_money,
                                    final String base_fee, final Double fee, final String differ, final String content, final String app_time, final String payment) {
        //获取本地存的数据
        SharedPreferences MyPreferences = getSharedPreferences(Config.PREFERENCES_NAME, MODE_PRIVATE);
        String user_id = MyPreferences.getString("user_id", "");
        String key = MyPreferences.getString("key", "");
        //空格替换为%20
        String dd = Config.addcitylogisticurl + "/user_id/" + user_id + "/key/" + key + "/type/" + type + "/weight/" + weight +
                "/start_id/" + start_id + "/end_id/" + end_id + "/distance/" + distance + "/urgent_money/" + urgent_money + "/base_fee/" + base_fee
                + "/fee/" + fee + "/content/" + Uri.encode(content) + "/differ/" + differ + "/app_time/" + app_time.trim() + "/payment/" + payment + ".html";
        // Uri.encode already escapes the description, so this pass only turns the remaining spaces
        // into %20, such as the one inside the pickup time text.
        String encodedurl = dd.replaceAll(" ", "%20");
        HttpUtils httpUtils = new HttpUtils().configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET, encodedurl, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // The dialog is created in onStart, before either outcome callback, which is why
                // onSuccess and onFailure can dismiss it without a null check.
                dialog = new LoadingDialog(instance, "正在提交");
                dialog.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dialog.dismiss();
                // On a successful commit, commitEntity holds the order number and title. The
                // payment value picks the next step: "1" pays through PayBaoCityLogistic, "2"
                // opens the WeChat pay screen, and "3" goes straight to the success screen. In
                // every branch the activity finishes.
                if (initcommit(responseInfo.result)) {
                    if (payment.equals("1")) {
                        PayBaoCityLogistic baoFastDelivery = new PayBaoCityLogistic(instance);
                        // The order title is used as both subject and body. The success and
                        // failure callbacks each open their result screen with the same order
                        // number, amount and payment extras.
                        baoFastDelivery.pay(commitEntity.getTitle(), commitEntity.getTitle(), String.valueOf(fee), commitEntity.getShipping_sn(), new PayBaoCityLogistic.OnBaoLisener() {
                            @Override
                            public void success(String msg) {
                                Intent intent = new Intent(instance, OrderSuccessActivity.class);
                                intent.putExtra("type", "4");
                                intent.putExtra("order_sn", commitEntity.getShipping_sn());
                                intent.putExtra("paying_amount", String.valueOf(fee));
                                intent.putExtra("paystyle", paystyle);
                                intent.putExtra("paytitle", commitEntity.getTitle());
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void faile(String msg) {
                                Intent intent = new Intent(instance, OrderFaileActivity.class);
                                intent.putExtra("type", "4");
                                intent.putExtra("order_sn", commitEntity.getShipping_sn());
                                intent.putExtra("paying_amount", String.valueOf(fee));
                                intent.putExtra("paystyle", paystyle);
                                intent.putExtra("paytitle", commitEntity.getTitle());
                                startActivity(intent);
                                finish();
                            }
                        });
                    } else if (payment.equals("3")) {
                        Intent intent = new Intent(instance, OrderSuccessActivity.class);
                        intent.putExtra("type", "4");
                        intent.putExtra("order_sn", commitEntity.getShipping_sn());
                        intent.putExtra("paying_amount", String.valueOf(fee));
                        intent.putExtra("paystyle", paystyle);
                        intent.putExtra("paytitle", commitEntity.getTitle());
                        startActivity(intent);
                        finish();
                    } else if (payment.equals("2")) {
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
     * Unlike initjson, data is read before the code is checked, so a reply with no data key
     * throws, is caught, and returns false without showing the message. On code 0, the order
     * number and title are copied out of data with optString, so a missing one is stored as an
     * empty string.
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
                        JSONObject jo = new JSONObject(data);
                        commitEntity.setShipping_sn(jo.optString("order_sn"));
                        commitEntity.setTitle(jo.optString("title"));
                        return true;
                    } else if (code > 0) {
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
     * 获取默认取件地址
     */
    private void jsonGetTakeAddress() {
        // Fetches the user's default addresses once at start; only the sender part (Fh_address) is
        // applied, which prefills the sender label, coordinates and ids.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new LoadingDialog(instance, "正在加载");
        dialog.show();
        //获取本地存的数据
        SharedPreferences MyPreferences = getSharedPreferences(Config.PREFERENCES_NAME, MODE_PRIVATE);
        String user_id = MyPreferences.getString("user_id", "");
        String key = MyPreferences.getString("key", "");
        String url = Config.gettakeaddress + "/user_id/" + user_id + "/key/" + key + ".html";
        HttpUtils httpUtils = new HttpUtils().configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // A successful reply with no sender address leaves the prompt text and empty
                // coordinates in place, so the user must still pick one.
                if (initdefaut(responseInfo.result)) {
                    if (defautAdressEntity != null) {
                        if (defautAdressEntity.getFh_address() != null) {
                            textCityAddress.setTextColor(instance.getResources().getColor(R.color.dark_grey));
                            textCityAddress.setText(defautAdressEntity.getFh_address().getProvince_name() + defautAdressEntity.getFh_address().getCity_name() + defautAdressEntity.getFh_address().getDistrict_name() + defautAdressEntity.getFh_address().getAddress());
                            consignmentlat = defautAdressEntity.getFh_address().getLat();
                            consignmentlng = defautAdressEntity.getFh_address().getLng();
                            // Here the district and address ids arrive as strings and are parsed
                            // with Integer.valueOf, while onActivityResult assigns them from the
                            // application's address entity without parsing.
                            consignmentId = Integer.valueOf(defautAdressEntity.getFh_address().getDistrict());//区域名id
                            consignmentAddressId = Integer.valueOf(defautAdressEntity.getFh_address().getAddress_id());//地址id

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
     * Same contract as initjson, but data is read before the code check, so an error reply without
     * a data key is caught as an exception and yields false with no toast.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, such as backing out of the picker, leaves every current choice
        // unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // The payment choice comes back as an extra. "1" and "2" each get their own icon
                // and label, and any other value falls through to the third style.
                paystyle = data.getStringExtra("paystyle");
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
            // The picked address is read from the application-wide address entity, not from the
            // result Intent. Codes 2 and 3 fill the sender and receiver fields in the same way.
            if (requestCode == 2) {
                textCityAddress.setTextColor(instance.getResources().getColor(R.color.dark_grey));
                textCityAddress.setText(application.getAddressEntity().getProvince_name() + application.getAddressEntity().getCity_name() + application.getAddressEntity().getDistrict_name() + application.getAddressEntity().getAddress());
                consignmentlat = application.getAddressEntity().getLat();
                consignmentlng = application.getAddressEntity().getLng();
                consignmentId = application.getAddressEntity().getDistrict();//区域名id
                consignmentAddressId = application.getAddressEntity().getAddress_id();//地址id
            }
            if (requestCode == 3) {
                textCitySaddress.setTextColor(instance.getResources().getColor(R.color.dark_grey));
                textCitySaddress.setText(application.getAddressEntity().getProvince_name() + application.getAddressEntity().getCity_name() + application.getAddressEntity().getDistrict_name() + application.getAddressEntity().getAddress());
                takeDeliverylat = application.getAddressEntity().getLat();
                takeDeliverylng = application.getAddressEntity().getLng();
                takeDeliveryId = application.getAddressEntity().getDistrict();//区域名id
                takeDeliveryAddressId = application.getAddressEntity().getAddress_id();//地址id
            }
            // After either address changes, the distance is recomputed, which can also refresh the
            // fee.
            if (requestCode == 2 || requestCode == 3) {
                updateDistance();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Does nothing until both addresses have coordinates. For addresses in different districts it
     * only shows a toast and keeps the old distance. Otherwise it stores the new distance and, if
     * a grade has been chosen, fetches the fee.
     */
    private void updateDistance() {
        if (!TextUtils.isEmpty(consignmentlat) && !TextUtils.isEmpty(consignmentlng) && !TextUtils.isEmpty(takeDeliverylat) && !TextUtils.isEmpty(takeDeliverylng)) {
            if (takeDeliveryId == consignmentId) {
                LatLng p1 = new LatLng(Double.valueOf(consignmentlat), Double.valueOf(consignmentlng));
                LatLng p2 = new LatLng(Double.valueOf(takeDeliverylat), Double.valueOf(takeDeliverylng));
                // DistanceUtil.getDistance returns metres, so dividing by 1000 gives kilometres,
                // e.g. 2345.678 m becomes 2.345678.
                distance = DistanceUtil.getDistance(p1, p2) / 1000;
                //四舍五入
                float distances = Float.valueOf(String.valueOf(distance));
                // Rounds to three decimals: 2.345678 * 1000 = 2345.678, round gives 2346, and
                // dividing gives 2.346.
                distancef = Math.round(distances * 1000) / 1000.0F;
                tvexceed.setText(distancef + "公里");
                // weight is set only by picking a grade, so the first fee lookup may instead come
                // from the text watcher once a grade is chosen.
                if (!TextUtils.isEmpty(weight)) {
                    jsoncityFast(weightId, String.valueOf(distance));
                }
            } else {
                ToastUtil.show(instance, "请选择同城地址");
            }
        }
    }
}
