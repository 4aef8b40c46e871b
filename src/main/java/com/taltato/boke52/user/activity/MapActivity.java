/*
 * Shows a Baidu map that follows the device's location for the parking-space sharing screen.
 * onCreate binds the views, sets the title, hides the modify button and calls initMap, which sets
 * up the map, a geocoder and a location client that reports a fix about every second. The activity
 * is itself the listener for location fixes, map gestures and reverse-geocode results. Only the
 * first fix recentres the map; after that, each gesture start reverse-geocodes the screen centre
 * and successful results are logged. getNearPark and getDetail load server data into parkInfos and
 * parkInfo, and onDestroy releases the location client, geocoder and map view that initMap
 * created.
 */
package com.taltato.boke52.user.activity;

import android.graphics.Point;
import android.os.Bundle;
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
import com.taltato.boke52.user.bean.GetByTipBean;
import com.taltato.boke52.user.bean.ParkInfo;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.utils.KJLoger;
import org.kymjs.kjframe.utils.SystemTool;

//地图模式
public class MapActivity extends BaseActivity implements BDLocationListener, BaiduMap.OnMapStatusChangeListener, OnGetGeoCoderResultListener {
    /**
     * Map controller taken from mapView in initMap; it stays null until initMap runs, and every
     * map call after that goes through it.
     */
    private BaiduMap mapControl = null;
    /**
     * Stays true until the first location fix arrives, so that only that first fix moves the
     * camera and the user can pan freely afterwards.
     */
    private boolean isFirstLoc = true;
    @BindView(R.id.btn_back)

