/*
 * Runs a same-city small-parcel order screen: the user picks a pickup time, sender and receiver
 * addresses, a weight grade, a goods description, urgency and a payment mode, the screen asks the
 * server for a fee, then submits the order and hands off to payment. onCreate loads the weight
 * grades into list and the default sender address, onActivityResult stores the chosen addresses
 * and payment code, and onRestart turns the two coordinate pairs into a distance once both are
 * known and their district ids match. Choosing a grade writes editCityHeight, whose watcher calls
 * jsoncityFast, and the dataBean it stores is what both the urgency toggle and the submit button
 * price from, so a fee must have arrived before an order can be sent.
 */
package com.branetra.returntolife.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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
import com.branetra.returntolife.wight.AlertDialog;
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
 * des:同城快递（小件）
 */
public class CityLogisticActivity extends Activity {

    /**
     * Package-visible rather than private because the generated binder assigns these fields
     * directly; each id must exist in activity_city_logistics or binding fails in onCreate.
     */
    @Bind(R.id.text_title)          TextView textTitle;
    @Bind(R.id.text_title_save)     TextView textTitleSave;
    @Bind(R.id.text_city_time)      TextView textCityTime;//取件时间
    @Bind(R.id.text_city_address)   TextView textCityAddress;//发货地址
    @Bind(R.id.text_city_saddress)  TextView textCitySaddress;//收货地址
    @Bind(R.id.text_count)          TextView textCount;
    @Bind(R.id.edit_city_count)     EditText editCityCount;//货物信息
    @Bind(R.id.ivpay)               ImageView ivpay;//支付方式图标
    @Bind(R.id.tvPaytext)           TextView tvPaytext;//支付文字
    @Bind(R.id.imgselectedjiaji)    ImageView imgselectedjiaji;//是否选择加急
    @Bind(R.id.edit_city_height)    EditText editCityHeight;//货物重量等级
    @Bind(R.id.tvheight)            TextView tvheight;
    @Bind(R.id.tvexceedmoney)       TextView tvexceedmoney;
    @Bind(R.id.tvexceedpro)         TextView tvexceedpro;
    @Bind(R.id.tvexceed)            TextView tvexceed;
    @Bind(R.id.tvcitymoney)         TextView tvcitymoney;
    @Bind(R.id.tvcityqibu)          TextView tvcityqibu;
    @Bind(R.id.tvcitygongli)        TextView tvcitygongli;
    @Bind(R.id.tvcityjiaji)         TextView tvcityjiaji;
    @Bind(R.id.tvcurrency)          TextView tvcurrency;
    @Bind(R.id.tvjiajifuhao)        TextView tvjiajifuhao;
    @Bind(R.id.tvjiajifuwu)         TextView tvjiajifuwu;
    @Bind(R.id.tvjiajimoney)        TextView tvjiajimoney;

    private String                  titleName="";
    private String                  TAG="CityLogisticActivity";
    /**
     * Holds the code returned by ChoosePayActivity; jsonCommitCityFast branches on "1", "2" and
     * "3" and shows a toast for any other value.
     */
    private String                  paystyle="1";//1支付宝/2微信/3钱包支付
    /**
     * Both stay null until a row is tapped in the grade dialog; weight is the displayed grade
     * text, weightId the numeric id as a string, which is what the fee query sends.
     */
    private String                  weightId,weight;//当前选择的重量

