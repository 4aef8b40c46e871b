/*
 * Robolectric tests for the parking map, the park list, navigation with arrival notice and rating,
 * sharing or picking a place by dragging the map, and the city endpoints, all run against a stub
 * server. Each test grants both location permissions, and placeDevice feeds GPS fixes to the
 * shadow location manager, each fix newer than the one before. tapPark and dragUnderPin turn map
 * coordinates into screen points through the map projection and send touch events to the MapView.
 * route pops the started intents in order, and data and nearParks call the API directly and decode
 * its URL-encoded JSON replies.
 */
package com.taltato.boke52.user;

import static com.taltato.boke52.user.Host.await;
import static com.taltato.boke52.user.Host.awaitFailed;
import static com.taltato.boke52.user.Host.awaitStarted;
import static com.taltato.boke52.user.Host.awaitToast;
import static com.taltato.boke52.user.Host.click;
import static com.taltato.boke52.user.Host.open;
import static com.taltato.boke52.user.Host.type;
import static com.taltato.boke52.user.Host.text;
import static com.taltato.boke52.user.Host.api;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.taltato.boke52.user.LocationService.LocationService;
import com.taltato.boke52.user.activity.MapActivity;
import com.taltato.boke52.user.activity.MapNavActivity;
import com.taltato.boke52.user.activity.MapParkActivity;
import com.taltato.boke52.user.activity.ParkFindActivity;
import com.taltato.boke52.user.activity.ParkListActivity;
import com.taltato.boke52.user.activity.ParkRemarkActivity;
import com.taltato.boke52.user.activity.SharePackActivity;
import com.taltato.boke52.user.apicallback.BaseCallback;
import com.taltato.boke52.user.app.App;
import com.taltato.boke52.user.bean.PositionInfo;

import java.net.URLDecoder;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.kymjs.kjframe.utils.DensityUtils;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The parking map, the list, navigation and rating, sharing a place, the city lists. */
@RunWith(RobolectricTestRunner.class)
public class ParkingTest {
    /**
     * A static counter shared by every test in the class. It starts at the wall-clock time when
     * the class loads and grows by 1000 ms per fix, so two fixes in a row carry times of
     * clock+1000 and clock+2000.
     */
    private static long clock = System.currentTimeMillis();
    private StubServer server;

    @Before
    public void setUp() {
        server = Host.server();
        // Permissions are granted in every test, so parkListWaitsForALocationFix fails only
        // because no fix was given, not because permission was refused.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Gives the device a GPS fix at this point (newer than any before). */
    private static void placeDevice(double lat, double lng) {
        ShadowLocationManager slm = shadowOf((LocationManager) Host.app().getSystemService(Context.LOCATION_SERVICE));
        slm.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(25);
        l.setTime(clock += 1000);
        // The fix is set as the provider's last known location, with GPS enabled and a 25 m
        // accuracy.
        slm.setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    /** Taps the map where a marker at this point stands, until the card shows the park's name. */
    private static void tapPark(final MapParkActivity map, double lat, double lng, final String name) {
        final LatLng at = new LatLng(lat, lng);
        // The tap is repeated until the card shows the name, because the markers may not be drawn
        // yet when the first tap arrives.
        await(() -> {
            MapView view = (MapView) map.findViewById(R.id.map_view);
            Point p = view.getMap().getProjection().toScreenLocation(at);
            long down = SystemClock.uptimeMillis();
            // The down and up events share one down time and are 50 ms apart, so they make a tap
            // one pixel above the projected point.
            view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, p.x, p.y - 1, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, p.x, p.y - 1, 0));
            return name.equals(text(map, R.id.tv_parkname));
        });
    }

