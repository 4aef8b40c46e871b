/*
 * Shows nearby parking lots on a map and lets the user search places, inspect a park and start
 * navigation to it. On start it asks for coarse location, sets up the map, POI search, reverse
 * geocoder and location client, and the fix taken while isFirstLoc is set centers the map and
 * requests nearby parks from the backend. Each park returned becomes a marker whose icon depends
 * on its color and type codes and whose extra-info bundle holds the park; tapping it, or receiving
 * a JumpEvent, fills the bottom panel, and expanding the panel fetches full details. Typing two or
 * more characters runs a POI search whose hits fill a list; picking one moves the map there and
 * reloads nearby parks. The fields myLalng, parkInfo and isFirstLoc are shared by these callbacks,
 * and the navigation, arrow and park-list buttons read them.
 */
package com.taltato.boke52.user.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.utils.DistanceUtil;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.taltato.boke52.user.LocationService.LocationService;
import com.taltato.boke52.user.R;
import com.taltato.boke52.user.adpter.SearchInfoAdapter;
import com.taltato.boke52.user.apicallback.BaseCallback;
import com.taltato.boke52.user.app.App;
import com.taltato.boke52.user.app.LocationConstant;
import com.taltato.boke52.user.base.BaseActivity;
import com.taltato.boke52.user.bean.ParkImage;
import com.taltato.boke52.user.bean.ParkInfo;
import com.taltato.boke52.user.event.JumpEvent;
import com.taltato.boke52.user.util.GlideImageLoader;
import com.taltato.boke52.user.util.MPermissionUtils;
import com.orhanobut.logger.Logger;
import com.yinglan.keyboard.HideUtil;
import com.youth.banner.Banner;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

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

/**
 * Implements the location, map-status, geocoder and POI-search listener interfaces itself, so the
 * SDK objects created in initMap call back into methods of this activity.
 */
