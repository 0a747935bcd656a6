/*
 * Lets the user pick a point on a Baidu map and returns it to the caller. If the launching intent
 * carries an address, that address is forward-geocoded; if not, the location client is asked for
 * the device position. A device fix, a geocode result and each finished map pan or zoom all write
 * the shared coordinate and address fields. Reverse geocoding then fills province, city and
 * district. Saving is allowed only when district equals the region passed in, and the fields are
 * returned as result extras.
 */
package com.branetra.returntolife.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.branetra.returntolife.R;
import com.branetra.returntolife.util.ToastUtil;

public class AddressMapActivity extends Activity implements OnGetGeoCoderResultListener {

    private static final String TAG = "AddressMapActivity";
    @Bind(R.id.text_title)
    TextView textTitle;

    @Bind(R.id.mapview)
    MapView mapView;
    @Bind(R.id.map_tv_location)
    TextView map_tv_location;
    //声明LocationClient类
    LocationClient mLocationClient = null;
    BaiduMap baiduMap;
    /**
     * Created when the field is initialized, so it already exists when initView registers it with
     * the location client.
     */
    BDLocationListener myListener = new MyLocationListener();
    /**
     * Address from the launching intent; when it is empty, initView uses device location instead
     * of geocoding.
     */
    String address;
    /**
     * Latitude and longitude joined by a comma, e.g. 31.23 and 121.47 give "31.23,121.47". A map
     * pan, a geocode result and a location fix each set it.
     */
    String latlng;
    String latitudes;//纬度
    String longitudes;//经度
    String addr;//详细地址

