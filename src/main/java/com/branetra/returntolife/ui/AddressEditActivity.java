/*
 * Edits an existing delivery address taken from MyApplication, fills the form from it, and posts
 * the changes to Config.editaddressUrl. The area row starts a picker (request 1) whose result
 * replaces the province, city and district IDs and names. The location icon opens a map screen
 * (request 1001) that returns coordinates and region names. The save button validates the form and
 * needs those returned coordinates before it calls jsonEditAddress. A success response sets
 * RESULT_OK and closes the screen.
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

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.branetra.returntolife.R;
import com.branetra.returntolife.application.MyApplication;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.dao.AddaddressDao;
import com.branetra.returntolife.entity.AddaddressEntity;
import com.branetra.returntolife.entity.AddressEntity;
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

public class AddressEditActivity extends Activity {
    private Activity instance;
    private MyApplication application;
    private String TAG = "AddressAddActivity";
    private AddaddressDao addaddressDao;
    private LoadingDialog dialog;
    private AddaddressEntity addaddressEntity;
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.edit_username)
    EditText editUsername;
    @Bind(R.id.edit_userphone)
    EditText editUserphone;
    @Bind(R.id.text_province)
    TextView textProvince;
    @Bind(R.id.edit_useraddress)
    EditText editUseraddress;
    /**
     * Region names and IDs posted on save; initView overwrites these defaults from dataBean, and
     * the pickers overwrite them again.
     */
    private String mCurrentProviceName = "0";
    private String mCurrentCityName = "0";
    private String mCurrentDistrictName = "0";
    private String mCurrentProvice = "";//省份的ID
    private String mCurrentCity = "";//市的ID
    private String mCurrentDistrict = "";//区域的ID
    /**
     * Address being edited, read from the application in onCreate; initView dereferences it, so a
     * null here throws.
     */
    private AddressEntity.DataBean dataBean;
    /**
     * Filled only by the map result (request 1001); save refuses to submit while either is empty.
     */
    private String latitudes;
    private String longitudes;
    /**
     * Passed through unchanged as the "type" body parameter.
     */
    private String addressType;
    /**
     * Captured on each save click and also read by the geocoder listener, so the listener submits
     * whatever the form held at the last save click.
     */
    private String name;
    private String phone;
    private String detailaddress;

    /**
     * Released in onDestroy when non-null.
     */
    private GeoCoder mSearch = null;
    @Bind(R.id.editext_zuobiao)
    TextView editext_zuobiao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_add);
        // Views must be bound before initView writes to them.
        ButterKnife.bind(this);
        instance = this;
        application = (MyApplication) getApplicationContext();
        addaddressDao = new AddaddressDao();
        Intent intent = getIntent();
        addressType = intent.getStringExtra("addressType");
        dataBean = application.getAddressEntity();
        initView();
    }

    private void initView() {

        textTitle.setText("编辑地址");
        textTitle.setTextColor(instance.getResources().getColor(R.color.text_bg1));
        // IDs are kept as strings because they go out as request body parameters.
        mCurrentProvice = String.valueOf(dataBean.getProvince());
        mCurrentCity = String.valueOf(dataBean.getCity());
        mCurrentDistrict = String.valueOf(dataBean.getDistrict());
        mCurrentProviceName = dataBean.getProvince_name();
        mCurrentCityName = dataBean.getCity_name();
        mCurrentDistrictName = dataBean.getDistrict_name();
        editUsername.setText(dataBean.getConsignee());
        editUserphone.setText(dataBean.getMobile());
        // Names are joined without separators here, whereas the area picker result joins them with
        // "-".
        textProvince.setText(dataBean.getProvince_name() + dataBean.getCity_name() + dataBean.getDistrict_name());
        textProvince.setTextColor(instance.getResources().getColor(R.color.dark_grey));
        editUseraddress.setText(dataBean.getAddress());
        // Only the display gets the stored coordinates; latitudes and longitudes stay empty until
        // a map pick.
        editext_zuobiao.setText(dataBean.getLat() + "," + dataBean.getLng());
    }

    @OnClick({R.id.relative_back, R.id.linear_area, R.id.btn_add, R.id.img_loaction})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.linear_area:
                Intent intent = new Intent(instance, ChooseAreaMangerActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_add:
                name = editUsername.getText().toString().trim();
                phone = editUserphone.getText().toString().trim();
                detailaddress = editUseraddress.getText().toString().trim();

                // Checks run in order; the first failing one shows a toast and returns, so nothing
                // is sent.
                if (name.equals("")) {
                    ToastUtil.show(instance, "请输入名字");
                    return;
                }

                if (phone.equals("")) {
                    ToastUtil.show(instance, "请输入电话");
                    return;
                }


                // A province ID of "0" counts as no area chosen.
                if (mCurrentProvice.equals("0")) {
                    ToastUtil.show(instance, "请选择地区");
                    return;
                }

                if (detailaddress.equals("")) {
                    ToastUtil.show(instance, "请输入详细地址");
                    return;
                }

                if (!TextUtils.isEmpty(latitudes) && !TextUtils.isEmpty(longitudes)) {
                    // The stored address id identifies which address the server updates.
                    jsonEditAddress(String.valueOf(dataBean.getAddress_id()), addressType, name, phone, detailaddress, latitudes, longitudes);
                } else {
                    ToastUtil.show(instance, "请获取详细位置的经纬度");
                }
                break;
            case R.id.img_loaction:
                // The map screen needs the network, so it is not opened when offline.
                if (Utils.isNetWorkConnected(this)) {
                    String area = textProvince.getText().toString().trim();
                    String address = editUseraddress.getText().toString().trim();
                    if (TextUtils.isEmpty(area)) {
                        ToastUtil.show(instance, "请选择区域");

                    } else if (TextUtils.isEmpty(address)) {
                        ToastUtil.show(instance, "请填写详细地理位置");

                    } else {
                        // With all three names present, a province name equal to the city name is
                        // dropped to avoid repeating it: province "P", city "P", district "D",
                        // detail "S" gives "PDS" rather than "PPDS".
                        if (!mCurrentProviceName.equals("") && !mCurrentCityName.equals("") && !mCurrentDistrictName.equals("")) {
                            if (mCurrentProviceName.equals(mCurrentCityName)) {
                                Intent in = new Intent(this, AddressMapActivity.class);
                                in.putExtra("address", mCurrentCityName + mCurrentDistrictName + editUseraddress.getText().toString());
                                in.putExtra("region", mCurrentDistrictName);
                                startActivityForResult(in, 1001);

                            } else {
                                Intent in = new Intent(this, AddressMapActivity.class);
                                in.putExtra("address", mCurrentProviceName + mCurrentCityName + mCurrentDistrictName + editUseraddress.getText().toString());
                                in.putExtra("region", mCurrentDistrictName);
                                startActivityForResult(in, 1001);
                            }

                        } else {
                            // Without full region names, only the typed detail address is sent as
                            // the search text.
                            Intent in = new Intent(this, AddressMapActivity.class);
                            in.putExtra("address", editUseraddress.getText().toString());
                            in.putExtra("region", mCurrentDistrictName);
                            startActivityForResult(in, 1001);
                        }
                    }
                } else {
                    ToastUtil.show(instance, "当前网络不可用");
                }
                break;
        }
    }


    //获取坐标的回调
    OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {

            if (result == null
                    || result.error != SearchResult.ERRORNO.NO_ERROR) {
                ToastUtil.show(AddressEditActivity.this.instance, "没有检索到结果");

            } else {
                jsonEditAddress(String.valueOf(dataBean.getAddress_id()), addressType, name, phone, detailaddress, String.valueOf(result.getLocation().latitude), String.valueOf(result.getLocation().longitude));


            }
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            if (result == null
                    || result.error != SearchResult.ERRORNO.NO_ERROR) {
                ToastUtil.show(instance, "没有检索到结果");
            }
        }
    };


    @Override
    protected void onDestroy() {
        if (mSearch != null) {
            mSearch.destroy();
        }
        super.onDestroy();
    }

    /**
     * 修改地址
     */
    private void jsonEditAddress(String id, String type, String consignee, String mobile, String address, String lat, String lng) {
        SharedPreferences MyPreferences = instance.getSharedPreferences(Config.PREFERENCES_NAME, 0);
        String user_id = MyPreferences.getString("user_id", "");
        String key = MyPreferences.getString("key", "");
        String url = Config.editaddressUrl;
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("user_id", user_id);
        rp.addBodyParameter("key", key);
        rp.addBodyParameter("id", id);
        rp.addBodyParameter("type", type);
        rp.addBodyParameter("consignee", consignee);
        rp.addBodyParameter("mobile", mobile);
        rp.addBodyParameter("address", address);
        rp.addBodyParameter("province", mCurrentProvice);
        rp.addBodyParameter("city", mCurrentCity);
        rp.addBodyParameter("district", mCurrentDistrict);
        rp.addBodyParameter("lat", lat);
        rp.addBodyParameter("lng", lng);

        // Sets the current HTTP cache expiry to 0 for this request.
        HttpUtils httpUtils = new HttpUtils().configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, rp, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // Shown when the request starts; both onSuccess and onFailure dismiss it.
                dialog = new LoadingDialog(instance, "正在添加");
                dialog.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                dialog.dismiss();

                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);

                    // optInt returns 0 when "error" is absent, so such a response takes the
                    // success branch.
                    int code = jsonObject.optInt("error");
                    String msg = jsonObject.optString("message");

                    if (code == 0) {
                        ToastUtil.show(instance, msg);
                        Intent intent = new Intent();
                        // An empty intent with RESULT_OK lets the caller know the edit was saved.
                        setResult(RESULT_OK, intent);
                        finish();
                    } else if (msg.equals(Config.RELOGIN)) {
                        // The login screen is started with request code 7, which matches no case
                        // in onActivityResult.
                        startActivityForResult(new Intent(AddressEditActivity.this, LoginActivity.class), 7);
                    } else {
                        Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON is only logged; the dialog is already
                    // dismissed and the screen stays open.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Guarded because the failure can be reported before onStart has created the
                // dialog.
                if (dialog != null) {
                    dialog.dismiss();
                }
                ConfigErrorInfo.getError(instance, e);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancelled picker, leaves the current selection
        // untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Index 0 is the province ID, 1 the city and 2 the district. With only two
                    // entries, the district ID is cleared.
                    ArrayList<String> areaIdList = data.getStringArrayListExtra("areaId");
                    if (areaIdList != null) {
                        if (areaIdList.size() > 2) {
                            mCurrentDistrict = areaIdList.get(2);
                            mCurrentCity = areaIdList.get(1);
                            mCurrentProvice = areaIdList.get(0);
                        } else if (areaIdList.size() > 1) {
                            mCurrentDistrict = "0";
                            mCurrentCity = areaIdList.get(1);
                            mCurrentProvice = areaIdList.get(0);
                        }
                    }
                    // Three names give "P-C-D" and set all three names. Two give "P-C" and set the
                    // province and city names but keep the previous district name. Fewer clears
                    // the text and leaves every name as it was.
                    ArrayList<String> areaList = data.getStringArrayListExtra("area");
                    if (areaList != null) {
                        if (areaList.size() > 2) {
                            textProvince.setText(areaList.get(0) + "-" + areaList.get(1) + "-" + areaList.get(2));
                            mCurrentProviceName = areaList.get(0);
                            mCurrentCityName = areaList.get(1);
                            mCurrentDistrictName = areaList.get(2);
                        } else if (areaList.size() > 1) {
                            textProvince.setText(areaList.get(0) + "-" + areaList.get(1));
                            mCurrentProviceName = areaList.get(0);
                            mCurrentCityName = areaList.get(1);
                        } else {
                            textProvince.setText("");
                        }
                        textProvince.setTextColor(instance.getResources().getColor(R.color.dark_grey));
                    }
                    break;
                case 1001:
                    // Map results replace all three region names and the coordinates in one step.
                    String latlng = data.getStringExtra("latlng");
                    mCurrentProviceName = data.getStringExtra("province");
                    mCurrentCityName = data.getStringExtra("city");
                    mCurrentDistrictName = data.getStringExtra("district");
                    String str = null;
                    // Same rule as when opening the map: province "P", city "P", district "D"
                    // gives "PD".
                    if (mCurrentProviceName.equals(mCurrentCityName)) {
                        str = mCurrentCityName + mCurrentDistrictName;
                        textProvince.setText(str);
                    } else {
                        str = mCurrentProviceName + mCurrentCityName + mCurrentDistrictName;
                        textProvince.setText(str);
                    }
                    editext_zuobiao.setText(latlng);
                    // These two extras are the values the save button requires before it submits.
                    longitudes = data.getStringExtra("longitudes");
                    latitudes = data.getStringExtra("latitudes");
                    break;
            }
        }
    }


}
