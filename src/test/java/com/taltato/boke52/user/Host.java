package com.taltato.boke52.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.taltato.boke52.user.apicallback.BaseCallback;
import com.taltato.boke52.user.apicallback.LoginCallback;
import com.taltato.boke52.user.bean.CarInfo;
import com.taltato.boke52.user.app.App;
import com.taltato.boke52.user.base.BaseActivity;
import com.taltato.boke52.user.bean.UserInfo;
import com.taltato.boke52.user.db.UIHelper;
import com.taltato.boke52.user.retrofit.ApiService;
import com.taltato.boke52.user.retrofit.RetrofitUtil;
import com.taltato.boke52.user.retrofit.VersionUtil;
import com.taltato.boke52.user.util.SharePreferenceUtil;
import com.taltato.boke52.user.util.SystemUtil;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.concurrent.Callable;

import org.kymjs.kjframe.utils.CipherUtils;
import org.kymjs.kjframe.utils.SystemTool;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Shared setup of the tests: the server replacement, the app pointed at it, waiting for replies, a logged-in user. */
public final class Host {
    public static final String MOBILE = "13800000000";
    public static final String PASSWORD = "123456";

    private Host() {
    }

    /**
     * Gives the device an id (a phone has an ANDROID_ID, Robolectric's device none; App read it at start), starts a
     * fresh server replacement on a free port and points the app at it.
     */
    public static StubServer server() {
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c2a1b9d8e7f60");
        App.DEVICE_ID = VersionUtil.getDeviceId(app());
        StubServer server = new StubServer(0);
        server.start();
        System.setProperty("boke52.baseUrl", server.baseUrl());
        System.setProperty("boke52.appCloudUrl", server.appCloudUrl());
        return server;
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until done holds (replies arrive on other threads), failing after 10 s. */
    public static void await(Callable<Boolean> done) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (done.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting");
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for a toast with this text. */
    public static void awaitToast(final String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * With the server stopped: waits until the screen's request has failed, its loading dialog closed, its refresh
     * spinner (if any) stopped and the connection error shown; then clears the toasts for the next step.
     */
    public static void awaitFailed(Activity screen) {
        Dialog loading;
        try {
            Field f = BaseActivity.class.getDeclaredField("TcLoaddingDialog");
            f.setAccessible(true);
            loading = (Dialog) f.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) screen.findViewById(R.id.swipe_layout);
        await(() -> !loading.isShowing() && (swipe == null || !swipe.isRefreshing())
                && String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Failed to connect"));
        ShadowToast.reset();
    }

    /**
     * Pull to refresh. No frames are drawn here, so the spinner animation that hands a pull on to
     * the layout's listener never ends: the listener the screen set is called as that hand-off would.
     */
    public static void pull(Activity a) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(a.findViewById(R.id.swipe_layout))).onRefresh();
    }

    /** After the first load fails, pulls the list down as a user does (spinner on, refresh listener run); that fails too. */
    public static void pullFails(Activity a) throws Exception {
        awaitFailed(a);
        ((SwipeRefreshLayout) a.findViewById(R.id.swipe_layout)).setRefreshing(true);
        pull(a);
        awaitFailed(a);
    }

    /** Waits until the activity starts another screen and returns its intent. */
    public static Intent awaitStarted(final Activity activity) {
        final Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The app's own API, pointed at the server replacement. */
    public static ApiService api() {
        return RetrofitUtil.getApi(System.getProperty("boke52.baseUrl"));
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Clicks, then idles the main looper: ButterKnife re-enables its clicks (a static flag) by a posted task. */
    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertEquals(true, view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The server's login reply for the seeded user, through the app's own API (its data is the whole stored user). */
    public static LoginCallback loginReply() {
        String ver = SystemTool.getAppVersionName(app());
        String rad = SystemUtil.getRandom();
        String tm = System.currentTimeMillis() + "";
        String sign = CipherUtils.md5(MOBILE + PASSWORD + App.FROM + App.DEVICE_ID + ver + rad + tm + App.SIGN_SECRET_KEY);
        LoginCallback reply = api()
                .login(MOBILE, PASSWORD, App.FROM, App.DEVICE_ID, ver, rad, tm, sign).blockingFirst();
        assertEquals("1", reply.getStatus());
        return reply;
    }

    /** Logs the seeded user in and stores it as LoginActivity does. */
    public static UserInfo login() {
        UserInfo user = JSON.parseObject(loginReply().getData(), UserInfo.class);
        UIHelper.saveUser(app(), user);
        new SharePreferenceUtil(app(), App.SHARE_NAME).setLoginState(true);
        return user;
    }

    /** Adds a car (大众 朗逸, the catalogue's first model) for the stored user through the app's own API; returns it. */
    public static CarInfo addCar(String name, String buyTime, String curLiCheng) {
        Context app = app();
        UserInfo user = UIHelper.getUserInfo(app);
        String ver = SystemTool.getAppVersionName(app);
        String rad = SystemUtil.getRandom();
        String tm = System.currentTimeMillis() + "";
        String sign = CipherUtils.md5(user.getUid() + user.getToken() + App.FROM + App.DEVICE_ID + ver
                + "1001" + "100101" + "10010101" + name + buyTime + curLiCheng + "1" + "3" + rad + tm + App.SIGN_SECRET_KEY);
        BaseCallback reply = api().addCar(user.getUid(), user.getToken(),
                App.FROM, App.DEVICE_ID, ver, "1001", "100101", "10010101", name, buyTime, curLiCheng, "1", "3", rad, tm, sign)
                .blockingFirst();
        assertEquals("1", reply.getStatus());
        try {
            return JSON.parseObject(URLDecoder.decode(reply.getData(), "UTF-8"), CarInfo.class);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
