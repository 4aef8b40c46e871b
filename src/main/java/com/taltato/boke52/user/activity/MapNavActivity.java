/*
 * Shows the navigation screen, which follows the device's position while the user heads to a park
 * passed in by the starting intent. onCreate registers with EventBus, reads the park id and
 * coordinates from the intent extras, builds the target point and starts the map and location
 * client. Unlike the sharing map, every location fix (about once a second) recentres the map and
 * starts a reverse geocode. The arrive button opens ParkRemarkActivity with the park id, and a
 * CloseEvent with count 1 ends the screen. onDestroy sends a stop message to LocationService
 * through startService, unregisters from EventBus, and releases the location client, geocoder and
 * map view.
 */
package com.taltato.boke52.user.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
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
import com.baidu.mapapi.map.Marker;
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
import com.taltato.boke52.user.LocationService.LocationService;
import com.taltato.boke52.user.R;
import com.taltato.boke52.user.apicallback.BaseCallback;
import com.taltato.boke52.user.app.App;
import com.taltato.boke52.user.app.LocationConstant;
import com.taltato.boke52.user.base.BaseActivity;
import com.taltato.boke52.user.bean.ParkImage;
import com.taltato.boke52.user.bean.ParkInfo;
import com.taltato.boke52.user.event.CloseEvent;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.kymjs.kjframe.utils.DensityUtils;
import org.kymjs.kjframe.utils.KJLoger;
import org.kymjs.kjframe.utils.SystemTool;