public class MapParkActivity extends BaseActivity implements BDLocationListener, BaiduMap.OnMapStatusChangeListener, OnGetGeoCoderResultListener, OnGetPoiSearchResultListener {
    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.et_point_search)
    EditText etPointSearch;
    @BindView(R.id.img_delete)
    ImageView imgDelete;
    @BindView(R.id.img_location)
    ImageView imgLocation;
    /**
     * Obtained from mapView in initMap, so initmapEvent and the list click handler depend on
     * initMap having run first.
     */
    private BaiduMap mapControl = null;

    @BindView(R.id.lv_pointinfo)
    ListView lvPointinfo;
    /**
     * While true, the next location fix recenters the map and reloads nearby parks; a successful
     * nearby-park response sets it false and the center-location button sets it true again.
     */
    private boolean isFirstLoc = true;
    private String latitude;
    private String longitude;
    private GeoCoder geoCoder;
    private PoiSearch mPoiSearch = null;
    private SuggestionSearch mSuggestionSearch = null;
    private List<PoiInfo> mapPoiList = new ArrayList<>();  //搜索的位置信息
    /**
     * Parks from the latest nearby-park response; each success replaces its contents and its
     * entries become the markers.
     */
    private List<ParkInfo> parkInfos;

    private MarkerOptions markerOptions;
    private BitmapDescriptor mCurrentMarker;
    private BitmapDescriptor destBitmap;
    @BindView(R.id.ll_parkinfo)
    LinearLayout llParkinfo;
    @BindView(R.id.rl_parkmame)
    RelativeLayout rlParkmame;
    @BindView(R.id.rl_img)
    RelativeLayout rlImg;
    @BindView(R.id.rl_arrow)
    RelativeLayout rlArrow;
    @BindView(R.id.rl_item1)
    RelativeLayout rlItem1;
    @BindView(R.id.tv_parkname)
    TextView tvParkname;
    @BindView(R.id.tv_parknum)
    TextView tvParknum;
    @BindView(R.id.tv_parkjuli)
    TextView tvParkjuli;
    @BindView(R.id.tv_parkloact)
    TextView tvParkloact;
    @BindView(R.id.iv_parkimg)
    ImageView ivParkimg;
    @BindView(R.id.ll_parkchewei)
    LinearLayout llParkchewei;
    /**
     * Park currently shown in the panel, set by a marker tap, a JumpEvent or a detail response;
     * the arrow-up and navigation buttons act on it.
     */
    private ParkInfo parkInfo;

    /**
     * Set from the fix received while isFirstLoc is true; it stays null until then, and distance,
     * navigation and the park list all read it.
     */
    private LatLng myLalng;
    private String cityCode;

    private SearchInfoAdapter mapPoiAdapter;

    @BindView(R.id.btn_modify)
    Button btnModify;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.btn_center_location)
    Button btnCenterLocation;
    @BindView(R.id.btn_nav)
    Button btnNav;
    @BindView(R.id.rl_mark)
    RelativeLayout rlMark;
    @BindView(R.id.ll_details)
    LinearLayout llDetails;
    @BindView(R.id.banner_park)
    Banner bannerPark;
    @BindView(R.id.rataingBar)
    RatingBar rataingBar;
    @BindView(R.id.tv_service_time)
    TextView tvServiceTime;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.iv_arrow_up)
    ImageView ivArrowUp;
    @BindView(R.id.iv_arrow_down)
    ImageView ivArrowDown;
    /**
     * A single Intent reused for each navigation start; its extras are overwritten before each
     * startService.
     */
    private Intent locationService;
    private List<ParkImage> parkImagList = new ArrayList<>();
    private List<String> imgUrls = new ArrayList<>();
    /**
     * Default city passed to the park list until a first fix replaces it with the located city.
     */
    private String cityName="天津";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_map);
        // Binds the @BindView fields, so it must come before any of them is used below.
        ButterKnife.bind(this);
        HideUtil.init(this);
        initPermisson();
        // Registers onJumpEvent; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        parkInfos = new ArrayList<>();
        // The adapter is given mapPoiList, which onGetPoiResult and the text watcher change in
        // place before calling notifyDataSetChanged.
        mapPoiAdapter = new SearchInfoAdapter(this, mapPoiList);
        lvPointinfo.setAdapter(mapPoiAdapter);
        lvPointinfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears every overlay, park markers included, before placing the destination
                // marker, which carries no extra info and is therefore ignored by the marker click
                // listener.
                lvPointinfo.setVisibility(View.GONE);
                mapControl.clear();
                destBitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_park_share);
                OverlayOptions option = new MarkerOptions()
                        .position(mapPoiList.get(position).location)
                        .icon(destBitmap);
                mapControl.addOverlay(option);
                //定义地图状态
                MapStatusUpdate u = MapStatusUpdateFactory
                        .newLatLng(mapPoiList.get(position).location);
                mapControl.animateMapStatus(u);
                // Coordinates are sent as text through string concatenation, longitude first. The
                // POI's city name fills the third argument.
                getNearPark(mapPoiList.get(position).location.longitude + "", mapPoiList.get(position).location.latitude + "", mapPoiList.get(position).city);
                // Emptying the text fires the watcher's else branch, which clears mapPoiList and
                // hides the list, so the position must be read before this line.
                etPointSearch.setText("");
            }
        });
        // initMap creates mapControl and mPoiSearch, which initmapEvent and initSearch use, so
        // this order is required.
        initMap();
        initmapEvent();
        initSearch();
        locationService = new Intent(this, LocationService.class);
    }

    /**
     * 接收
     * @param jumpEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpEvent(JumpEvent jumpEvent) {
        // Keeps the event's park so later button presses act on it, then fills the collapsed
        // panel.
        parkInfo=jumpEvent.getParkInfo();
        initItemView1(jumpEvent.getParkInfo());
    }

    private void initSearch() {
        etPointSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Searches only when the text holds at least two characters: typing "ab" sends a
                // search, deleting back to "a" hides and empties the list.
                if (etPointSearch.getText() != null && etPointSearch.getText().length() > 1) {
                    imgDelete.setVisibility(View.VISIBLE);
                    lvPointinfo.setVisibility(View.VISIBLE);
                    // Every qualifying keystroke sends a fresh search for the first page of five
                    // results in a fixed city, whatever cityName holds.
                    mPoiSearch.searchInCity((new PoiCitySearchOption())
                            .city("天津")
                            .keyword(etPointSearch.getText().toString())
                            .pageNum(0).pageCapacity(5));
                } else {
                    lvPointinfo.setVisibility(View.GONE);
                    mapPoiList.clear();
                    mapPoiAdapter.notifyDataSetChanged();
                    imgDelete.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    private void initPermisson() {
        // Asks for coarse location with request code 1; a denial shows the utility's tips dialog,
        // and a grant does nothing extra because initMap starts the location client anyway.
        MPermissionUtils.requestPermissionsResult(this, 1, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {

                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(MapParkActivity.this);
                    }
                });
    }

    /**
     * Created in initMap, stopped by onReceiveLocation after the first fix and restarted by the
     * center-location button.
     */
    private LocationClient mLocClient;

    @Override
    protected void onDestroy() {

        // Releases the event bus registration, location client, geocoder and map view before the
        // base class tears down.
        EventBus.getDefault().unregister(this);
        mLocClient.stop();
        geoCoder.destroy();
        mapView.onDestroy();
        // A new Intent for the same service class stops the service that startNavigation started
        // through locationService.
        stopService(new Intent(this, LocationService.class));
        super.onDestroy();
    }

    private void initMap() {
        // Sets up the map controller and the search and geocode clients, routing their results to
        // this activity's listener methods.
        mapControl = mapView.getMap();
        mapView.showScaleControl(false);
        mapView.showZoomControls(false);
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        mapControl.setOnMapStatusChangeListener(this);
        //定义地图状态
        MapStatusUpdate u = MapStatusUpdateFactory
                .zoomTo(16);
        // Starts at zoom level 16 before any location is known.
        mapControl.animateMapStatus(u);
        // Turns on the location layer that onReceiveLocation feeds with setMyLocationData.
        mapControl.setMyLocationEnabled(true);
        // 定位初始化
        mLocClient = new LocationClient(getApplicationContext());
        mLocClient.registerLocationListener(this);
        // Requests bd09ll coordinates, the system the Baidu map uses, so fixes go to the map and
        // to the server without conversion.
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setAddrType("all");
        // Asks for a fix every 1000 ms while the client runs; onReceiveLocation stops it after the
        // first fix handled with isFirstLoc set.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        // Location updates arrive on onReceiveLocation from here on.
        mLocClient.start();
    }

    /**
     * Sends position and city with the app origin, device id and version name; on success it
     * replaces parkInfos and adds one marker per park.
     */
    private void getNearPark(String longitude, String latitude, String cityName) {

        boke52Api.getNearParks(App.FROM, App.DEVICE_ID, SystemTool.getAppVersionName(this), longitude, latitude, cityName).subscribe(new Observer<BaseCallback>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseCallback baseCallback) {
                String strUTF8 = null;
                String data = null;
                try {
                    // Message and data both arrive URL-encoded as UTF-8; if decoding throws, both
                    // stay null.
                    strUTF8 = URLDecoder.decode(baseCallback.getMsg(), "UTF-8");
                    data = URLDecoder.decode(baseCallback.getData(), "UTF-8");
                    Logger.e("xxx" + data);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Status "0" is a failure and shows the decoded message; any other status is
                // handled as success.
                if (baseCallback.getStatus().equals("0")) {
                    showErroCustomToast(strUTF8);
                } else {
                    // Cleared only here, so a failed request leaves the first-fix path armed for
                    // the next fix.
                    isFirstLoc = false;
                    // Both branches end in the same addAll; the clear only matters when earlier
                    // parks are present.
                    if (parkInfos.size() > 0) {
                        parkInfos.clear();
                        parkInfos.addAll(JSON.parseArray(data, ParkInfo.class));
                    } else {
                        parkInfos.addAll(JSON.parseArray(data, ParkInfo.class));
                    }
                    // Only adds markers; earlier ones stay unless the caller cleared the map
                    // first, as the list click and center button do.
                    initMap(parkInfos);
                }
            }

            @Override
            public void onError(Throwable e) {
                showErroCustomToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Turns each park into a marker at its parsed latitude and longitude; a coordinate string that
     * is not a number throws NumberFormatException.
     */
    private void initMap(List<ParkInfo> parkInfos) {
        for (ParkInfo parkInfo : parkInfos) {
            LatLng point = new LatLng(Double.parseDouble(parkInfo.getLatitude()), Double.parseDouble(parkInfo.getLongitude()));
            BitmapDescriptor bitmap;
            // Icon chosen by color then type: color "2" with type "1" gives ic_in_yellow, color
            // "3" gives ic_out_green for types "1" to "3", and any color outside "1" to "4" or
            // type outside "1" to "3" falls back to ic_free_blue.
            if (parkInfo.getColor().equals("1")) {
                if (parkInfo.getParkTypeID().equals("1")) {
                    bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_in_red);
                } else if (parkInfo.getParkTypeID().equals("2")) {
                    bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_out_red);
                } else if (parkInfo.getParkTypeID().equals("3")) {
                    bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_out_red);
                } else {
                    bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_free_blue);
                }
            } else if (parkInfo.getColor().equals("2")) {
                if (parkInfo.getParkTypeID().equals("1")) {
                    bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_in_yellow);
                } else if (parkInfo.getParkTypeID().equals("2")) {
                    bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_out_yellow);
                } else if (parkInfo.getParkTypeID().equals("3")) {
                    bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_out_yellow);
                } else {
                    bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_free_blue);
                }
            } else if (parkInfo.getColor().equals("3")) {
                if (parkInfo.getParkTypeID().equals("1")) {
                    bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_out_green);
                } else if (parkInfo.getParkTypeID().equals("2")) {
                    bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_out_green);
                } else if (parkInfo.getParkTypeID().equals("3")) {
                    bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_out_green);
                } else {
                    bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_free_blue);
                }
            } else if (parkInfo.getColor().equals("4")) {
                if (parkInfo.getParkTypeID().equals("1")) {
                    bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_out_gray);
                } else if (parkInfo.getParkTypeID().equals("2")) {
                    bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_out_gray);
                } else if (parkInfo.getParkTypeID().equals("3")) {
                    bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_out_gray);
                } else {
                    bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_free_blue);
                }
            } else {
                bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_free_blue);
            }
            Logger.d(parkInfo.getParkTypeID() + "#" + parkInfo.getColor());
            //构建MarkerOption，用于在地图上添加Marker
            OverlayOptions option = new MarkerOptions()
                    .position(point)
                    .icon(bitmap);