    String province;
    String city;
    /**
     * Required district from the intent; the save click compares it with district.
     */
    String region;
    /**
     * Filled by reverse geocoding or by a location fix; while it is still null the equality check
     * on save fails and the pick is refused.
     */
    String district;
    /**
     * One geocoder serves both forward and reverse lookups; its results arrive in this activity's
     * two callback methods.
     */
    GeoCoder mSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address_map);
        // Binding must follow setContentView so the views exist, because initView dereferences
        // them right away.
        ButterKnife.bind(this);
        address = getIntent().getStringExtra("address");
        region = getIntent().getStringExtra("region");
        initView();

    }

    private void initView() {

        textTitle.setText("地图定位");
        //创建监听
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
        //声明LocationClient类
        mLocationClient = new LocationClient(getApplicationContext());
        //注册监听函数
        mLocationClient.registerLocationListener(myListener);
        //设置相关属性
        initLocation();
        //获取百度地图
        baiduMap = mapView.getMap();
        // The zoom is set once here before any position is known; later moves only change the
        // center.
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(18.0f));//地图缩放级别18
        //设置百度地图状态改变监听
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }

            // Runs after each pan or zoom ends, so the map center becomes the selected point and
            // dragging the map changes the selection.
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                //获取中心经纬度
                LatLng latLng = mapStatus.target;
                //把中心经纬度赋值经纬度成员变量
                latitudes = String.valueOf(latLng.latitude);
                longitudes = String.valueOf(latLng.longitude);
                //纬度、经度以","连接为经纬度成员变量
                latlng = latLng.latitude + "," + latLng.longitude;
                // Province, city and district are refreshed only when this lookup returns, so a
                // save right after a pan may still compare against the previous district.
                mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));//反向地理编码(包含市、区、街道等)
            }
        });
        // Either branch ends in a position: requestLocation leads to MyLocationListener, and
        // geocode leads to onGetGeoCodeResult.
        if (TextUtils.isEmpty(address)) {
            mLocationClient.start();
            mLocationClient.requestLocation();
        } else {
            // The city filter is left empty, so only the address text is given to the lookup.
            mSearch.geocode(new GeoCodeOption().address(address).city(""));
        }
    }

    /**
     * 设置定位参数
     */
    private void initLocation() {
        // Must run after mLocationClient is created and before it is started, because it
        // configures that client.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //可选，设置定位模式  LocationMode.Hight_Accuracy：高精度；
        // LocationMode. Battery_Saving：低功耗；
        // LocationMode. Device_Sensors：仅使用设备；

        option.setCoorType("bd09ll");
        //可选，设置返回经纬度坐标类型
        //gcj02：国测局坐标；
        //bd09ll：百度经纬度坐标；
        //bd09：百度墨卡托坐标；

        option.setScanSpan(1000);
        //可选，设置发起定位请求的间隔，int类型，单位ms
        //如果设置为0，则代表单次定位，即仅定位一次

        option.setIsNeedAddress(true);
        //可选，设置是否需要地址信息

        option.setOpenGps(true);
        //可选，设置是否使用gps

        option.setLocationNotify(true);
        //可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果

        option.setIsNeedLocationDescribe(true);
        //可选，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到

        option.setIsNeedLocationPoiList(true);
        //可选，设置是否需要POI结果，可以在BDLocation.getPoiList里得到

        option.setIgnoreKillProcess(false);
        //可选，定位SDK内部是一个service，并放到了独立进程。
        //设置是否在stop的时候杀死这个进程

        option.SetIgnoreCacheException(false);
        //可选，设置是否收集CRASH信息

        option.setEnableSimulateGps(false);
        //可选，设置是否需要过滤GPS仿真结果

        option.setProdName("com.branetra.returntolife");
        // Address details are requested because MyLocationListener reads the address, province,
        // city and district from each fix.
        mLocationClient.setLocOption(option);
    }

    @OnClick({R.id.map_tv_save, R.id.relative_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.map_tv_save:
                // The pick is accepted only when district matches region exactly; otherwise the
                // toast names the required region and the activity stays open.
                if (!region.equals(district)) {
                    ToastUtil.show(this, "请在" + region + "内选择地理位置");
                    return;
                } else {
                    // Every field is returned to the caller as an extra, and any field not yet
                    // filled is sent as null.
                    Intent in = new Intent();
                    in.putExtra("latlng", latlng);
                    in.putExtra("province", province);
                    in.putExtra("city", city);
                    in.putExtra("district", district);
                    in.putExtra("addr", addr);
                    in.putExtra("latitudes", latitudes);
                    in.putExtra("longitudes", longitudes);
                    setResult(Activity.RESULT_OK, in);
                    finish();
                }
                break;
            case R.id.relative_back:
                // The client runs only on the no-address path and may already have been stopped by
                // the listener, hence the check.
                if (mLocationClient != null && mLocationClient.isStarted()) {
                    mLocationClient.stop();
                }
                finish();
                break;
        }
    }


    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {

        // A failed geocode leaves the previous fields and map position untouched.
        if (result == null || result.getLocation() == null) {
            return;
        }
        LatLng latLng = result.getLocation();
        latitudes = String.valueOf(latLng.latitude);
        longitudes = String.valueOf(latLng.longitude);
        latlng = latLng.latitude + "," + latLng.longitude;
        addr = result.getAddress();
        map_tv_location.setText(addr);
        // Moves the map center to the geocoded point without changing the zoom.
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));//反向地理编码(包含市、区、街道等)
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stop is called here even when the client was never started, as on the address path.
        mLocationClient.stop();
        mSearch.destroy();
        mapView.onDestroy();
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

        // Without address detail nothing changes, so province, city and district keep their
        // earlier values.
        if (result == null || result.getAddressDetail() == null) {
            return;
        }
        LatLng latLng = result.getLocation();
        addr = result.getAddress();

        province = result.getAddressDetail().province;
        city = result.getAddressDetail().city;
        district = result.getAddressDetail().district;

        map_tv_location.setText(result.getAddress());

    }


    /**
     * Handles the device fix requested in initView. It copies position and administrative fields
     * straight from the fix without reverse geocoding.
     */
    class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            addr = location.getAddress().address;
            double lat = location.getLatitude();
            double lng = location.getLongitude();
            LatLng latLng = new LatLng(lat, lng);
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng));

            latlng = lat + "," + lng;
            latitudes = String.valueOf(lat);
            longitudes = String.valueOf(lng);
            province = location.getProvince();
            city = location.getCity();
            district = location.getDistrict();
            map_tv_location.setText(addr);
            // Stopping after the first fix means only one location is applied, even though the
            // scan span asks for a fix every 1000 ms.
            if (null != mLocationClient && mLocationClient.isStarted()) {
                mLocationClient.stop();
            }
        }
    }
}
