/*
 * Lets a signed-in user enter a new delivery address and post it to the server. The user types a
 * name, phone and street address; an area picker (request 1) supplies province, city and district
 * ids and names, and a map screen (request 1001) supplies coordinates. onActivityResult copies
 * these results into fields, which onClick validates and jsonAddAddress sends. The add button
 * submits only once both coordinates are set and shows a loading dialog. The HTTP callbacks
 * dismiss that dialog, and the screen closes with RESULT_OK when the server reports error 0.
 */
package com.branetra.returntolife.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.branetra.returntolife.R;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.dao.AddaddressDao;
import com.branetra.returntolife.entity.AddaddressEntity;
import com.branetra.returntolife.util.ConfigErrorInfo;
import com.branetra.returntolife.util.ToastUtil;
import com.branetra.returntolife.util.Utils;
import com.branetra.returntolife.wight.LoadingDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressAddActivity extends Activity{
    @Bind(R.id.text_title)
    TextView textTitle;
    private Activity instance;
    @Bind(R.id.edit_username)
    EditText editUsername;
    @Bind(R.id.edit_userphone)
    EditText editUserphone;
    @Bind(R.id.text_province)
    TextView textProvince;
    @Bind(R.id.edit_useraddress)
    EditText editUseraddress;
    @Bind(R.id.editext_zuobiao)
    TextView editext_zuobiao;
    private AddaddressEntity addaddressEntity;
    private AddaddressDao addaddressDao;
    private String name;
    private String phone;
    private String detailaddress;
    private LoadingDialog dialog;
    /**
     * Passed unchanged as the request's type parameter; it is read from the addressManger intent
     * extra and is null when the caller sets none.
     */
    private String addressManger;
    private String TAG=AddressAddActivity.this.getClass().getSimpleName();
    private LocationClient locationClient = null;
    /**
     * Area names start at "0" and are replaced by picker or map results; an empty name makes the
     * locate button send only the street address to the map screen.
     */
    private String mCurrentProviceName="0";
    private String mCurrentCityName="0";
    private String mCurrentDistrictName="0";
    /**
     * Area ids likewise start at "0", which the add button treats as no area chosen; these ids,
     * not the names, are what the request posts.
     */
    private String mCurrentProvice="0";
    private String mCurrentCity="0";
    private String mCurrentDistrict="0";
    private GeoCoder mSearch = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_add);
        // Binding must run after setContentView, since the binder looks up each view in the
        // inflated layout and fails on a missing one.
        ButterKnife.bind(this);
        instance=this;
        addaddressDao=new AddaddressDao();
        addressManger=getIntent().getStringExtra("addressManger");
        initView();
    }

    private void initView() {
        textTitle.setText("添加新地址");
        textTitle.setTextColor(instance.getResources().getColor(R.color.text_bg1));
    }

    /**
     * The four views share this handler and are told apart by id.
     */
    @OnClick({R.id.linear_area,R.id.relative_back,R.id.btn_add,R.id.img_loaction})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.linear_area:
                Intent intent1 = new Intent(instance, ChooseAreaMangerActivity.class);
                startActivityForResult(intent1,1);
                break;
            case R.id.btn_add:
                name = editUsername.getText().toString().trim();
                phone = editUserphone.getText().toString().trim();
                detailaddress = editUseraddress.getText().toString().trim();
                // Checks run in a fixed order and stop at the first failure, each showing one
                // prompt toast; because input is trimmed, whitespace-only input counts as empty.
                if (name.equals("")){
                    ToastUtil.show(instance,"请输入名字");
                    return;
                }
                if (phone.equals("")){
                    ToastUtil.show(instance,"请输入电话");
                    return;
                }
               // The province id stays "0" until the area picker returns at least two ids.
               if (mCurrentProvice.equals("0")){
                   ToastUtil.show(instance,"请选择地区");
                   return;
                }
                if (detailaddress.equals("")){
                    ToastUtil.show(instance,"请输入详细地址");
                    return;
                }
                // Coordinates are filled only from the map screen's result, so the user must
                // locate the address before adding it.
                if (TextUtils.isEmpty(latitudes)||TextUtils.isEmpty(longitudes)){
                    ToastUtil.show(instance,"请获取详细位置的经纬度");
                    return;
                }

                dialog = new LoadingDialog(instance, "正在添加");
                dialog.show();
                // The id is sent empty and the type comes from the launching intent; the dialog
                // created here is dismissed in the HTTP callbacks.
                jsonAddAddress("",addressManger,name,phone,detailaddress,latitudes,longitudes);
                break;
            case R.id.img_loaction:
                if(Utils.isNetWorkConnected(instance)){
                    String area=textProvince.getText().toString().trim();
                    String address=editUseraddress.getText().toString().trim();
                    // The area label must be non-empty and a street address typed before the map
                    // screen opens with request code 1001.
                    if("".equals(area)){
                        ToastUtil.show(instance,"请选择区域");
                    }else if(TextUtils.isEmpty(address)){
                        ToastUtil.show(instance,"请填写详细地理位置");
                    }else{
                        // The map query is built from the known names. If any name is empty, only
                        // the street address is sent. If the province and city names match, the
                        // province is left out, so names A, A, B with street S give ABS rather
                        // than AABS. Otherwise all three names prefix the street. The district
                        // name is passed as region in every case.
                        if(mCurrentProviceName.equals("")||mCurrentCityName.equals("")||mCurrentDistrictName.equals("")){
                            Intent in=new Intent(this,AddressMapActivity.class);
                            in.putExtra("address", editUseraddress.getText().toString());
                            in.putExtra("region", mCurrentDistrictName);
                            startActivityForResult(in, 1001);
                        }else if(TextUtils.equals(mCurrentProviceName,mCurrentCityName)){
                            Intent in=new Intent(this,AddressMapActivity.class);
                            in.putExtra("address", mCurrentCityName+mCurrentDistrictName+editUseraddress.getText().toString());
                            in.putExtra("region", mCurrentDistrictName);
                            startActivityForResult(in, 1001);
                        }else {
                            Intent in=new Intent(this,AddressMapActivity.class);
                            in.putExtra("address", mCurrentProviceName+mCurrentCityName+mCurrentDistrictName+editUseraddress.getText().toString());
                            in.putExtra("region", mCurrentDistrictName);
                            startActivityForResult(in, 1001);
                        }
                    }

                }else{
                    ToastUtil.show(instance,"当前网络不可用");
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The geocoder is released only when one exists, and before the superclass teardown.
        if (mSearch != null) {
            mSearch.destroy();
        }
        super.onDestroy();
    }

    /**
     * When a forward geocode fails or returns nothing, the loading dialog is closed and a toast
     * shown. On success, the found latitude and longitude are posted together with the fields last
     * read by the add button.
     */
    OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
        public void onGetGeoCodeResult(GeoCodeResult result) {
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                //详细地址没有检索到
                ToastUtil.show(instance,"没有检索到结果");
                return;
            }
            jsonAddAddress("",addressManger,name,phone,detailaddress, String.valueOf(result.getLocation().latitude),
                    String.valueOf(result.getLocation().longitude));
        }
        // A reverse result only produces a toast on failure; a successful one is ignored.
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                //地图坐标没有检索到
                ToastUtil.show(instance,"没有检索到结果");
                return;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // The area picker returns ids and names ordered province, city, district. With two entries
        // the district id is cleared to "0"; with fewer, the ids are left unchanged.
        if(resultCode==RESULT_OK&&requestCode==1){
            ArrayList<String> areaId = data.getStringArrayListExtra("areaId");
            if(areaId!=null){
                if(areaId.size()>2){
                    mCurrentDistrict=areaId.get(2);
                    mCurrentCity=areaId.get(1);
                    mCurrentProvice=areaId.get(0);
                }else if(areaId.size()>1){
                    mCurrentDistrict="0";
                    mCurrentCity=areaId.get(1);
                    mCurrentProvice=areaId.get(0);
                }
            }
            // Names follow the same province, city, district order. With three names the label
            // drops the city when it equals the province, so A, A, B shows AB. Two names set only
            // the province and city names and leave the earlier district name in place. Fewer
            // names clear the label without touching the stored names.
            ArrayList<String> area = data.getStringArrayListExtra("area");
            if(area!=null){
               if(area.size()>2){
                   if(TextUtils.equals(area.get(0),area.get(1))){
                       textProvince.setText(area.get(0)+area.get(2));
                   }else {
                       textProvince.setText(area.get(0)+area.get(1)+area.get(2));
                   }
                   mCurrentProviceName=area.get(0);
                   mCurrentCityName=area.get(1);
                   mCurrentDistrictName=area.get(2);
               }else if(area.size()>1){
                   textProvince.setText(area.get(0)+area.get(1));
                   mCurrentProviceName=area.get(0);
                   mCurrentCityName=area.get(1);
               }else{
                   textProvince.setText("");
               }

                // The label colour changes whenever a name list arrives, even when the label was
                // just cleared.
                textProvince.setTextColor(instance.getResources().getColor(R.color.dark_grey));
            }
        }
        /**
         * 返回时处理经纬度
         */
        if(resultCode==RESULT_OK&&requestCode==1001){
            // The map screen's names overwrite those from the picker, but the ids from request 1
            // are kept, so the posted ids and the shown names can come from different results.
            // latlng is only displayed, while the separate longitude and latitude strings are what
            // the add button checks and sends.
            String latlng=data.getStringExtra("latlng");
            mCurrentProviceName=data.getStringExtra("province");
            mCurrentCityName=data.getStringExtra("city");
            mCurrentDistrictName=data.getStringExtra("district");
            // Same label rule as the picker: equal province and city names show only city plus
            // district.
            if(mCurrentProviceName.equals(mCurrentCityName)){
                String str=mCurrentCityName+mCurrentDistrictName;
                textProvince.setText(str);
            }else{
                String str=mCurrentProviceName+mCurrentCityName+mCurrentDistrictName;
                textProvince.setText(str);
            }
            editext_zuobiao.setText(latlng);
            longitudes=data.getStringExtra("longitudes");
            latitudes=data.getStringExtra("latitudes");
        }
    }


    private String longitudes;//经度
    private String latitudes;//纬度

    /**
     * 请求新增地址
     */

    private void jsonAddAddress(String id, String type, String consignee, String mobile, String address, String lat, String lng) {
        // The user id and key come from shared preferences and default to empty strings when none
        // are stored.
        SharedPreferences MyPreferences = instance.getSharedPreferences(Config.PREFERENCES_NAME,0);
        String user_id = MyPreferences.getString("user_id","");
        String key = MyPreferences.getString("key","");
        String url = Config.editaddressUrl;
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("user_id",user_id);
        rp.addBodyParameter("key",key);
        rp.addBodyParameter("id",id);
        rp.addBodyParameter("type",type);
        rp.addBodyParameter("consignee",consignee);
        rp.addBodyParameter("mobile",mobile);
        rp.addBodyParameter("address",address);
        // Province, city and district are taken from the id fields, not from parameters, so they
        // reflect the last area picker result.
        rp.addBodyParameter("province",mCurrentProvice);
        rp.addBodyParameter("city",mCurrentCity);
        rp.addBodyParameter("district", mCurrentDistrict);
        rp.addBodyParameter("lat",lat);
        rp.addBodyParameter("lng",lng);
        HttpUtils httpUtils = new HttpUtils().configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, rp, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The dialog is closed first so it goes away even if parsing the body fails.
                if(dialog != null) dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // optInt yields 0 when the error key is missing, so such a body counts as
                    // success. On success the message is shown, RESULT_OK is set with an empty
                    // intent and the screen closes; otherwise the message is shown and the user
                    // can edit and retry.
                    int code = jsonObject.optInt("error");
                    String msg = jsonObject.optString("message");
                    if (code==0){
                        ToastUtil.show(instance,msg);
                        Intent intent=new Intent();
                        AddressAddActivity.this.setResult(RESULT_OK,intent);
                        finish();
                    }else {
                        Toast.makeText(instance,msg,Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                // Network or HTTP failures close the dialog and pass the exception with this
                // activity to ConfigErrorInfo.getError.
                if(dialog != null) dialog.dismiss();
                ConfigErrorInfo.getError(instance,e);
            }
        });
    }


}