    private MyApplication           application;
    private LoadingDialog           dialog;
    /**
     * The activity itself, used as the Context inside anonymous callbacks where this would refer
     * to the callback.
     */
    private Activity                instance;
    private CityLogisticDao         cityLogisticDao;//获取价格
    private ExpressPriceDao         expressPriceDao;//获取调整重量区间价格等级
    private CityLogistickEntity.DataBean commitEntity;//下单成功后返回对象
    private CityLogisticEntity.DataBean dataBean;//运费计算结果
    private ExpressPriceEntity      expressEntity;//存放全部重量区间对象
    private DefautAddressDao        defautAddressDao;//获取默认收货地址 Dao
    private DefautAdress.DataBean   defautAdressEntity;
    /**
     * Read only by parity: each tap on relativejiaji adds one, an even value means urgent and an
     * odd value means not, so the starting 1 is not urgent.
     */
    private int                     isJiaji=1;//是否选择加急(默认不加急)
    private double                  distance;//经纬度直线距离
    /**
     * distance, in kilometres, is what the fee query sends; distancef is the copy rounded to three
     * decimals that is shown on screen and sent with the order.
     */
    private float                   distancef;//保留三位小数的距离，最后上去后台传的这个
    private List<ExpressPriceEntity.DataBean> expressData=new ArrayList<>();
    /**
     * Dialog rows for the grade picker, one per grade returned by getPriceSection; rows are
     * appended on each successful response and the list is never cleared.
     */
    private List<DialogItem>        list=new ArrayList<DialogItem>();
    //发货地址经纬度
    private String consignmentlat,consignmentlng;
    private String takeDeliverylat,takeDeliverylng;//收货地址经纬度
    /**
     * The district ids are what onRestart and the submit check compare to decide that both ends
     * are in the same area; the address ids identify the saved addresses sent as start_id and
     * end_id.
     */
    private int consignmentId,consignmentAddressId;//发货区县id、地址id
    private int takeDeliveryId,takeDeliveryAddressId;//收货区县id、地址id
    /**
     * Total last computed in jsoncityFast; the urgency toggle in onClick computes its own local
     * sum and leaves this field as it was.
     */
    double sum;

    /**
     * The order matters: views must be bound before initview touches them, commitEntity must exist
     * before initcommit fills it, and initview creates expressPriceDao, which the grade response
     * needs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_logistics);
        ButterKnife.bind(this);
        instance=this;
        cityLogisticDao=new CityLogisticDao();
        commitEntity=new CityLogistickEntity.DataBean();
        defautAddressDao=new DefautAddressDao();
        application = (MyApplication) getApplicationContext();
        initview();
        jsonGetTakeAddress();//默认地址
        // Type 1 selects the grade set requested for this screen; the reply arrives
        // asynchronously, so the grade dialog has no rows until it does.
        getPriceSection(1);
    }

    /**
     * Besides setting up the title bar, attaches textWatcher, so every later change to
     * editCityHeight, including the setText done by the grade dialog, can trigger a fee query.
     */
    private void initview() {
        textTitle.setText("同城快递(小件)");
        textTitle.setTextColor(instance.getResources().getColor(R.color.text_bg1));
        textTitleSave.setText("资费");
        textTitleSave.setVisibility(View.VISIBLE);
        textTitleSave.setTextColor(instance.getResources().getColor(R.color.blue));
        expressPriceDao=new ExpressPriceDao();
        editCityHeight.clearFocus();
        editCityHeight.addTextChangedListener(textWatcher);
    }