    /** Drags the map so that this point comes under the pin (130 dp from the top, at the centre). */
    private static void dragUnderPin(Activity a, double lat, double lng) {
        MapView view = (MapView) a.findViewById(R.id.map_view);
        Point from = view.getMap().getProjection().toScreenLocation(new LatLng(lat, lng));
        int x = App.SCREEN_WIDTH / 2;
        // The pin sits at half the screen width and 130 dp from the top. dip2px converts that to
        // pixels for the screen's density.
        int y = DensityUtils.dip2px(a, 130);
        long t = SystemClock.uptimeMillis();
        // Pressing on the point, moving to the pin and releasing pans the map by the difference,
        // so the point ends up under the pin.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from.x, from.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The map app's route, the last screen started; the navigation screen must have started just before it. */
    private static String route(Activity from) {
        // Each getNextStartedActivity call removes the most recent intent. So the first call
        // returns the map app's route, and the second must be the navigation screen started just
        // before it.
        String route = shadowOf(from).getNextStartedActivity().getDataString();
        assertEquals(MapNavActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        return route;
    }

    private static int rating(Activity a, int id) {
        // The rating is cut to a whole number, so 4.5 stars would read as 4.
        return (int) ((RatingBar) a.findViewById(id)).getRating();
    }

    private static String data(BaseCallback reply) throws Exception {
        return URLDecoder.decode(reply.getData(), "UTF-8");
    }

    private static JSONArray nearParks(String lng, String lat) throws Exception {
        // The API takes longitude before latitude, and the city is fixed to the one the stub data
        // uses.
        return JSON.parseArray(data(api().getNearParks(App.FROM, App.DEVICE_ID, "1.0", lng, lat, "天津市").blockingFirst()));
    }

    @Test
    public void mapShowsNearbyParksCardDetailsAndSearch() {
        // The device stands near the first park, whose card reports a distance of 238 m.
        placeDevice(39.1250, 117.2000);
        MapParkActivity map = open(MapParkActivity.class, null);
        tapPark(map, 39.123, 117.201, "滨江道地下停车场");
        assertEquals("56个", text(map, R.id.tv_parknum));
        assertEquals("238米", text(map, R.id.tv_parkjuli));
        assertEquals("价格：首小时8元，之后5元/小时", text(map, R.id.tv_price));

        // Expanding the card loads its details from the server, so the test waits for the opening
        // hours to appear before checking the rest.
        click(map, R.id.iv_arrow_up);
        await(() -> text(map, R.id.tv_service_time).length() > 0);
        assertEquals("开放时间：00:00-24:00", text(map, R.id.tv_service_time));
        assertEquals("天津市和平区滨江道188号地下一层", text(map, R.id.tv_parkloact));
        assertEquals(4, rating(map, R.id.rataingBar));
        assertEquals(View.VISIBLE, map.findViewById(R.id.banner_park).getVisibility());

        // Typing into the search box fills the place list, and exactly one match is expected.
        type(map, R.id.et_point_search, "劝业");
        ListView places = (ListView) map.findViewById(R.id.lv_pointinfo);
        await(() -> places.getAdapter().getCount() == 1);
        View row = places.getAdapter().getView(0, null, places);
        assertTrue(((TextView) row.findViewById(R.id.tv_mapsearch_name)).getText().toString().contains("劝业场"));
        // Picking the place moves the map there, and the park nearby is then tapped.
        places.performItemClick(row, 0, 0);
        tapPark(map, 39.1275, 117.204, "金街地下停车场");
        // The searched place's own marker holds no park: a tap on it leaves the card as it was.
        tapPark(map, 39.12574, 117.20504, "金街地下停车场");
    }

    @Test
    public void listIsInDistanceOrderAndTapShowsParkOnMap() {
        placeDevice(39.1250, 117.2000);
        MapParkActivity map = open(MapParkActivity.class, null);
        // btn_modify opens the park list; this needs a location fix, as
        // parkListWaitsForALocationFix shows.
        click(map, R.id.btn_modify);
        ParkListActivity list = open(ParkListActivity.class, awaitStarted(map));
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler_view);
        // Three rows must be laid out so that getChildAt can read them.
        await(() -> rows.getChildCount() >= 3);
        String shown = "";
        for (int i = 0; i < 3; i++) {
            View row = rows.getChildAt(i);
            shown += ((TextView) row.findViewById(R.id.tv_park_name)).getText() + " " + ((TextView) row.findViewById(R.id.tv_distance)).getText() + ";";
        }
        // Rows are nearest first: 239, 437, then 444 m.
        assertEquals("滨江道地下停车场 据您239米;海河音乐厅地面停车场 据您437米;金街地下停车场 据您444米;", shown);
        // Tapping a row closes the list and shows that park on the map card.
        rows.getChildAt(1).performClick();
        assertTrue(list.isFinishing());
        assertEquals("海河音乐厅地面停车场", text(map, R.id.tv_parkname));
        assertEquals("价格：3元/小时", text(map, R.id.tv_price));
    }

    @Test
    public void navigateArriveAndRateChangesTheScore() throws Exception {
        Host.login();
        // The device is about 145 m south of the park, at the same longitude.
        placeDevice(39.1255, 117.1955);
        MapParkActivity map = open(MapParkActivity.class, null);
        tapPark(map, 39.1268, 117.1955, "海河音乐厅地面停车场");
        click(map, R.id.btn_nav);
        // With no map app installed, tapping navigate shows the install toast and starts a service
        // for park 5.
        awaitToast("为了更好的服务，请安装百度地图客户端");
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("5", service.getStringExtra("TAG_PARK_ID"));

        // LocationService: silent while far, tells once within RADIUS_VALUE.
        placeDevice(39.1250, 117.2150);
        // The service is built from the captured intent, with the first fix already placed about
        // 1.3 km east of the park.
        Robolectric.buildService(LocationService.class, service).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The latest toast is still the install one, so no arrival message came while the device
        // was far away.
        assertEquals("为了更好的服务，请安装百度地图客户端", ShadowToast.getTextOfLatestToast());
        int toasts = ShadowToast.shownToastCount();
        // A fix about 60 m from the park, plus one second of looper time, brings the arrival
        // toast.
        placeDevice(39.1262, 117.1960);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("您已到达停车场附近", ShadowToast.getTextOfLatestToast());
        // A second close fix and two more seconds add no toast: the count goes up by only one.
        placeDevice(39.1266, 117.1956);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());

        // The navigation screen is opened directly, with the park's ID and position passed as
        // string extras.
        Intent navIntent = new Intent(Host.app(), MapNavActivity.class);
        navIntent.putExtra("TAG_PARKID", "5");
        navIntent.putExtra("TAG_PARK_LATITUDE", "39.1268");
        navIntent.putExtra("TAG_PARK_LONGITUDE", "117.1955");
        MapNavActivity nav = open(MapNavActivity.class, navIntent);
        click(nav, R.id.btn_arrive);
        ParkRemarkActivity remark = open(ParkRemarkActivity.class, awaitStarted(nav));
        // Submitting without a message is refused with a toast.
        click(remark, R.id.btn_sub);
        awaitToast("请输入对停车场的建议");
        ((RatingBar) remark.findViewById(R.id.bluetec_ratingbar_large)).setRating(4);
        type(remark, R.id.et_park_msg, "车位好找");
        click(remark, R.id.btn_sub);
        awaitToast("评价成功");
        // A successful rating closes both the rating screen and the navigation screen.
        assertTrue(remark.isFinishing());
        assertTrue(nav.isFinishing());

        click(map, R.id.iv_arrow_up);
        await(() -> text(map, R.id.tv_service_time).length() > 0);
        // The map card and the server's counts for park 5 both show the new score of 4. The view
        // and idle-place counts are checked too.
        assertEquals(4, rating(map, R.id.rataingBar));
        JSONObject counts = JSON.parseObject(data(api().getParkIdlePlaceNum("5", App.FROM, App.DEVICE_ID, "1.0").blockingFirst()));
        assertEquals("1", counts.getString("viewNum"));
        assertEquals("4", counts.getString("score"));
        assertEquals("15", counts.getString("idlePlaceNum"));
    }

