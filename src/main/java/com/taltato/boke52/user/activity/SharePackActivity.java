/*
 * Lets a signed-in user share a parking spot. The map centres on the device's first location fix,
 * and each finished drag reverse-geocodes the point under the pin into the address, city and
 * coordinate fields and the address box. The radio group sets the spot type, and the form supplies
 * the name and an optional note. The share button validates through checkNull before sharePark
 * sends everything with an MD5 signature. The location client, geocoder and map view are set up in
 * onCreate and released in onDestroy, and sharing is refused until a reverse geocode has succeeded
 * and filled the coordinates.
 */
package com.taltato.boke52.user.activity;

import android.Manifest;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.taltato.boke52.user.R;
import com.taltato.boke52.user.apicallback.BaseCallback;
import com.taltato.boke52.user.app.App;
import com.taltato.boke52.user.base.BaseActivity;
import com.taltato.boke52.user.bean.UserInfo;
import com.taltato.boke52.user.db.UIHelper;
import com.taltato.boke52.user.util.MPermissionUtils;
import com.taltato.boke52.user.util.SystemUtil;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.kymjs.kjframe.utils.CipherUtils;
import org.kymjs.kjframe.utils.DensityUtils;
import org.kymjs.kjframe.utils.StringUtils;
import org.kymjs.kjframe.utils.SystemTool;