    /**
     * Fetches the weight grades as a GET with cache expiry 0, so each call goes to the server
     * rather than to an xUtils cached reply; rows are added to list only when error is 0 and data
     * is non-empty, and a failure is ignored, leaving the picker as it was.
     */
    private void getPriceSection(int type) {
        String url= Config.express_price_grade+"/type/"+type;
        HttpUtils http = new HttpUtils().configCurrentHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET, url,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject=new JSONObject(responseInfo.result);
                    // optInt yields 0 when the key is missing or not a number, so a reply without
                    // an error field is treated as success.
                    int error=jsonObject.optInt("error");
                    String message=jsonObject.optString("message");
                    String data=jsonObject.optString("data");
                    if(error == 0){
                        if(data!=null&&!data.equals("")){
                            expressEntity=expressPriceDao.mapperJson(data);
                            if(expressEntity!=null){
                                expressData=expressEntity.getData();
                                if(expressData.size()>0){
                                    for(int i=0;i<expressData.size();i++){
                                        DialogItem item=new DialogItem(expressData.get(i).getId(),expressData.get(i).getPrice_grade());
                                        list.add(item);
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {}
        });
    }

    /**
     * One handler for every clickable view; the generated binder attaches it to each id listed
     * here and the switch picks the action by id.
     */
    @OnClick({R.id.relative_start, R.id.relative_end, R.id.relative_map, R.id.relative_pay,
            R.id.relative_back, R.id.btn_city,R.id.relative_time,R.id.edit_city_height,R.id.relativejiaji})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.relative_time:
                // The chosen time replaces the prompt text and turns dark grey; submit tests for
                // the exact prompt 请选择取件时间 to detect that no time was picked.
                DateChooseWheelViewDialog dateChooseWheelViewDialog = new DateChooseWheelViewDialog(this,
                        new DateChooseWheelViewDialog.DateChooseInterface() {
                            @Override
                            public void getDateTime(String time, boolean longTimeChecked) {
                                textCityTime.setText(time);
                                textCityTime.setTextColor(instance.getResources().getColor(R.color.dark_grey));
                            }
                        });
                dateChooseWheelViewDialog.setDateDialogTitle("请选择取件时间");
                dateChooseWheelViewDialog.showDateChooseDialog();
                break;
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_start:
                // Request code 2 marks the sender and 3 the receiver; onActivityResult reads the
                // picked address from MyApplication according to that code.
                Intent startIntent = new Intent(instance,AddressActivity.class);
                startIntent.putExtra("addressresult", "true");
                startIntent.putExtra("address","consignment");
                startActivityForResult(startIntent, 2);
                break;
            case R.id.relative_end:
                Intent endIntent = new Intent(instance,AddressActivity.class);
                endIntent.putExtra("addressresult", "true");
                endIntent.putExtra("address","takedelivery");
                startActivityForResult(endIntent, 3);
                break;
            case R.id.edit_city_height:
                // Tapping a row only remembers weight and weightId; the confirm button writes
                // weight into editCityHeight, and that text change is what fires the fee query
                // through textWatcher. Cancel changes nothing.
                new Dialog(instance).builder().setTitle("请选择价格区间")
                        .setMsg(list)
                        .setOnitemClick(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                weight=list.get(position).getName();
                                weightId=String.valueOf(list.get(position).getId());
                            }
                        })
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                editCityHeight.setText(weight);
                            }
                        })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {}
                        }).setCancelColor(instance.getResources().getColor(R.color.dark_grey)).setSureColor(instance.getResources().getColor(R.color.blue)).show();
                break;
            case R.id.relativejiaji:
                //注意设置默认值
                if(dataBean!=null){
                    isJiaji=isJiaji+1;
                    if(isJiaji%2==0){//如果选择加急
                        imgselectedjiaji.setImageResource(R.drawable.city_logistic_d);
                        tvcityjiaji.setText("￥"+dataBean.getUrgent_money());
                        double sum=(Double.valueOf(dataBean.getFee())+Double.valueOf(dataBean.getUrgent_money()));
                        tvcitymoney.setText(String.valueOf(sum));
                    }else{
                        imgselectedjiaji.setImageResource(R.drawable.city_logistics);
                        tvcityjiaji.setText("￥0");
                        double sum=Double.valueOf(dataBean.getFee());
                        tvcitymoney.setText(String.valueOf(sum));
                    }
                }
                break;
            case R.id.relative_map:
                Intent mapintent=new Intent(instance, ChargesActivity.class);
                mapintent.putExtra("chargesType","6");
                startActivity(mapintent);
                break;
            case R.id.relative_pay:
                // Request code 1 brings back the payment code that onActivityResult stores in
                // paystyle.
                Intent payInten = new Intent(instance,ChoosePayActivity.class);
                payInten.putExtra("type", "1");
                startActivityForResult(payInten, 1);
                break;
            case R.id.btn_city:
                //向后台提交信息
                String time=textCityTime.getText().toString().trim();
                String hsaddress=textCityAddress.getText().toString().trim();
                String saddress=textCitySaddress.getText().toString().trim();
                String height=editCityHeight.getText().toString().trim();
                String info=editCityCount.getText().toString().trim();
                if(time.equals("请选择取件时间")){
                    ToastUtil.show(instance,"请选择取件时间");
                    return;
                }else if(hsaddress.equals("请选择发货地址")){
                    ToastUtil.show(instance,"请选择发货地址");
                    return;
                }else if(saddress.equals("请选择收货地址")){
                    ToastUtil.show(instance,"请选择收货地址");
                    return;
                }else if(takeDeliveryId!=consignmentId){
                    ToastUtil.show(instance,"请选择同城地址");
                    return;
                }else if(TextUtils.isEmpty(height)){
                    ToastUtil.show(instance,"请输入货物重量");
                    return;
                }else if(TextUtils.isEmpty(info)){
                    ToastUtil.show(instance,"请简述货物信息");
                    return;
                }
                // Reached only after every input passes, but the fee can still be missing if the
                // query failed or the watcher never ran, so this guards the dataBean reads below.
                if(dataBean==null){
                    ToastUtil.show(instance,"价格获取失败，请重新选择货物重量");
                    return;
                }
                String urgent_money="";
                // Same parity rule as the toggle: an odd isJiaji sends "0", an even one sends the
                // server's urgent_money.
                if((isJiaji%2)==0){
                    urgent_money=dataBean.getUrgent_money();
                }else{
                    urgent_money="0";
                }
                // Example: fee "12.5" and urgent_money "5" give 17.5, which is both logged and
                // sent as fee.
                Double totalPrice=Double.valueOf(dataBean.getFee())+Double.valueOf(urgent_money);
                Log.i(TAG, "总价 : "+totalPrice);
                //提交数据
                jsonCommitCityFast("1",height,
                        consignmentAddressId,takeDeliveryAddressId,distancef,urgent_money
                        ,dataBean.getBase_fee(),totalPrice,dataBean.getDiffer(),info,time,paystyle);

                break;
            default:
                break;
        }
    }

    /**
     * 获取起送价格
     * @param weightId
     * @param distance
     */
    private void jsoncityFast(String weightId, String distance) {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new LoadingDialog(instance, "正在加载");
        dialog.show();
        SharedPreferences MyPreferences = getSharedPreferences(Config.PREFERENCES_NAME, Context.MODE_PRIVATE);
        String user_id = MyPreferences.getString("user_id", "");
        String key = MyPreferences.getString("key", "");
        String url= Config.cityFastUrl+"/user_id/"+user_id+"/key/"+key+"/weight/"+weightId+"/distance/"+distance;
        HttpUtils http = new HttpUtils().configCurrentHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET, url,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if(initjson(responseInfo.result)){
                    tvcurrency.setVisibility(View.VISIBLE);
                    tvexceedpro.setText("超"+dataBean.getDiffer()+"公里");
                    tvexceedmoney.setText(dataBean.getDiffer_fee());
                    tvcityqibu.setText("￥"+dataBean.getBase_fee());
                    tvcitygongli.setText("￥"+dataBean.getDiffer_fee());
                    if(dataBean!=null){
                        // Keeps the displayed total consistent with the current urgency choice
                        // whenever a new fee arrives, for example after the distance or grade
                        // changes.
                        if(isJiaji%2==0){//已选择加急
                            sum=(Double.valueOf(dataBean.getFee())+Double.valueOf(dataBean.getUrgent_money()));
                        }else{
                            sum=Double.valueOf(dataBean.getFee());
                        }
                        tvcitymoney.setText(String.valueOf(sum));
                        tvjiajifuhao.setVisibility(View.VISIBLE);
                        // The urgency amount and its labels become visible only here, so the
                        // urgency row shows nothing before the first fee.
                        tvjiajimoney.setText(dataBean.getUrgent_money());
                        tvjiajifuwu.setVisibility(View.VISIBLE);
                        imgselectedjiaji.setVisibility(View.VISIBLE);
                    }
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                if(dialog != null) {
                    dialog.dismiss();
                }
                ConfigErrorInfo.getError(instance,e);
            }
        });
    }

    /**
     * 解析json数据
     * @param result
     * @return
     */
    private boolean initjson(String result) {
        try {
            if(result!=null){
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    int code=jsonObject.getInt("error");
                    String msg=jsonObject.getString("message");
                        if(code==0){
                            String data=jsonObject.getString("data");
                            if(data!=null&&!data.equals("")) {
                                dataBean = cityLogisticDao.mapperJson(data);
                                return true;
                            }
                        }else if(code>0){
                            ToastUtil.show(instance, msg);
                        }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 提交参数到后台
     */
    private void jsonCommitCityFast(String type,String weight,int start_id,int end_id,float distance,String urgent_money
            ,String base_fee, final Double fee, String differ,String content,String app_time,final String payment) {
        SharedPreferences MyPreferences = getSharedPreferences(Config.PREFERENCES_NAME, Context.MODE_PRIVATE);
        String user_id = MyPreferences.getString("user_id", "");
        String key = MyPreferences.getString("key", "");
        String url= Config.addcitylogisticurl+"/user_id/"+user_id+"/key/"+key
                +"/type/"+type+"/weight/"+weight+"/start_id/"+start_id+"/end_id/"+end_id+"/distance/"+distance+"/urgent_money/"+urgent_money+
                "/base_fee/"+base_fee+"/fee/"+fee+"/content/"+Uri.encode(content)+"/differ/"+differ+"/app_time/"+app_time.trim()+"/payment/"+payment+".html";
        String encodedurl=url.replaceAll(" ", "%20");//处理空格
        // The log line masks the key segment; the request itself uses the unmasked encodedurl.
        Log.i(TAG, "确认支付: "+url.replace("/key/"+key, "/key/***"));
        HttpUtils http = new HttpUtils().configCurrentHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET, encodedurl,new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                if (dialog != null) {
                    dialog.dismiss();
                }
                dialog = new LoadingDialog(instance, "正在提交");
                dialog.show();
            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if(initcommit(responseInfo.result)){
                    // Code "1" runs PayBaoCityLogistic with the order title and number and routes
                    // to OrderSuccessActivity or OrderFaileActivity according to its callback; the
                    // other codes go straight to the next screen.
                    if(payment.equals("1")){
                        new PayBaoCityLogistic(instance).pay(commitEntity.getTitle(),commitEntity.getTitle(), String.valueOf(fee),
                                commitEntity.getShipping_sn(), new PayBaoCityLogistic.OnBaoLisener() {
                                    @Override
                                    public void success(String s) {
                                        Intent intent = new Intent(instance,OrderSuccessActivity.class);
                                        intent.putExtra("type", "4");
                                        intent.putExtra("order_sn", commitEntity.getShipping_sn());
                                        // fee is a Double, so the amount becomes text such as
                                        // "17.5" rather than a fixed two-decimal form.
                                        intent.putExtra("paying_amount", String.valueOf(fee));
                                        intent.putExtra("paystyle",paystyle);
                                        intent.putExtra("paytitle",commitEntity.getTitle());
                                        startActivity(intent);
                                        finish();
                                    }
                                    @Override
                                    public void faile(String s) {
                                        Intent intent = new Intent(instance,OrderFaileActivity.class);
                                        intent.putExtra("type", "4");
                                        intent.putExtra("order_sn", commitEntity.getShipping_sn());
                                        intent.putExtra("paying_amount", String.valueOf(fee));
                                        intent.putExtra("paystyle",paystyle);
                                        intent.putExtra("paytitle",commitEntity.getTitle());
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                    }else if(payment.equals("3")){//钱包支付
                        Intent intent = new Intent(instance,OrderSuccessActivity.class);
                        intent.putExtra("type", "4");
                        intent.putExtra("order_sn", commitEntity.getShipping_sn());
                        intent.putExtra("paying_amount", String.valueOf(fee));
                        intent.putExtra("paystyle",paystyle);
                        intent.putExtra("paytitle",commitEntity.getTitle());
                        startActivity(intent);
                        finish();
                    }else if(payment.equals("2")){
                        // Code "2" delegates payment to WXPayEntryActivity, passing orderType
                        // wuliu with the same order number and amount.
                        Intent intent = new Intent(instance,WXPayEntryActivity.class);
                        intent.putExtra("payType", "toPay");
                        intent.putExtra("type", "2");
                        intent.putExtra("orderType", "wuliu");
                        intent.putExtra("order_sn", commitEntity.getShipping_sn());
                        intent.putExtra("paying_amount", String.valueOf(fee));
                        intent.putExtra("paystyle",paystyle);
                        intent.putExtra("paytitle",commitEntity.getTitle());
                        startActivity(intent);
                        finish();
                    }else{
                        ToastUtil.show(instance,"还没有开通这个功能哟");
                    }

                }

            }
            @Override
            public void onFailure(HttpException e, String s) {
                if(dialog != null) {
                    dialog.dismiss();
                }
                ConfigErrorInfo.getError(instance,e);
            }
        });
    }

    /**
     * 解析json数据
     * @param result
     * @return
     */
    private boolean initcommit(String result) {
        try {
            if(result!=null){
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    int code=jsonObject.getInt("error");
                    String msg=jsonObject.getString("message");
                    String data=jsonObject.getString("data");
                    if(code==0){
                        JSONObject js=new JSONObject(data);
                        commitEntity.setShipping_sn(js.optString("order_sn"));
                        commitEntity.setTitle(js.optString("title"));
                        return true;
                    }else if(code>0){
                        ToastUtil.show(instance, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取默认地址，如果默认地址不为空，优先显示，否则看咋就显示么得了
     */
    private void jsonGetTakeAddress() {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new LoadingDialog(instance, "正在加载");
        dialog.show();
        SharedPreferences MyPreferences = getSharedPreferences(Config.PREFERENCES_NAME, Context.MODE_PRIVATE);
        String user_id = MyPreferences.getString("user_id", "");
        String key = MyPreferences.getString("key", "");
        String url = Config.gettakeaddress + "/user_id/" + user_id + "/key/" + key + ".html";
        HttpUtils http = new HttpUtils().configCurrentHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (initdefaut(responseInfo.result)) {
                    if (defautAdressEntity != null) {
                        if(defautAdressEntity.getFh_address()!=null){
                            textCityAddress.setTextColor(instance.getResources().getColor(R.color.dark_grey));
                            textCityAddress.setText(defautAdressEntity.getFh_address().getProvince_name()+defautAdressEntity.getFh_address().getCity_name()+defautAdressEntity.getFh_address().getDistrict_name()+defautAdressEntity.getFh_address().getAddress());
                            consignmentlat=defautAdressEntity.getFh_address().getLat();
                            consignmentlng=defautAdressEntity.getFh_address().getLng();
                            // Here the district and address ids are parsed from strings with
                            // Integer.valueOf, while onActivityResult assigns the numeric values
                            // from MyApplication directly.
                            consignmentId=Integer.valueOf(defautAdressEntity.getFh_address().getDistrict());
                            consignmentAddressId=Integer.valueOf(defautAdressEntity.getFh_address().getAddress_id());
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
     * 解析json数据
     *
     * @param result
     * @return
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


    /**
     * Acts only on RESULT_OK, so backing out of a picker keeps the earlier choice and its
     * coordinates.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            //选择支付类型
            if (requestCode == 1) {
                // Any code other than "1" or "2" shows the wallet label, while paystyle keeps
                // whatever string came back.
                paystyle=data.getStringExtra("paystyle");
                if(paystyle.equals("1")){
                    ivpay.setImageResource(R.drawable.zhipay);
                    tvPaytext.setText("支付宝");
                    tvPaytext.setTextColor(instance.getResources().getColor(R.color.blue));
                }else if(paystyle.equals("2")){
                    ivpay.setImageResource(R.drawable.wechatpay);
                    tvPaytext.setText("微信支付");
                    tvPaytext.setTextColor(instance.getResources().getColor(R.color.greens));
                }else{
                    ivpay.setImageResource(R.drawable.pursepay);
                    tvPaytext.setText("钱袋");
                    tvPaytext.setTextColor(instance.getResources().getColor(R.color.greys));
                }
            }
            //发货地址
            if (requestCode == 2) {
                // The address comes from MyApplication's getAddressEntity, not from the returned
                // intent; the label joins province, city, district and street, and the coordinates
                // are only turned into a distance in onRestart.
                textCityAddress.setTextColor(instance.getResources().getColor(R.color.dark_grey));
                textCityAddress.setText(application.getAddressEntity().getProvince_name()+application.getAddressEntity().getCity_name()+application.getAddressEntity().getDistrict_name()+application.getAddressEntity().getAddress());
                consignmentlat=application.getAddressEntity().getLat();
                consignmentlng=application.getAddressEntity().getLng();
                consignmentId=application.getAddressEntity().getDistrict();
                consignmentAddressId=application.getAddressEntity().getAddress_id();
            }
            //收货地址
            if (requestCode == 3) {
                textCitySaddress.setTextColor(instance.getResources().getColor(R.color.dark_grey));
                textCitySaddress.setText(application.getAddressEntity().getProvince_name()+application.getAddressEntity().getCity_name()+application.getAddressEntity().getDistrict_name()+application.getAddressEntity().getAddress());
                takeDeliverylat=application.getAddressEntity().getLat();
                takeDeliverylng=application.getAddressEntity().getLng();
                takeDeliveryId=application.getAddressEntity().getDistrict();
                takeDeliveryAddressId=application.getAddressEntity().getAddress_id();
            }
        }
    }

    /**
     * afterTextChanged fires for every edit, including a programmatic setText, and queries the fee
     * only when all four coordinates are set; it sends the distance held at that moment and the
     * last selected weightId.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}
        @Override
        public void afterTextChanged(Editable s) {
            if(!TextUtils.isEmpty(consignmentlat)&&!TextUtils.isEmpty(consignmentlng)&&!TextUtils.isEmpty(takeDeliverylat)&&!TextUtils.isEmpty(takeDeliverylng)){
                jsoncityFast(weightId,String.valueOf(distance));
            }
        }
    };

    /**
     * Runs when the user comes back to this screen from another activity, such as an address or
     * payment picker. It acts only when both coordinate pairs are set: matching district ids lead
     * to a new distance and, if a grade is chosen, a fee query; otherwise an alert lets the user
     * pick the receiver again or leave the screen.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if(!TextUtils.isEmpty(consignmentlat)&&!TextUtils.isEmpty(consignmentlng)&&!TextUtils.isEmpty(takeDeliverylat)&&!TextUtils.isEmpty(takeDeliverylng)){
            //必须是同一个城市才能使用同城快递
            if(takeDeliveryId==consignmentId){
                LatLng pt1 = new LatLng(Double.valueOf(consignmentlat),Double.valueOf(consignmentlng));
                LatLng pt2 = new LatLng(Double.valueOf(takeDeliverylat), Double.valueOf(takeDeliverylng));
                // DistanceUtil.getDistance gives metres, so dividing by 1000 yields kilometres,
                // matching the 公里 label.
                distance = DistanceUtil.getDistance(pt1, pt2)/1000;
                // Converts the double to float through its decimal text before rounding.
                float dis=Float.valueOf(String.valueOf(distance));
                // Example: 2.34567 km times 1000 is 2345.67, which rounds to 2346, and dividing by
                // 1000 gives 2.346.
                distancef=(float)(Math.round(dis*1000))/1000;//保留三位小数
                tvexceed.setText(distancef+"公里");
                if(!TextUtils.isEmpty(weight)){
                    jsoncityFast(weightId,String.valueOf(distance));
                }
            }else{
                new AlertDialog(instance).builder().setMsg("亲~ 请选择同城地址哦")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Reopens the receiver picker with request code 3 so the result
                                // lands in the receiver branch of onActivityResult; cancelling
                                // instead closes the screen.
                                Intent intent = new Intent(instance,AddressActivity.class);
                                intent.putExtra("addressresult", "true");
                                intent.putExtra("address","takedelivery");
                                startActivityForResult(intent, 3);
                            }
                        })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        }).show();
            }
        }
    }
}