    @Test
    public void sharedPlaceIsFoundNearby() throws Exception {
        Host.login();
        placeDevice(39.1230, 117.2070);
        SharePackActivity share = open(SharePackActivity.class, null);
        // The address field fills from the device's place before anything is entered.
        await(() -> "天津市和平区滨江道".equals(text(share, R.id.et_add)));
        click(share, R.id.btn_share);
        // Sharing without a name is refused with a toast.
        awaitToast("请输入停车场名称");
        type(share, R.id.et_name, "我的车位");
        // The second kind is stored as parkTypeID "2", and the note is stored as "des", both
        // checked below.
        share.findViewById(R.id.rb_kind2).performClick();
        type(share, R.id.et_beizhu, "晚上空闲");
        click(share, R.id.btn_share);
        awaitToast("分享成功");
        assertTrue(share.isFinishing());

        MapParkActivity map = open(MapParkActivity.class, null);
        tapPark(map, 39.1230, 117.2070, "我的车位");
        // The shared place shows 1 space and a free price on the map card.
        assertEquals("1个", text(map, R.id.tv_parknum));
        assertEquals("价格：免费", text(map, R.id.tv_price));
        // The shared place stands at the queried point, so as the nearest park it comes first.
        JSONObject mine = nearParks("117.2070", "39.1230").getJSONObject(0);
        assertEquals("2", mine.getString("parkTypeID"));
        assertEquals("晚上空闲", mine.getString("des"));
    }

