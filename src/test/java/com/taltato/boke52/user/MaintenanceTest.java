/*
 * Robolectric tests that drive the maintenance screens against a stub server, which is started
 * before each test and stopped after it. Each test logs in, adds cars through Host, opens
 * activities, taps views, and checks the texts, toasts and started intents that result. Some
 * results are also checked by calling the API directly and decoding its URL-encoded JSON, as
 * baoYang does. pickDate and submit drive the update screen in a fixed order: date first, then
 * mileage. list and pageThenOpen check the recycler lists, including loading a second page and
 * opening an entry in the web view.
 */
package com.taltato.boke52.user;

import static com.taltato.boke52.user.Host.await;
import static com.taltato.boke52.user.Host.awaitFailed;
import static com.taltato.boke52.user.Host.pullFails;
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

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.taltato.boke52.user.activity.BaoYangActivity;
import com.taltato.boke52.user.activity.BaoYangInformActivity;
import com.taltato.boke52.user.activity.BaoYangItemsActivity;
import com.taltato.boke52.user.activity.BaoYangListActivity;
import com.taltato.boke52.user.activity.ByUpdateActivity;
import com.taltato.boke52.user.activity.LoginActivity;
import com.taltato.boke52.user.activity.MainActivity;
import com.taltato.boke52.user.activity.MaintainTipActivity;
import com.taltato.boke52.user.activity.MyCarBaoYangActivity;
import com.taltato.boke52.user.activity.NoticeTipsActivity;
import com.taltato.boke52.user.activity.WebviewActivity;
import com.taltato.boke52.user.apicallback.BaseCallback;
import com.taltato.boke52.user.app.App;
import com.taltato.boke52.user.bean.BaoYangInfo;
import com.taltato.boke52.user.bean.BaoYangItem;
import com.taltato.boke52.user.bean.CarInfo;
import com.taltato.boke52.user.bean.UserInfo;
import com.taltato.boke52.user.db.UIHelper;
import com.taltato.boke52.user.fragment.MainFrament;
import com.taltato.boke52.user.util.SharePreferenceUtil;