    Button btnBack;
    @BindView(R.id.img_location)
    ImageView imgLocation;
    @BindView(R.id.et_add)
    EditText etAdd;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_kind)
    TextView tvKind;
    @BindView(R.id.et_beizhu)
    EditText etBeizhu;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.btn_modify)
    Button btnModify;
    @BindView(R.id.btn_share)
    Button btnShare;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rb_kind1)
    RadioButton rbKind1;
    @BindView(R.id.rb_kind2)
    RadioButton rbKind2;
    @BindView(R.id.rb_kind3)
    RadioButton rbKind3;
    @BindView(R.id.rg_parkkind)
    RadioGroup rgParkkind;
    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.et_parkind)
    EditText etParkind;
    @BindView(R.id.tv_common_top)
    TextView tvCommonTop;
    private PoiSearch mPoiSearch = null;
    private SuggestionSearch mSuggestionSearch = null;
    private BitmapDescriptor mCurrentMarker;
    /**
     * Result list of getNearPark; each successful response replaces its whole content rather than
     * appending to it.
     */
    private List<ParkInfo> parkInfos;
    private MarkerOptions markerOptions;
    /**
     * Created and started in initMap and stopped in onDestroy; onDestroy dereferences it without a
     * null check, so initMap must have run.
     */
    private LocationClient mLocClient;
    private ParkInfo parkInfo;
    private GeoCoder geoCoder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_share);
        ButterKnife.bind(this);


        // Allocated before any request is made, so the clear and addAll in getNearPark always have
        // a list to work on.
        parkInfos = new ArrayList<>();
        tvCommonTop.setText("车位分享");
        btnModify.setVisibility(View.GONE);
        // Runs after ButterKnife.bind, because initMap reads the bound mapView.
        initMap();
    }

    @Override
    protected void onDestroy() {
        // Releases resources in the reverse order of creation, and before super.onDestroy, while
        // the map view is still valid.
        mLocClient.stop();
        geoCoder.destroy();
        mapView.onDestroy();
        super.onDestroy();
    }

    //获取附近车位
    private void getNearPark(String longitude, String latitude, String cityName) {
        // Shows the loading dialog; onNext cancels it once a response arrives.
        TcLoaddingDialog.show();
        // Sends source, device id, app version, coordinates and city name; the response carries
        // URL-encoded msg and data strings.
        boke52Api.getNearParks(App.FROM, App.DEVICE_ID, SystemTool.getAppVersionName(this), longitude, latitude, cityName).subscribe(new Observer<BaseCallback>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseCallback baseCallback) {
                String strUTF8 = null;
                String data = null;
                try {
                    // Both strings are URL-decoded as UTF-8; if decoding threw, they would stay
                    // null.
                    strUTF8 = URLDecoder.decode(baseCallback.getMsg(), "UTF-8");
                    data = URLDecoder.decode(baseCallback.getData(), "UTF-8");
                    Logger.e(data);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (TcLoaddingDialog.isShowing()) {
                    TcLoaddingDialog.cancel();
                }
                // Any status other than "0" counts as success. The message is shown as a toast,
                // data is parsed into a GetByTipBean, and that bean's dataList string is parsed
                // again as a ParkInfo array. A "0" status changes nothing and shows nothing.
                if (!baseCallback.getStatus().equals("0")) {
                    showCustomToast(strUTF8);
                    GetByTipBean getByTipBean = JSON.parseObject(data, GetByTipBean.class);
                    // Clearing before addAll makes the new results replace the old ones, so
                    // repeated calls never accumulate duplicates.
                    if (parkInfos.size() > 0) {
                        parkInfos.clear();
                    }
                    parkInfos.addAll(JSON.parseArray(getByTipBean.getDataList(), ParkInfo.class));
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
     * Loads one park by id into the parkInfo field. Status "1" means success; any other status
     * shows the decoded message as an error toast.
     */
    private void getDetail(String parkid) {
        TcLoaddingDialog.show();
        boke52Api.getParkInfo(parkid, App.FROM, App.DEVICE_ID, SystemTool.getAppVersionName(this)).subscribe(new Observer<BaseCallback>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseCallback baseCallback) {
                // Starts as empty strings, so that if decoding threw, the parse and toast below
                // would get "" instead of null.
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

    /**
     * The order matters: the geocoder and both listeners are set up before zooming and before
     * starting location, so the first callbacks find them ready.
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
        // bd09ll coordinates match the Baidu map's own system, so latitude and longitude from a
        // fix can go straight into a LatLng.
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setAddrType("all"); // 返回的定位结果包含地址信息
        // A 1000 ms scan span makes onReceiveLocation run repeatedly, about once a second, rather
        // than once.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        // The client keeps running after start() until onDestroy stops it.
        mLocClient.start();
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

        // Converts the screen-centre pixel into a map coordinate and reverse-geocodes it; for a
        // 1080x1920 screen that pixel is (540, 960). The callback fires when a move starts, so the
        // point is the centre before the move.
        LatLng currentLat = mapControl.getProjection()
                .fromScreenLocation(new Point(App.SCREEN_WIDTH / 2, App.SCREEN_HEIGHT / 2));
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(currentLat));
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Skips fixes that arrive with no location, or after the view reference is gone.
        if (location == null || mapView == null) {
            return;
        }
        // Direction is fixed at 100 degrees, so the location dot's heading does not follow the
        // device; accuracy uses the fix radius.
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(100).latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        mapControl.setMyLocationData(locData);
        // The flag is cleared before recentring, so later fixes only update the location dot and
        // leave the camera where the user put it.
        if (isFirstLoc) {
            isFirstLoc = false;
            LatLng ll = new LatLng(location.getLatitude(),
                    location.getLongitude());
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
            mapControl.animateMapStatus(u);
            geoCoder.reverseGeoCode(
                    new ReverseGeoCodeOption().location(ll));

        }

    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

        // Null results and any error code end here; only a successful result reaches the log.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            return;
        } else {
            Logger.d(result.getAddressDetail().toString());
        }
    }

    /**
     * Bound to back and modify, but only back has a case; modify is hidden in onCreate, and
     * clicking it would do nothing.
     */
    @OnClick({R.id.btn_back, R.id.btn_modify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;

        }
    }
}