    @Test
    public void parkFindReturnsPickedPlaceAndMapActivityOpens() {
        placeDevice(39.1230, 117.2070);
        ParkFindActivity find = open(ParkFindActivity.class, new Intent(Host.app(), ParkFindActivity.class));
        await(() -> "天津市和平区滨江道".equals(text(find, R.id.et_add)));
        type(find, R.id.et_name, "滨江道加油站");
        click(find, R.id.btn_share);
        // Confirming returns RESULT_OK with a PositionInfo holding the name, address and position.
        // The latitude comes back as "39.123", not "39.1230".
        assertEquals(Activity.RESULT_OK, shadowOf(find).getResultCode());
        PositionInfo picked = (PositionInfo) shadowOf(find).getResultIntent().getSerializableExtra("positionInfo");
        assertEquals("滨江道加油站 天津市和平区滨江道 39.123 117.207",
                picked.getName() + " " + picked.getAdd() + " " + picked.getLatitude() + " " + picked.getLongitude());

        MapActivity draft = open(MapActivity.class, null);
        assertEquals("车位分享", text(draft, R.id.tv_common_top));
    }

    @Test
    public void cityListsAreAnswered() throws Exception {
        JSONArray hot = JSON.parseArray(data(api().getCitys(App.FROM, App.DEVICE_ID, "1.0").blockingFirst()));
        assertEquals("天津市", hot.getJSONObject(0).getString("name"));
        JSONObject all = JSON.parseObject(data(api().getCityAreaAll(App.FROM, App.DEVICE_ID, "1.0").blockingFirst()));
        // The full list holds 4 cities and 3 hot cities.
        assertEquals(4, all.getJSONArray("cityList").size());
        assertEquals(3, all.getJSONArray("hotCityList").size());
        JSONArray areas = JSON.parseArray(data(api().getCityAreas("120100", App.FROM, App.DEVICE_ID, "1.0").blockingFirst()));
        assertEquals("和平区", areas.getJSONObject(0).getString("name"));
    }

    @Test
    public void nearbyParksAreWithinRadiusNearestFirst() throws Exception {
        JSONArray parks = nearParks("117.2000", "39.1250");
        // 13 parks are within range of this point, and park 14 is not among them.
        assertEquals(13, parks.size());
        // Starting at -1 lets the first distance pass, since a distance of 0 or more is always at
        // least -1. After that, each distance must be no less than the one before.
        int last = -1;
        for (int i = 0; i < parks.size(); i++) {
            assertFalse("14".equals(parks.getJSONObject(i).getString("parkID")));
            int distance = Integer.parseInt(parks.getJSONObject(i).getString("distance"));
            assertTrue(distance >= last);
            last = distance;
        }
    }

    @Test
    public void draggedPinGivesThePlaceWhereTheDragEnds() {
        placeDevice(39.1230, 117.2070);
        ParkFindActivity find = open(ParkFindActivity.class, new Intent(Host.app(), ParkFindActivity.class));
        await(() -> "天津市和平区滨江道".equals(text(find, R.id.et_add)));
        // This point is the searched place's marker from the map test. Once it is under the pin,
        // the address changes to that place.
        dragUnderPin(find, 39.12574, 117.20504);
        await(() -> "天津市和平区和平路290号".equals(text(find, R.id.et_add)));
        click(find, R.id.btn_share);
        PositionInfo picked = (PositionInfo) shadowOf(find).getResultIntent().getSerializableExtra("positionInfo");
        // The returned position must match the dragged point to within 0.0001 degrees.
        assertEquals(39.12574, Double.parseDouble(picked.getLatitude()), 0.0001);
        assertEquals(117.20504, Double.parseDouble(picked.getLongitude()), 0.0001);

        // The share screen follows the dragged pin in the same way.
        SharePackActivity share = open(SharePackActivity.class, null);
        await(() -> "天津市和平区滨江道".equals(text(share, R.id.et_add)));
        dragUnderPin(share, 39.12574, 117.20504);
        await(() -> "天津市和平区和平路290号".equals(text(share, R.id.et_add)));
    }