public class SharePackActivity extends BaseActivity implements BDLocationListener, BaiduMap.OnMapStatusChangeListener, OnGetGeoCoderResultListener, RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.tv_common_top)
    TextView tvCommonTop;
    @BindView(R.id.btn_modify)
    Button btnModify;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.img_location)
    ImageView imgLocation;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_kind)
    TextView tvKind;
    @BindView(R.id.rb_kind1)
    RadioButton rbKind1;
    @BindView(R.id.rb_kind2)
    RadioButton rbKind2;
    @BindView(R.id.rb_kind3)
    RadioButton rbKind3;
    @BindView(R.id.et_parkind)
    EditText etParkind;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.et_add)
    EditText etAdd;
    @BindView(R.id.et_beizhu)
    EditText etBeizhu;
    @BindView(R.id.btn_share)
    Button btnShare;
    @BindView(R.id.rg_parkkind)
    RadioGroup rgParkkind;

    /**
     * Map controller taken from mapView in initMap; the location, map-status and geocode callbacks
     * all act on it.
     */
    private BaiduMap mapControl = null;
    private LocationClient mLocClient;
    /**
     * True until the first fix arrives, so onReceiveLocation recentres and geocodes only once
     * while later fixes, about one per second, just move the location dot.
     */
    private boolean isFirstLoc = true;
    // 构建Marker图标
    private BitmapDescriptor mCurrentMarker;
    private MarkerOptions markerOptions;
    private PoiSearch mPoiSearch = null;
    private SuggestionSearch mSuggestionSearch = null;
    private GeoCoder geoCoder;
    /**
     * address, longitude, latitude and cityName are only filled by a successful reverse geocode
     * and stay null until then; name is copied from the form in checkNull.
     */
    private String name,address,longitude,latitude,cityName;
    /**
     * Optional note; checkNull sets it to an empty string when the note box is empty, so the
     * signature text does not get the word null for it.
     */
    private String des;
    /**
     * Spot type sent to the server: "1" until onCheckedChanged maps a checked button to "1", "2"
     * or "3".
     */
    private String parkTypeID="1";
    /**
     * Loaded in onCreate from UIHelper; its uid and token identify and sign the share request.
     */
    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_share);
        ButterKnife.bind(this);
        // The permission request does not wait for an answer, so initMap starts the location
        // client straight after it whatever the user decides.
        initPermisson();
        tvCommonTop.setText("车位分享");
        btnModify.setVisibility(View.GONE);
        initMap();
        userInfo = UIHelper.getUserInfo(this);
        // Registered after initMap, so type changes go to onCheckedChanged from then on.
        rgParkkind.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        // Stops location updates and frees the geocoder before the map view is destroyed, so later
        // fixes and geocode results do not reach a destroyed map.
        mLocClient.stop();
        geoCoder.destroy();
        mapView.onDestroy();
        super.onDestroy();
    }

    private void initMap() {
        mapControl = mapView.getMap();
        mapView.showScaleControl(false);
        mapView.showZoomControls(false);
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        mapControl.setOnMapStatusChangeListener(this);


        // Zoom level 16 is set before any fix; the first fix then only pans the map, leaving the
        // zoom as it is.
        MapStatusUpdate status = MapStatusUpdateFactory.zoomTo(16);
        mapControl.animateMapStatus(status);
        mapControl.setMyLocationEnabled(true);
        mLocClient = new LocationClient(getApplicationContext());
        // Each fix goes to onReceiveLocation.
        mLocClient.registerLocationListener(this); // 注册监听函数
        //定位配置属性
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        // bd09ll is Baidu's latitude/longitude system, the one the map and geocoder expect, so
        // fixes can be drawn and geocoded unconverted.
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setAddrType("all");
        // A 1000 ms scan span asks for a new fix roughly every second for as long as the client
        // runs.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }
    /**
     * Requests coarse location with request code 1; a grant needs no action because the client is
     * already started, and a denial only shows the tips dialog.
     */
    private void initPermisson() {
        MPermissionUtils.requestPermissionsResult(this, 1, new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION}
                , new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(SharePackActivity.this);
                    }
                });
    }

    /**
     * Builds the signature by joining uid, token, FROM, device id, app version, the six spot
     * values, des, a random string, the timestamp and the secret key, then MD5-hashing the result.
     * The same values go out as separate parameters, so the concatenation order is part of the
     * signature and any change to it changes the hash.
     */
    private void sharePark(String name, String parkTypeID, String cityName, String address, String longitude, String latitude) {
        // The loading dialog opened here is closed in onNext or onError.
        TcLoaddingDialog.show();
        long time= System.currentTimeMillis();
        String rand= SystemUtil.getRandom();
        String secret=userInfo.getUid()+userInfo.getToken()+App.FROM+App.DEVICE_ID+ SystemTool.getAppVersionName(SharePackActivity.this)
                   +name+parkTypeID+cityName+address+longitude+latitude+des
                   +rand+time+ App.SIGN_SECRET_KEY;
        boke52Api.addUSharePark(userInfo.getUid(), userInfo.getToken(), App.FROM, App.DEVICE_ID, SystemTool.getAppVersionName(SharePackActivity.this)
                , name, parkTypeID, cityName, address, longitude, latitude,des,rand, time+"", CipherUtils.md5(secret))
                .subscribe(new Observer<BaseCallback>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseCallback baseCallback) {
                        String data = null;
                        String strUTF8 = null;
                        try {
                            // msg and data arrive URL-encoded in UTF-8; data is only logged here.
                            strUTF8 = URLDecoder.decode(baseCallback.getMsg(), "UTF-8");
                            data = URLDecoder.decode(baseCallback.getData(), "UTF-8");
                            Logger.e(data);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        if (TcLoaddingDialog.isShowing()) {
                            TcLoaddingDialog.cancel();
                        }
                        // Status "0" means the server refused, so the message is shown as an error
                        // and the form stays open. Any other status shows the message and closes
                        // the screen.
                        if (baseCallback.getStatus().equals("0")) {
                            showErroCustomToast(strUTF8);
                        } else {
                            showCustomToast(strUTF8);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (TcLoaddingDialog.isShowing()) {
                            TcLoaddingDialog.cancel();
                        }
                        showErroCustomToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * btn_modify is bound here but has no case, so a tap on it does nothing; it is hidden in
     * onCreate anyway.
     */
    @OnClick({R.id.btn_back, R.id.btn_modify, R.id.btn_share})
    @Override
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.btn_share:
                // checkNull returns false for an empty name or missing coordinates.
                if(checkNull() ){
                    // Passes the fields that checkNull and the geocode callback have just filled,
                    // not values read from the views.
                    sharePark(name, parkTypeID, cityName, address, longitude, latitude);
                }
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

    /**
     * Copies the form into fields and returns false when the name or the coordinates are empty.
     */
    private boolean checkNull() {
        if(StringUtils.isEmpty( etName.getText().toString())){
            showCustomToast("请输入停车场名称");
            return false;
        }else{
            name=etName.getText().toString();
        }
        if(StringUtils.isEmpty(cityName)){
        }
        if(StringUtils.isEmpty(etBeizhu.getText())){
            des="";
        }else
            des=etBeizhu.getText().toString();
        // longitude and latitude are only set by onGetReverseGeoCodeResult, so a share attempted
        // before the first successful geocode stops here with a location-failure toast.
        if(StringUtils.isEmpty(longitude)){
            showCustomToast("定位失败");
            return false;
        }
        if(StringUtils.isEmpty(latitude)){
            showCustomToast("定位失败");
            return false;
        }

        //选填
        des = StringUtils.isEmpty(etBeizhu.getText())?"":etBeizhu.getText().toString();
        return true;
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // Samples the map point 130 dp from the top at the horizontal centre, where the pin sits,
        // not the map centre; this point is geocoded once a drag ends.
        LatLng currentLat = mapControl.getProjection().fromScreenLocation(
                new Point(App.SCREEN_WIDTH / 2, DensityUtils.dip2px(SharePackActivity.this, 130)));
        // The result arrives later in onGetReverseGeoCodeResult. For example, on a 1080 px wide
        // screen at density 3 the sampled point is (540, 390).
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(currentLat));
    }
    @Override
    public void onReceiveLocation(BDLocation location) {
        // A fix without a location or a map view is ignored.
        if(location == null || mapView == null )
            return;
        // Runs for every fix and moves the location dot; the direction stays fixed at 100 degrees.
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                        // 此处设置开发者获取到的方向信息，顺时针0-360(暂时设置的固定值)
                .direction(100).latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        mapControl.setMyLocationData(locData);
        // Only the first fix pans the map and geocodes the device position itself; after that, the
        // fields change only when the user drags the map.
        if (isFirstLoc) {
            isFirstLoc = false;
            LatLng ll = new LatLng(location.getLatitude(),
                    location.getLongitude());
            MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(ll);
            mapControl.animateMapStatus(status);
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
        }
        return;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // A null or failed result returns early and keeps the previous address and coordinates, so
        // a failed geocode after a drag leaves the earlier point in place.
        if (result == null
                || result.error != SearchResult.ERRORNO.NO_ERROR) {
            return;
        }
        address = result.getAddress();
        // Coordinates are stored as decimal strings taken from the result's location, ready for
        // signing and sending.
        latitude = result.getLocation().latitude+"";
        longitude = result.getLocation().longitude+"";
        cityName=result.getAddressDetail().city;
        etAdd.setText(address);
        Logger.d(result.getAddressDetail().toString());
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
        // An id outside the three buttons leaves the previous type unchanged.
        if (i==R.id.rb_kind1){
            parkTypeID="1";
        }else if(i==R.id.rb_kind2){
            parkTypeID="2";
        }else if(i==R.id.rb_kind3){
            parkTypeID="3";
        }
    }
}