//导航中
public class MapNavActivity extends BaseActivity implements BDLocationListener, BaiduMap.OnMapStatusChangeListener, OnGetGeoCoderResultListener {
    /**
     * Intent-extra keys read in onCreate; TAG_PARKID is also the bundle key used to pass the park
     * id on to ParkRemarkActivity.
     */
    public static final String TAG_PARKID = "TAG_PARKID";
    public static final String TAG_PARK_LONGITUDE = "TAG_PARK_LONGITUDE";
    public static final String TAG_PARK_LATITUDE = "TAG_PARK_LATITUDE";
    private BaiduMap mapControl = null;
    private boolean isFirstLoc = true;
    private boolean isFirstArarive = true;
    @BindView(R.id.btn_modify)
    Button btnModify;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.tv_common_top)
    TextView tvCommonTop;
    @BindView(R.id.btn_select)
    Button btnSelect;
    @BindView(R.id.btn_arrive)
    Button btnArrive;
    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.map_view)
    MapView mapView;
    private PoiSearch mPoiSearch = null;
    private SuggestionSearch mSuggestionSearch = null;
    private BitmapDescriptor mCurrentMarker;
    private List<ParkInfo> parkInfos;
    private MarkerOptions markerOptions;
    private LocationClient mLocClient;
    private ParkInfo parkInfo;
    private GeoCoder geoCoder;
    private String parkID;
    private String longitude;
    private String latitude;
    private String cityCode;
    /**
     * Target point built from the TAG_PARK_LATITUDE and TAG_PARK_LONGITUDE extras, with latitude
     * first as LatLng expects.
     */
    private LatLng mubiaoLatlng;
    /**
     * Created at field initialisation, so these lists exist even before onCreate runs.
     */
    private List<ParkImage> parkImagList = new ArrayList<>();
    private List<String> imgUrls = new ArrayList<>();
    /**
     * A single Intent to LocationService, reused to deliver command extras through startService.
     */
    private Intent locationService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nav_map);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        tvCommonTop.setText("导航中");
        btnModify.setVisibility(View.GONE);

        parkInfos = new ArrayList<>();
        // The park id is only stored here; it is read again when the arrive button is pressed.
        parkID = getIntent().getStringExtra(TAG_PARKID);
        longitude = getIntent().getStringExtra(TAG_PARK_LONGITUDE);
        latitude = getIntent().getStringExtra(TAG_PARK_LATITUDE);
        // A missing or non-numeric extra makes parseDouble throw and ends onCreate.
        mubiaoLatlng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
        // Runs after binding, because initMap reads mapView.
        initMap();
        // Created after initMap; closeService in onDestroy depends on this intent existing.
        locationService = new Intent(this, LocationService.class);
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs first here, then the stop message is sent and listeners and map
        // resources are released.
        super.onDestroy();
        closeService();
        // Unregisters from EventBus, matching the register call in onCreate, so no CloseEvent
        // reaches the destroyed activity.
        EventBus.getDefault().unregister(this);
        mLocClient.stop();
        geoCoder.destroy();
        mapView.onDestroy();

    }

    /**
     * Puts the stop command under the "TAG_MSG" extra and calls startService. On Android, a
     * running service gets this intent in onStartCommand rather than being started a second time.
     */
    private void closeService() {
        locationService.putExtra("TAG_MSG", LocationConstant.MSG.STOP_LOCATION_JISUAN);
        startService(locationService);
    }


    /**
     * Same setup as the sharing map: zoom 16, location layer, bd09ll coordinates with address
     * info, and a 1000 ms scan span that keeps fixes coming until onDestroy.
     */
    private void initMap() {
        mapControl = mapView.getMap();
        mapView.showScaleControl(false);
        mapView.showZoomControls(false);
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        mapControl.setOnMapStatusChangeListener(this);
        MapStatusUpdate u = MapStatusUpdateFactory
                .zoomTo(16);
        mapControl.animateMapStatus(u);  // 设置地图zoom到16级
        // 开启定位图层
        mapControl.setMyLocationEnabled(true);
        // 定位初始化
        mLocClient = new LocationClient(getApplicationContext());
        mLocClient.registerLocationListener(this); // 注册监听函数
        // 设置定位参数
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setAddrType("all"); // 返回的定位结果包含地址信息
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    //获取附近车位
    private void getNearPark(String longitude, String latitude, String cityName) {
        TcLoaddingDialog.show();
        // Logs the request parameters joined by '#', in the same order they are sent.
        Logger.d(App.FROM + "#" + App.DEVICE_ID + "#" + SystemTool.getAppVersionName(this) + "#" + longitude + "#" + latitude + "#" + cityName);
        boke52Api.getNearParks(App.FROM, App.DEVICE_ID, SystemTool.getAppVersionName(this), longitude, latitude, cityName).subscribe(new Observer<BaseCallback>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseCallback baseCallback) {
                String strUTF8 = null;
                String data = null;
                try {
                    strUTF8 = URLDecoder.decode(baseCallback.getMsg(), "UTF-8");
                    data = URLDecoder.decode(baseCallback.getData(), "UTF-8");
                    Logger.e("xxx" + data);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (TcLoaddingDialog.isShowing()) {
                    TcLoaddingDialog.cancel();
                }
                // Status "0" is shown as an error. Any other status shows the message and parses
                // data directly as a ParkInfo array, with no wrapper bean.
                if (baseCallback.getStatus().equals("0")) {

                    showErroCustomToast(strUTF8);
                } else {
                    showCustomToast(strUTF8);
                    // Clearing before addAll makes each response replace the previous list.
                    if (parkInfos.size() > 0) {
                        parkInfos.clear();
                    }
                    parkInfos.addAll(JSON.parseArray(data, ParkInfo.class));
                }
            }

            @Override
            public void onError(Throwable e) {
                showErroCustomToast(e.getMessage().toString());

            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Installs two map listeners. The long-click handler does nothing; the marker handler reads
     * the ParkInfo stored under "info" in the marker's extra bundle.
     */
    public void initmapEvent() {
        BaiduMap.OnMapLongClickListener mlongclicklistener = new BaiduMap.OnMapLongClickListener() {

            @Override
            public void onMapLongClick(LatLng point) {

            }
        };
        mapControl.setOnMapLongClickListener(mlongclicklistener);
        BaiduMap.OnMarkerClickListener mMarkerlis = new BaiduMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {
                // Each clickable marker is expected to carry a ParkInfo under the "info" key; any
                // other stored type would make this cast throw ClassCastException.
                parkInfo = (ParkInfo) marker.getExtraInfo().get("info");

                // Returning true consumes the click, so the map's default marker handling does not
                // run.
                return true;
            }
        };
        mapControl.setOnMarkerClickListener(mMarkerlis);

    }


    /**
     * Loads one park by id into parkInfo. Status "1" means success; any other status shows the
     * decoded message as an error toast.
     */
    private void getDetail(String parkid) {
        TcLoaddingDialog.show();
        boke52Api.getParkInfo(parkid, App.FROM, App.DEVICE_ID, SystemTool.getAppVersionName(this)).subscribe(new Observer<BaseCallback>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseCallback baseCallback) {
                String date = "";
                String msg = "";
                try {
                    date = URLDecoder.decode(baseCallback.getData(), "utf-8");
                    msg = URLDecoder.decode(baseCallback.getMsg(), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                if (TcLoaddingDialog.isShowing()) {
                    TcLoaddingDialog.cancel();
                }
                if (baseCallback.getStatus().equals("1")) {

                    KJLoger.debug(date);
                    parkInfo = JSON.parseObject(date, ParkInfo.class);
                    Logger.d(parkInfo.toString());
                } else {

                    showErroCustomToast(msg);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

        // Reverse-geocodes the point at the horizontal centre and 130 dp from the top, not the
        // screen centre; at density 3, dip2px turns 130 dp into 390 px.
        LatLng currentLat = mapControl.getProjection()
                .fromScreenLocation(new Point(App.SCREEN_WIDTH / 2, DensityUtils.dip2px(this, 130)));
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(currentLat));
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Ignores fixes that arrive with no location, or after the view reference is gone.
        if (location == null || mapView == null) {
            return;
        }
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(100).latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        mapControl.setMyLocationData(locData);
        location.getCityCode();
        // Every fix recentres the camera and starts a reverse geocode, so with the 1000 ms scan
        // span the map follows the device about once a second and overrides any manual panning.
        LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
        mapControl.animateMapStatus(u);
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ll));

    }

    //到达数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(CloseEvent event) {
        // Delivered on the main thread; only a count of 1 closes the screen, and any other count
        // is ignored.
        if (event.getCount() == 1) {
            finish();
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

        if (result != null && result.error != SearchResult.ERRORNO.NO_ERROR) {

        }
    }

    /**
     * Back and select both just finish the activity; modify is hidden in onCreate and has no case.
     */
    @OnClick({R.id.btn_back, R.id.btn_arrive, R.id.btn_select, R.id.btn_modify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:

                finish();
                break;
            // Starts the remark screen without finishing this one; a later CloseEvent with count 1
            // can still close it.
            case R.id.btn_arrive:
                //跳转到停车页面
                Bundle bundle = new Bundle();
                bundle.putString(TAG_PARKID, parkID);
                // The bundle key is TAG_PARKID, so the receiving screen must read the id under
                // that same name.
                startActivity(ParkRemarkActivity.class, bundle);


                break;
            case R.id.btn_select:

                finish();
                break;
        }
    }

    /**
     * Asks the server for the idle-place count of a park. Status "1" shows the message as a toast
     * and logs the decoded data without storing it; any other status shows an error toast.
     */
    private void getParkIdlePlace(String parkid) {
        TcLoaddingDialog.show();
        boke52Api.getParkIdlePlaceNum(parkid, App.FROM, App.DEVICE_ID, SystemTool.getAppVersionName(this)).subscribe(new Observer<BaseCallback>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseCallback baseCallback) {
                String date = "";
                String msg = "";
                try {
                    date = URLDecoder.decode(baseCallback.getData(), "utf-8");
                    msg = URLDecoder.decode(baseCallback.getMsg(), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                if (TcLoaddingDialog.isShowing()) {
                    TcLoaddingDialog.cancel();
                }

                if (baseCallback.getStatus().equals("1")) {
                    showCustomToast(msg);
                    Logger.d(date);
                } else {

                    showErroCustomToast(msg);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Treats a package as installed when the directory /data/data/<packageName> exists; for
     * example, "com.example.app" checks "/data/data/com.example.app".
     */
    private boolean isInstallPackage(String packageName) {
        return new File("/data/data/" + packageName).exists();
    }
}