    @Test
    public void installedMapAppRoutesFromTheUserToThePark() {
        PackageInfo mapApp = new PackageInfo();
        mapApp.packageName = "com.baidu.BaiduMap";
        // Registering a package with the map app's name makes navigation start a route intent
        // instead of showing the install toast.
        shadowOf(Host.app().getPackageManager()).installPackage(mapApp);
        placeDevice(39.1255, 117.1955);
        MapParkActivity map = open(MapParkActivity.class, null);
        tapPark(map, 39.1268, 117.1955, "海河音乐厅地面停车场");
        click(map, R.id.btn_nav);
        // The route goes from the device's fix to the park's position.
        assertTrue(route(map).contains("origin=latlng:39.1255,117.1955|name:我的位置&destination=latlng:39.1268,117.1955|"));

        click(map, R.id.btn_modify);
        ParkListActivity list = open(ParkListActivity.class, awaitStarted(map));
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler_view);
        await(() -> rows.getChildCount() > 0);
        // The navigate button on a list row gives the same route as the one on the map card.
        rows.getChildAt(0).findViewById(R.id.btn_nav).performClick();
        assertTrue(route(list).contains("origin=latlng:39.1255,117.1955|name:我的位置&destination=latlng:39.1268,117.1955|"));
    }

    @Test
    public void parkListWaitsForALocationFix() {
        // No fix is ever placed in this test, so the list cannot open.
        MapParkActivity map = open(MapParkActivity.class, null);
        click(map, R.id.btn_modify);
        awaitToast("定位失败");
        assertNull(shadowOf(map).getNextStartedActivity());
    }

    @Test
    public void mapScreensStopLocatingWhenClosed() {
        placeDevice(39.1230, 117.2070);
        LocationManager lm = (LocationManager) Host.app().getSystemService(Context.LOCATION_SERVICE);
        Intent nav = new Intent(Host.app(), MapNavActivity.class).putExtra("TAG_PARKID", "5")
                .putExtra("TAG_PARK_LATITUDE", "39.1268").putExtra("TAG_PARK_LONGITUDE", "117.1955");
        for (Class<? extends Activity> screen : Arrays.asList(ParkFindActivity.class, SharePackActivity.class,
                MapActivity.class, MapNavActivity.class)) {
            // Each screen is set up and then destroyed. Only MapNavActivity is given extras; the
            // others get a null intent.
            Robolectric.buildActivity(screen, screen == MapNavActivity.class ? nav : null).setup().destroy();
            // After each screen is destroyed, no GPS location requests may still be registered.
            // The screen's name is shown if the check fails.
            assertTrue(screen.getSimpleName(), shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
        }
    }

    @Test
    public void failedRequestsCloseTheDialogAndTellTheError() {
        Host.login();
        placeDevice(39.1230, 117.2070);
        MapParkActivity map = open(MapParkActivity.class, null);
        // The map card and the share form are filled while the server is still up, so only the
        // requests made after it stops fail.
        tapPark(map, 39.123, 117.201, "滨江道地下停车场");
        SharePackActivity share = open(SharePackActivity.class, null);
        await(() -> "天津市和平区滨江道".equals(text(share, R.id.et_add)));
        type(share, R.id.et_name, "我的车位");
        server.stop();
        click(map, R.id.iv_arrow_up);
        awaitFailed(map);
        click(share, R.id.btn_share);
        awaitFailed(share);
        // The rating screen is opened directly for park 1, since navigation cannot reach it once
        // the server is down.
        ParkRemarkActivity remark = open(ParkRemarkActivity.class,
                new Intent(Host.app(), ParkRemarkActivity.class).putExtra("TAG_PARKID", "1"));
        type(remark, R.id.et_park_msg, "车位好找");
        click(remark, R.id.btn_sub);
        awaitFailed(remark);
        awaitFailed(open(ParkListActivity.class, new Intent(Host.app(), ParkListActivity.class)));
    }
}
