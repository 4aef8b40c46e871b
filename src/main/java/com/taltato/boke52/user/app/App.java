/*
 * Keeps a static reference to the running Application. At startup it fills the static device id
 * and screen size fields that the whole app reads, and it sets up the Logger.
 */
package com.taltato.boke52.user.app;

import android.app.Application;
import android.util.DisplayMetrics;

import com.taltato.boke52.user.retrofit.VersionUtil;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

/**
 * 应用入口（清单里的 android:name）。保存实例和请求里共用的值。
 */
public class App extends Application {

    /** 请求的来源 */
    public static final String FROM = "android";
    /** 签名的密钥，加在每个签名串的最后 */
    public static final String SIGN_SECRET_KEY = "YOUR_SIGN_SECRET_KEY";
    /** 登录状态等保存用的 SharedPreferences 名称 */
    public static final String SHARE_NAME = "SHARE_NAME_BOKE52";

    /** 设备号 */
    public static String DEVICE_ID;
    /** 屏幕宽度，单位像素 */
    public static int SCREEN_WIDTH;
    /** 屏幕高度，单位像素 */
    public static int SCREEN_HEIGHT;

    private static App instance;

    /**
     * Returns null until onCreate has run.
     */
    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DEVICE_ID = VersionUtil.getDeviceId(this);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Read once at startup, in pixels, so the values reflect the orientation the app started
        // in.
        SCREEN_WIDTH = dm.widthPixels;
        SCREEN_HEIGHT = dm.heightPixels;

        // 适配器是静态保存的，先清掉，同一进程里再次创建应用时日志不会重复打印
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter());
    }
}