//在地图上添加Marker，并显示
            Marker marker = (Marker) mapControl.addOverlay(option);
            // Stores the park, which is Serializable, under "info" so the marker click listener
            // can read it back.
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", parkInfo);
            marker.setExtraInfo(bundle);
        }

    }

    //地图事件
    public void initmapEvent() {
        // Long presses are registered but do nothing.
        BaiduMap.OnMapLongClickListener mlongclicklistener = new BaiduMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng point) {

            }
        };
        mapControl.setOnMapLongClickListener(mlongclicklistener);
        // Tapping a park marker shows its summary panel.
        BaiduMap.OnMarkerClickListener mMarkerlis = new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The destination marker of a searched place carries no park.
                if (marker.getExtraInfo() == null) {
                    return true;
                }
                // Reads back the park stored by initMap(List) and makes it the current park for
                // the buttons.
                parkInfo = (ParkInfo) marker.getExtraInfo().get("info");
                if (parkInfo != null) {
                    initItemView1(parkInfo);
                }

                // Returning true marks the tap as handled by this listener.
                return true;
            }
        };
        mapControl.setOnMarkerClickListener(mMarkerlis);
    }

    //停车场图标点击后显示页面
    private void initItemView1(ParkInfo parkInfo) {
        // Fills the collapsed panel from the park alone, with no network call; details are fetched
        // only when the panel is expanded.
        rlItem1.setVisibility(View.VISIBLE);
        tvParkname.setText(parkInfo.getName());
        tvParknum.setText(parkInfo.getIdlePlaceNum() + "个");
        LatLng latLng = new LatLng(Double.parseDouble(parkInfo.getLatitude()), Double.parseDouble(parkInfo.getLongitude()));
        // Straight-line meters from myLalng to the park, truncated to int, so 1234.7 m shows as
        // 1234米.
        tvParkjuli.setText((int) DistanceUtil.getDistance(myLalng, latLng) + "米");
        // Flag "1" shows the fee text; any other value shows the free label.
        if (parkInfo.getIsShouFeiFlag().equals("1")) {
            tvPrice.setText("价格：" + parkInfo.getShouFeiInfo());
        } else {
            tvPrice.setText("价格：免费");
        }

        //yoyo动画库
        YoYo.with(Techniques.BounceInUp)
                .duration(1000)
                .repeat(1)
                .playOn(llParkinfo);
    }

    //获取停车场信息
    private void getDetail(String parkid) {
        // Shows the loading dialog, fetches one park by id and, on status "1", replaces parkInfo
        // and fills the expanded section; onNext and onError both dismiss the dialog.
        TcLoaddingDialog.show();
        boke52Api.getParkInfo(parkid, App.FROM, App.DEVICE_ID, SystemTool.getAppVersionName(this)).subscribe(new Observer<BaseCallback>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseCallback baseCallback) {
                // Start empty so a decoding failure leaves empty text rather than null.
                String date = "";
                String msg = "";
                try {
                    date = URLDecoder.decode(baseCallback.getData(), "utf-8");
                    msg = URLDecoder.decode(baseCallback.getMsg(), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The dialog is dismissed before the status check so it closes on success and on
                // failure alike.
                if (TcLoaddingDialog.isShowing()) {
                    TcLoaddingDialog.cancel();
                }
                // Success here is status "1", whereas getNearPark fails only on "0".
                if (baseCallback.getStatus().equals("1")) {
                    KJLoger.debug(date);
                    // Overwrites the shared parkInfo, so navigation after expanding uses the
                    // detailed record.
                    parkInfo = JSON.parseObject(date, ParkInfo.class);
                    Logger.d(parkInfo.toString());
                    initUI(parkInfo);
                } else {
                    showErroCustomToast(msg);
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
     * Fills the expanded section: hours, address, a read-only rating and the image banner.
     */
    private void initUI(ParkInfo parkInfo) {
        tvServiceTime.setText("开放时间：" + parkInfo.getBusiStartTime() + "-" + parkInfo.getBusiEndTime());
        tvParkloact.setText(parkInfo.getAddress());
        rataingBar.setIsIndicator(true);
        // The score string is parsed as an integer, so "4" gives four stars.
        rataingBar.setRating(Integer.parseInt(parkInfo.getScore()));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bannerPark.getLayoutParams();
        // Full screen width at 16:9: width 1080 gives height 1080 * 9 / 16 = 607 after integer
        // division.
        layoutParams.width = App.SCREEN_WIDTH;
        layoutParams.height = App.SCREEN_WIDTH * 9 / 16;
        bannerPark.setLayoutParams(layoutParams);
        if (parkImagList.size() > 0) {
            parkImagList.clear();
        }

        // An imgs string longer than ten characters is parsed as a JSON array of images; anything
        // shorter, such as "[]", hides the banner.
        if (parkInfo.getImgs().length() > 10) {
            bannerPark.setVisibility(View.VISIBLE);
            parkImagList.addAll(JSON.parseArray(parkInfo.getImgs(), ParkImage.class));
            if (imgUrls.size() > 0) {
                imgUrls.clear();
            }
            // The banner needs only URL strings, so each image's URL is collected into imgUrls,
            // which is cleared first to drop the previous park's images.
            for (ParkImage info : parkImagList) {
                imgUrls.add(info.getUrl());
            }
            bannerPark.setImages(imgUrls)
                    .setImageLoader(new GlideImageLoader())
                    .start();
        } else {
            bannerPark.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMapStatusChange(MapStatus arg0) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus arg0) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus arg0) {
        // At the start of each pan or zoom, converts the screen point at horizontal center and 130
        // dp from the top into a map coordinate and reverse-geocodes it; the result is only
        // logged.
        LatLng currentLat = mapControl.getProjection().fromScreenLocation(new Point(App.SCREEN_WIDTH / 2, DensityUtils.dip2px(this, 130)));
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                .location(currentLat));
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // 设置定位数据
        if (location == null || mapView == null) {
            // Ignores null fixes and fixes arriving after the map view is gone.
            return;
        }
        // The location layer is updated on every fix, whether or not isFirstLoc is set.
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                .direction(100)
                .latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        mapControl.setMyLocationData(locData);
        // The first-fix path records city and position, stops the client, recenters,
        // reverse-geocodes and requests nearby parks; isFirstLoc itself is cleared later, by a
        // successful getNearPark.
        if (isFirstLoc) {
            cityName=location.getCity();
            // Stopping here means no further fixes until the center-location button restarts the
            // client.
            mLocClient.stop();
            location.getCityCode();
            myLalng = new LatLng(location.getLatitude(), location.getLongitude());
            //定义地图状态
            MapStatusUpdate u = MapStatusUpdateFactory
                    .newLatLng(myLalng);
            mapControl.animateMapStatus(u);
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                    .location(myLalng));
            // Passes longitude first, matching getNearPark's parameter order.
            getNearPark(location.getLongitude() + "", location.getLatitude() + "", location.getCity());
        }

    }

    public void onConnectHotSpotMessage(String s, int i) {

    }


    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // Only successful reverse-geocode results are used, and only for logging.
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
            Logger.d(result.getAddressDetail().toString());
        }
    }

    @Override
    @OnClick({R.id.btn_back, R.id.img_delete, R.id.btn_center_location, R.id.iv_arrow_up, R.id.iv_arrow_down, R.id.btn_nav})
    public void onClick(View view) {
        // One handler serves the six views listed in the annotation.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.img_delete:
                etPointSearch.setText("");
                break;
            case R.id.btn_center_location:
                // Re-arms the first-fix path and restarts the client; clearing the map removes all
                // markers, and the next nearby-park response adds them back.
                isFirstLoc = true;
                mLocClient.start();
                mapControl.clear();
                break;
            case R.id.iv_arrow_up:
                ivArrowUp.setVisibility(View.GONE);
                ivArrowDown.setVisibility(View.VISIBLE);
                llDetails.setVisibility(View.VISIBLE);
                // Needs parkInfo set beforehand by a marker tap or JumpEvent.
                getDetail(parkInfo.getParkID());
                //yoyo动画库
                YoYo.with(Techniques.BounceInUp)
                        .duration(1000)
                        .repeat(1)
                        .playOn(llParkinfo);
                break;
            case R.id.iv_arrow_down:
                ivArrowUp.setVisibility(View.VISIBLE);
                ivArrowDown.setVisibility(View.GONE);
                llDetails.setVisibility(View.GONE);
                //yoyo动画库
                YoYo.with(Techniques.BounceInDown)
                        .duration(1000)
                        .repeat(1)
                        .playOn(llParkinfo);
                break;
            case R.id.btn_nav:
                // Navigates to whichever park is current, which may be the detailed record from
                // getDetail.
                startNavigation(parkInfo);
                break;
            default:
                break;
        }
    }

    private void startNavigation(ParkInfo parkInfo) {
        // The route starts at the first location fix, so navigation needs one to have arrived.
        if (myLalng == null) {
            showErroCustomToast("定位失败");
            return;
        }
        // Hands the park's coordinates and id to LocationService with the START_LOCATION_JISUAN
        // message before the external map opens.
        locationService.putExtra("TAG_MSG", LocationConstant.MSG.START_LOCATION_JISUAN);
        locationService.putExtra("TAG_LATITUDE", Double.parseDouble(parkInfo.getLatitude()));
        locationService.putExtra("TAG_LONGITUDE", Double.parseDouble(parkInfo.getLongitude()));
        locationService.putExtra("TAG_PARK_ID", parkInfo.getParkID());
        // Starting the service again with the same Intent delivers the new extras to it.
        startService(locationService);
        // Longitude comes first to match openBaiduMap's (lon, lat, ...) parameters.
        openBaiduMap(Double.parseDouble(parkInfo.getLongitude()), Double.parseDouble(parkInfo.getLatitude()), parkInfo.getAddress(), parkInfo.getName());
    }

    //百度地图
    private void openBaiduMap(double lon, double lat, String title, String describle) {
        // Builds a driving-directions intent URI for the external map app from myLalng to the
        // given coordinates.
        try {
            // The origin is the first location fix, the destination the park. The description fills
            // the destination name, and the title argument is not used.
            Intent intent = Intent.getIntent("intent://map/direction?" +
                    "origin=latlng:" + myLalng.latitude + "," + myLalng.longitude + "|name:我的位置" +   //起点
                    "&destination=latlng:" + lat + "," + lon + "|name:" + describle +       //终点
                    "&mode=driving&" +          //导航路线方式
                    "referer=Autohome|GasStation#Intent;" +
                    "scheme=bdapp;package=com.baidu.BaiduMap;end");
            // Asks the package manager whether the map app is installed. When it is,
            // MapNavActivity is opened before the external map, so the user returns to it.
            if (isInstallPackage("com.baidu.BaiduMap")) {
                Bundle bundle = new Bundle();
                bundle.putString("TAG_PARKID", parkInfo.getParkID());
                bundle.putString("TAG_PARK_LATITUDE", parkInfo.getLatitude());
                bundle.putString("TAG_PARK_LONGITUDE", parkInfo.getLongitude());
                // The bundle uses the field parkInfo, not a parameter, so it describes the same
                // park passed to startNavigation.
                startActivity(MapNavActivity.class, bundle);
                // Launched second, so the external map sits above MapNavActivity.
                startActivity(intent);
                Log.e("GasStation", "百度地图客户端已经安装");
            } else {
                showErroCustomToast("为了更好的服务，请安装百度地图客户端");
                Log.e("GasStation", "没有安装百度地图客户端");
            }
        } catch (Exception e) {
            // Intent.getIntent throws URISyntaxException on a malformed URI; it and any launch
            // failure are only printed.
            e.printStackTrace();
        }
    }

    /**
     * Reports whether a package is installed on the device.
     */
    private boolean isInstallPackage(String packageName) {
        try {
            // Throws NameNotFoundException when the package is absent, which becomes false.
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
        // Any error shows a not-found toast; otherwise the result's name and address are shown.
        if (result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT)
                    .show();
        } else {
            Toast.makeText(this, result.getName() + ": " + result.getAddress(), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        // Null or not-found results show a toast and leave the previous suggestions in place.
        if (result == null
                || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            Toast.makeText(this, "未找到结果", Toast.LENGTH_LONG)
                    .show();
            return;
        }
        // Error codes other than the three handled here change nothing.
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            // Replaces the suggestions in place, so the adapter, which was given this list, sees
            // the new entries.
            mapPoiList.clear();
            mapPoiList.addAll(result.getAllPoi());
            mapPoiAdapter.notifyDataSetChanged();
            // Setting the same adapter again makes the list view rebuild its rows from the start.
            lvPointinfo.setAdapter(mapPoiAdapter);
        } else if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
            // 当输入关键字在本市没有找到，但在其他城市找到时，返回包含该关键字信息的城市列表
            String strInfo = "在";
            // Each suggested city is followed by a comma: cities A and B give 在A,B,找到结果.
            for (CityInfo cityInfo : result.getSuggestCityList()) {
                strInfo += cityInfo.city;
                strInfo += ",";
            }
            strInfo += "找到结果";
            Toast.makeText(this, strInfo, Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Opens the park list with the current city and the position from the first fix.
     */
    @OnClick(R.id.btn_modify)
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        // The city goes into the bundle before the null check, but nothing is started when myLalng
        // is null.
        bundle.putString("TAG_CITY", cityName);
        if (myLalng == null) {
            showErroCustomToast("定位失败");
            return;
        }
        // Coordinates are sent as doubles here, unlike getNearPark, which sends them as strings.
        bundle.putDouble("TAG_LATITUDE", myLalng.latitude);
        bundle.putDouble("TAG_LONGITUDE", myLalng.longitude);
        startActivity(ParkListActivity.class, bundle);
    }
}
