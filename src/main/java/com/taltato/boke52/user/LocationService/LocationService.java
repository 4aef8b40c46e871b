/*
 * Tracks the device position with the Baidu location client once per second and shows a toast when
 * the position comes within LocationConstant.RADIUS_VALUE of a target parking lot. A start command
 * stores the target and starts the client. A stop command stops the client and the service. After
 * arrival the client stops, so the toast appears once per start command, but the service keeps
 * running until a stop command arrives.
 */
package com.taltato.boke52.user.LocationService;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.orhanobut.logger.Logger;
import com.taltato.boke52.user.app.LocationConstant;

/**
 * 导航时跟踪定位，到达停车场附近时提示用户
 * TAG_MSG 为1时开始跟踪（带停车场的经纬度和id），为2时停止跟踪并关闭服务
 */
public class LocationService extends Service implements BDLocationListener {

    private LocationClient mLocClient;
    //目标停车场
    private LatLng parkLatLng;
    private String parkID;

    @Override
    public void onCreate() {
        super.onCreate();
        // 定位初始化
        mLocClient = new LocationClient(getApplicationContext());
        mLocClient.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Requests a fix every 1000 ms while the client runs.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 服务被系统重启时intent为空，不做处理
        if (intent == null) {
            // With START_NOT_STICKY the system does not recreate the service after killing it, so
            // tracking needs a new start command.
            return START_NOT_STICKY;
        }
        int msg = intent.getIntExtra(LocationConstant.TAG.TAG_MSG, 0);
        if (msg == LocationConstant.MSG.START_LOCATION_JISUAN) {
            // Missing extras default to 0, which puts the target at latitude 0, longitude 0. The
            // fixes are bd09ll, so the target must use the same coordinate system.
            double latitude = intent.getDoubleExtra(LocationConstant.TAG.TAG_LATITUDE, 0);
            double longitude = intent.getDoubleExtra(LocationConstant.TAG.TAG_LONGITUDE, 0);
            parkLatLng = new LatLng(latitude, longitude);
            parkID = intent.getStringExtra(LocationConstant.TAG.TAG_PARK_ID);
            mLocClient.start();
        } else if (msg == LocationConstant.MSG.STOP_LOCATION_JISUAN) {
            mLocClient.stop();
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Fixes that arrive before a start command has set a target are ignored.
        if (location == null || parkLatLng == null) {
            return;
        }
        LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
        double distance = DistanceUtil.getDistance(ll, parkLatLng);
        if (distance <= LocationConstant.RADIUS_VALUE) {
            // 已到达，只提示一次
            mLocClient.stop();
            Logger.d("到达停车场：" + parkID + "，距离" + (int) distance + "米");
            Toast.makeText(getApplicationContext(), "您已到达停车场附近", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        mLocClient.stop();
        super.onDestroy();
    }
}