import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Maintenance times, due reminders and the service that clears them, tips, manual; the due rule. */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceTest {
    /**
     * A new stub server for each test. Tests that check failure handling stop it partway through,
     * so tearDown then stops it a second time.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = Host.server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** In ByUpdateActivity: picks the day in its date picker. */
    private static void pickDate(ByUpdateActivity update, LocalDate day) {
        click(update, R.id.rl_date);
        // The date picker opened by the click is fetched as the latest dialog shown. The cast
        // assumes that rl_date always opens a DatePickerDialog.
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, while LocalDate months run from 1 to 12. So 15 January
        // 2025 becomes updateDate(2025, 0, 15).
        d.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the positive button before the date label
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The label must match LocalDate's ISO form, for example "2025-01-15".
        assertEquals(day.toString(), text(update, R.id.tv_date));
    }

    /** In ByUpdateActivity: types the mileage, submits and waits for the screen to close on success. */
    private static void submit(ByUpdateActivity update, String km) {
        type(update, R.id.et_gonglishu, km);
        click(update, R.id.btn_sub);
        await(update::isFinishing);
    }

    private static BaoYangInfo baoYang(String carID) throws Exception {
        UserInfo u = UIHelper.getUserInfo(Host.app());
        // blockingFirst makes the request synchronous. A status of "1" means the record came back;
        // the notice query later treats "0" as nothing pending.
        BaseCallback r = api().getCarBaoYang(u.getUid(), u.getToken(), carID, App.FROM, App.DEVICE_ID, "1.0").blockingFirst();
        assertEquals("1", r.getStatus());
        // The data field holds URL-encoded JSON, so it is decoded as UTF-8 before fastjson maps it
        // to BaoYangInfo.
        return JSON.parseObject(URLDecoder.decode(r.getData(), "UTF-8"), BaoYangInfo.class);
    }

    private static RecyclerView list(Activity a, int count) {
        RecyclerView list = (RecyclerView) a.findViewById(R.id.recycler_view);
        // The condition needs both the expected adapter count and at least one laid-out child, so
        // callers can read rows through getChildAt straight away.
        await(() -> list.getAdapter().getItemCount() == count && list.getChildCount() > 0);
        return list;
    }

    @Test
    public void listShowsLastServiceAndUpdateReachesServer() throws Exception {
        Host.login();
        // Before any service, the air filter row shows the date given here with "0公里", not the
        // 1200 km passed in.
        CarInfo car = Host.addCar("通勤车", "2024-03-01", "1200");
        // The controller is kept so the list screen can be paused and resumed later.
        ActivityController<BaoYangListActivity> c = Robolectric.buildActivity(BaoYangListActivity.class,
                new Intent().putExtra("TAG_ID", car.getCarID())).setup();
        BaoYangListActivity times = c.get();
        await(() -> "2024-03-01".equals(text(times, R.id.tv_by_kqlvxin_date)));
        assertEquals("0公里", text(times, R.id.tv_by_kqlvxin_licheng));

        click(times, R.id.rl_kongqi);
        Intent next = awaitStarted(times);
        assertEquals(car.getCarID(), next.getStringExtra(ByUpdateActivity.TAG_CARID));
        ByUpdateActivity update = open(ByUpdateActivity.class, next);
        assertEquals("空气滤芯", text(update, R.id.tv_common_top));
        // Submitting with nothing filled in reports the missing date first. Only after a date is
        // picked does it report the missing mileage.
        click(update, R.id.btn_sub);
        awaitToast("请选择时间");
        pickDate(update, LocalDate.of(2025, 1, 15));
        click(update, R.id.btn_sub);
        awaitToast("请输入公里数");
        submit(update, "8000");

        // Pausing and resuming makes the list show the new service. Only the air filter row
        // changes; the oil row still shows the car's first date.
        c.pause().resume();
        await(() -> "2025-01-15".equals(text(times, R.id.tv_by_kqlvxin_date)));
        assertEquals("8000公里", text(times, R.id.tv_by_kqlvxin_licheng));
        assertEquals("2024-03-01", text(times, R.id.tv_by_jiyou_date));
    }

    @Test
    public void carPastOilIntervalIsRemindedAndServiceClearsIt() throws Exception {
        Host.login();
        // This car is new, with today's date and 100 km, so it is not due. Only the second car, at
        // 6000 km (past 5000), fills the one-row list.
        Host.addCar("新车", LocalDate.now().toString(), "100");
        CarInfo car = Host.addCar("跑长途", LocalDate.now().minusMonths(1).toString(), "6000");
        MainActivity main = open(MainActivity.class, null);
        View home = main.findFragment(MainFrament.class).getView();
        View row = home.findViewById(R.id.rl_notice);
        // The notice row on the home fragment appears only once a car is due.
        await(() -> row.getVisibility() == View.VISIBLE);
        row.performClick();
        MyCarBaoYangActivity cars = open(MyCarBaoYangActivity.class, awaitStarted(main));
        RecyclerView carList = list(cars, 1);
        assertEquals("跑长途", ((TextView) carList.getChildAt(0).findViewById(R.id.tv_carname)).getText().toString());

        carList.getChildAt(0).performClick();
        BaoYangItemsActivity items = open(BaoYangItemsActivity.class, awaitStarted(cars));
        // Oil is flagged as due. The air filter is not: its icon is hidden and its row cannot be
        // tapped.
        await(() -> items.findViewById(R.id.iv_state_jiyou).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, items.findViewById(R.id.iv_state_kongqi).getVisibility());
        assertFalse(items.findViewById(R.id.rl_kongqi).isClickable());

        click(items, R.id.rl_jiyou);
        Intent next = awaitStarted(items);
        assertEquals(car.getCarID(), next.getStringExtra(ByUpdateActivity.TAG_CARID));
        ByUpdateActivity update = open(ByUpdateActivity.class, next);
        assertEquals("机油", text(update, R.id.tv_common_top));
        // Servicing today at 6000 km, the car's full mileage, resets the oil interval.
        pickDate(update, LocalDate.now());
        submit(update, "6000");

        UserInfo u = UIHelper.getUserInfo(Host.app());
        BaseCallback notice = api().getBaoYangNotice(u.getUid(), u.getToken(), App.FROM, App.DEVICE_ID, "1.0").blockingFirst();
        // After the service, both the notice query and the car's oil flag report "0", so the
        // reminder is cleared.
        assertEquals("0", notice.getStatus());
        assertEquals("0", baoYang(car.getCarID()).getJiYouFlag());

        open(BaoYangActivity.class, new Intent().putExtra("TAG_ID", car.getCarID()));
        awaitToast("获取成功");
    }

    @Test
    public void failedRequestsCloseTheLoaderAndShowTheError() throws Exception {
        Host.login();
        String carId = Host.addCar("通勤车", "2024-03-01", "1200").getCarID();
        // Every request after this point fails. Screens with pull lists are checked through
        // pullFails, the others through awaitFailed.
        server.stop();
        pullFails(open(MyCarBaoYangActivity.class, null));
        pullFails(open(MaintainTipActivity.class, null));
        pullFails(open(NoticeTipsActivity.class, null));
        awaitFailed(open(BaoYangItemsActivity.class, new Intent().putExtra(BaoYangItemsActivity.TAG_CARID, carId)));
        awaitFailed(open(BaoYangActivity.class, new Intent().putExtra("TAG_ID", carId)));

        BaoYangListActivity times = open(BaoYangListActivity.class, new Intent().putExtra("TAG_ID", carId));
        awaitFailed(times);
        // Because the times failed to load, tapping the oil row starts nothing.
        click(times, R.id.rl_jiyou);
        assertNull(shadowOf(times).getNextStartedActivity());

        // The update screen is opened directly with the item in its intent, because the list could
        // not supply one.
        BaoYangItem item = new BaoYangItem();
        item.setName("机油");
        ByUpdateActivity update = open(ByUpdateActivity.class, new Intent()
                .putExtra(ByUpdateActivity.TAG_CARID, carId).putExtra(ByUpdateActivity.TAG_ITEM, item));
        pickDate(update, LocalDate.of(2025, 1, 15));
        type(update, R.id.et_gonglishu, "8000");
        click(update, R.id.btn_sub);
        awaitFailed(update);
        // When the request fails, the update screen stays open so the input is kept.
        assertFalse(update.isFinishing());

        BaoYangInformActivity inform = open(BaoYangInformActivity.class, null);
        ((RadioButton) inform.findViewById(R.id.rb_tixing5)).performClick();
        click(inform, R.id.btn_sub);
        awaitFailed(inform);
        assertFalse(inform.isFinishing());
    }

    @Test
    public void badTokenOnHomeSendsUserToLogin() {
        UserInfo u = Host.login();
        // An unknown token is saved in place of the real one, so that MainActivity's first request
        // is refused.
        u.setToken("stale-token");
        UIHelper.saveUser(Host.app(), u);
        MainActivity main = open(MainActivity.class, null);
        assertEquals(LoginActivity.class.getName(), awaitStarted(main).getComponent().getClassName());
        // Being refused also clears the saved login state.
        assertFalse(new SharePreferenceUtil(Host.app(), App.SHARE_NAME).getLoginState());
    }

    /** Oil: 5000 km or 6 months from the purchase; due at the boundary, not a km or a day before. */
    @Test
    public void oilIsDueFromItsIntervalOn() throws Exception {
        Host.login();
        LocalDate today = LocalDate.now();
        // 4999 km bought today gives "0"; 5000 km gives "1". A car bought 6 months less one day
        // ago at 0 km gives "0", while exactly 6 months gives "1".
        assertEquals("0", baoYang(Host.addCar("a", today.toString(), "4999").getCarID()).getJiYouFlag());
        assertEquals("1", baoYang(Host.addCar("b", today.toString(), "5000").getCarID()).getJiYouFlag());
        assertEquals("0", baoYang(Host.addCar("c", today.minusMonths(6).plusDays(1).toString(), "0").getCarID()).getJiYouFlag());
        assertEquals("1", baoYang(Host.addCar("d", today.minusMonths(6).toString(), "0").getCarID()).getJiYouFlag());
    }

    /** Scrolls the list to its end, waits for page 2 and opens its first entry in the web view. */
    private void pageThenOpen(Activity a, int total, String kind) throws Exception {
        // The first page holds 10 rows. Scrolling far past the end loads the next page, and the
        // second list call waits for the full total: 20 for tips, or 10 + 2 for the manual.
        RecyclerView list = list(a, 10);
        list.scrollBy(0, 100000);
        list(a, total).scrollToPosition(10);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(total, list.getAdapter().getItemCount());
        // Adapter position 10 is the 11th entry, the first row on page 2, which is why the
        // expected page ends in "11.html".
        View row = list.findViewHolderForAdapterPosition(10).itemView;
        String title = ((TextView) row.findViewById(R.id.tv_notice_title)).getText().toString();
        row.performClick();
        Intent web = awaitStarted(a);
        // The page URL comes from the API base URL with "api/" replaced by "pages/", so a base
        // ending in ".../api/" gives ".../pages/article/11.html".
        String url = server.baseUrl().replace("api/", "pages/") + kind + "/11.html";
        assertEquals(url, web.getStringExtra("TAR_URL"));
        WebviewActivity page = open(WebviewActivity.class, web);
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        // The page is fetched from the stub server, and its heading must match the title shown in
        // the row.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>" + title + "</h1>"));
        }
    }

    @Test
    public void tipsPageOnScrollAndOpenInWebView() throws Exception {
        pageThenOpen(open(MaintainTipActivity.class, null), 20, "article");
    }

    @Test
    public void manualPagesOnScrollAndOpensInWebView() throws Exception {
        pageThenOpen(open(NoticeTipsActivity.class, null), 12, "manual");
    }
}
