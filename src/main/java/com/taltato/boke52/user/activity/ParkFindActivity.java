/*
 * Lets the user pick a parking-lot location on a Baidu map and hands it back to the caller.
 * onCreate binds the views and calls initMap, which starts a location client and a reverse
 * geocoder. The first location fix centres the map, and every finished map move reverse-geocodes a
 * fixed screen point. Each successful geocode result fills the address field and the shared
 * positionInfo. The share button adds the typed name and returns positionInfo to the caller with
 * RESULT_OK. The location client, geocoder and map view are released in onDestroy.
 */
package com.taltato.boke52.user.activity;

import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.taltato.boke52.user.app.App;
import com.taltato.boke52.user.base.BaseActivity;
import com.taltato.boke52.user.bean.PositionInfo;
import com.orhanobut.logger.Logger;

import org.kymjs.kjframe.utils.DensityUtils;

/*
 * 停车场 地图选点界面
 *
 */
public class ParkFindActivity extends BaseActivity implements BDLocationListener,
        BaiduMap.OnMapStatusChangeListener, OnGetGeoCoderResultListener {


    private BaiduMap mapControl = null;

    /**
     * 定位相关
     */
    private LocationClient mLocClient;

    /**
     * 是否首次定位
     */
    private boolean isFirstLoc = true;


    private BitmapDescriptor mCurrentMarker;

    private PoiSearch mPoiSearch = null;

    private SuggestionSearch mSuggestionSearch = null;

    private MarkerOptions markerOptions;

    @BindView(R.id.tv_common_top)
    TextView tvCommonTop;
    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.btn_modify)
    Button btnModify;

    @BindView(R.id.img_location)
    ImageView imgLocation;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.et_name)
    EditText etName;

    @BindView(R.id.map_view)
    MapView mapView;

    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.btn_share)
    Button btnShare;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.et_add)
    EditText etAdd;

    /**
     * Created in initMap with this activity as its listener; the first location fix and every
     * finished map move send requests to it.
     */
    private GeoCoder geoCoder;

    /**
     * Written only by onGetReverseGeoCodeResult, as strings built by concatenation; for example, a
     * latitude of 39.9 becomes "39.9".
     */
    private String longitude;
    private String latitude;
    private String address;
    private String name;
    private String cityName;

    private String parkTypeID="1";

    private PositionInfo positionInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youzhan_select);
        ButterKnife.bind(this);
        tvCommonTop.setText("停车场选择");
        btnModify.setVisibility(View.GONE);
        // Created before initMap because the geocode callbacks started there write into it.
        positionInfo = new PositionInfo();
        initMap();

    }

    @Override
    protected void onDestroy() {
        // mLocClient and geoCoder are created in initMap, so they are set once onCreate has run;
        // all three SDK objects are released before the base class tears down.
        mLocClient.stop();
        geoCoder.destroy();
        mapView.onDestroy();
        super.onDestroy();
    }


    @OnClick({R.id.btn_back, R.id.btn_share})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_share:
                // The name is read at the moment of the tap; the coordinates and address are those
                // of the latest successful geocode, or unset if none has succeeded yet.
                positionInfo.setName(etName.getText().toString());

                // The launching intent is reused as the result intent, so its original extras go
                // back along with positionInfo.
                getIntent().putExtra("positionInfo", positionInfo);
                setResult(RESULT_OK, getIntent());
                finish();
            default:
                break;
        }
    }


    /**
     * 初始化地图设置
     */
    private void initMap() {
        // 获取地图控件引用
        mapControl = mapView.getMap();

        //隐藏比例尺
        mapView.showScaleControl(false);

        //隐藏缩放控件
        mapView.showZoomControls(false);

        //反地理编码
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);

        //地图状态改变监听器
        mapControl.setOnMapStatusChangeListener(this);

        // Zoom 16 is applied before any fix arrives; the first-fix update later moves only the
        // centre.
        MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(16);
        mapControl.animateMapStatus(u);

        mapControl.setMyLocationEnabled(true);


        // 定位初始化
        mLocClient = new LocationClient(getApplicationContext());
        mLocClient.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        // bd09ll requests Baidu's own latitude/longitude datum, which matches the map and the
        // geocoder that receive these coordinates.
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setAddrType("all");
        // A 1000 ms span makes the client report a fix about every second while it runs.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }


    @Override
    public void onMapStatusChange(MapStatus arg0) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus arg0) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus arg0) {
        //获取当前的经纬度
        LatLng currentLat = mapControl.getProjection().fromScreenLocation(new Point(App.SCREEN_WIDTH / 2,
                DensityUtils.dip2px(this, 130)));
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                .location(
                        currentLat
                )
        );
    }


    /**
     * 定位SDK监听函数
     */
    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location == null || mapView == null) {
            return;
        }
        // Accuracy comes from the fix's radius, but the heading is a constant 100 degrees whatever
        // the device's bearing.
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(100)
                .latitude(location.getLatitude())
                .longitude(location.getLongitude())
                .build();
        mapControl.setMyLocationData(locData);

        // Only the first fix re-centres the camera and starts a geocode; later fixes just move the
        // location dot, so a map the user has dragged stays where they left it.
        if (isFirstLoc) {
            isFirstLoc = false;

            LatLng ll = new LatLng(location.getLatitude(),
                    location.getLongitude());
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
            mapControl.animateMapStatus(u);


            geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                    .location(
                            // 传入定位到的经纬度
                            ll
                    )
            );
        }
    }


    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    ///根据坐标返回地址信息
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

        // Failed or empty results are ignored, leaving the previous address and coordinates in
        // place.
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
            address = result.getAddress();
            // The coordinates come from the result rather than from the request that produced it.
            latitude = result.getLocation().latitude + "";
            longitude = result.getLocation().longitude + "";
            cityName = result.getAddressDetail().city;
            etAdd.setText(address);
            positionInfo.setLatitude(latitude);
            positionInfo.setLongitude(longitude);
            positionInfo.setAdd(address);

            Logger.d(result.getAddressDetail().toString());
        }

    }


}
