/*
 * Drives the fuel screens end to end under Robolectric against the stub server. Each test starts
 * with a logged-in user who owns one car, adds refuellings through the real add screen, then
 * reopens the detail or history screen and compares the displayed texts. Each call to refuel opens
 * a new detail screen first, so figures read afterwards come from a reload, not from the screen
 * that saved. The expected strings fix both the arithmetic and the formatting of the totals.
 */
package com.taltato.boke52.user;

import static com.taltato.boke52.user.Host.await;
import static com.taltato.boke52.user.Host.awaitFailed;
import static com.taltato.boke52.user.Host.awaitStarted;
import static com.taltato.boke52.user.Host.click;
import static com.taltato.boke52.user.Host.open;
import static com.taltato.boke52.user.Host.pullFails;
import static com.taltato.boke52.user.Host.type;
import static com.taltato.boke52.user.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taltato.boke52.user.activity.MyCarYouhaoActivity;
import com.taltato.boke52.user.activity.YHLogAddActivity;
import com.taltato.boke52.user.activity.YouHaoDetailActivity;
import com.taltato.boke52.user.activity.YouHaoRecordActivity;
import com.taltato.boke52.user.bean.PositionInfo;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Fuel totals, adding a refuelling, history; the full-tank figures' rules. */
@RunWith(RobolectricTestRunner.class)
public class FuelTest {
    /**
     * Started anew before each test and stopped after it; the failure test stops it early so its
     * requests fail to connect.
     */
    private StubServer server;
    /**
     * Id the server gave the car added in setUp; the car-list test refuels a second car instead.
     */
    private String carId;

    @Before
    public void setUp() {
        // Order matters here: the server must run and the app must point at it before login and
        // addCar send their requests.
        server = Host.server();
        Host.login();
        // The car starts at 9000 km, below every odometer reading the tests enter.
        carId = Host.addCar("朗逸", "2019-05-01", "9000").getCarID();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void idle() {
        // Runs only the tasks already queued on the main looper and does not wait for replies from
        // other threads; Host.await is used where a reply must arrive.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a car's fuel detail and waits for its totals. */
    private static YouHaoDetailActivity detail(String car) {
        Intent intent = new Intent(Host.app(), YouHaoDetailActivity.class).putExtra(YouHaoDetailActivity.TAG_CARID, car);
        YouHaoDetailActivity d = open(YouHaoDetailActivity.class, intent);
        // The totals label stays empty until the detail's request returns, so a non-empty
        // jiayouliang text marks the load as done.
        await(() -> text(d, R.id.tv_jiayouliang).length() > 0);
        return d;
    }

    private static void refuel(String car, int month, int day, String liCheng, String money, String youLiang) {
        // A null station skips the station picker.
        refuel(car, month, day, liCheng, money, youLiang, null);
    }

    /** Adds a refuelling in 2020 from the detail's add button: the date through the picker, 92# at 7 元, a station if given. */
    private static void refuel(String car, int month, int day, String liCheng, String money, String youLiang,
                               String station) {
        YouHaoDetailActivity d = detail(car);
        click(d, R.id.btn_add);
        // The add screen is built from the intent the detail started, not launched by the
        // platform.
        YHLogAddActivity add = open(YHLogAddActivity.class, awaitStarted(d));
        click(add, R.id.rl_date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker counts months from zero, so month 3 is passed as 2 and then shown as
        // 2020-03-xx.
        picker.updateDate(2020, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the date chosen in the dialog reach the date label before it is checked.
        idle();
        assertEquals(String.format("2020-%02d-%02d", month, day), text(add, R.id.tv_log_date));
        type(add, R.id.et_log_licheng, liCheng);
        type(add, R.id.et_log_money, money);
        type(add, R.id.et_log_youjia, "7");
        type(add, R.id.et_log_biaohao, "92");
        type(add, R.id.et_log_youliang, youLiang);
        if (station != null) {
            click(add, R.id.rl_select_youzhan);
            idle();
            // The station picker itself never runs; its request is taken and answered directly
            // with a filled PositionInfo under the positionInfo extra.
            ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
            PositionInfo where = new PositionInfo();
            where.setName(station);
            where.setAdd("天津市和平区南京路");
            where.setLatitude("39.1250");
            where.setLongitude("117.2000");
            shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("positionInfo", where));
            assertEquals("已采集", text(add, R.id.tv_jiayouzhan));
        }
        click(add, R.id.btn_add);
        // The test treats the screen finishing as the sign that the save went through before the
        // caller reopens the detail.
        await(add::isFinishing);
    }

    /** The detail's figures, in screen order. */
    private static String figures(YouHaoDetailActivity d) {
        // Joined with single spaces so one assertEquals checks all seven labels together with
        // their units.
        return text(d, R.id.tv_jiayouliang) + " " + text(d, R.id.tv_total_money) + " " + text(d, R.id.tv_licheng) + " "
                + text(d, R.id.tv_xiaohao) + " " + text(d, R.id.tv_jiayou_money) + " "
                + text(d, R.id.tv_average_youhao) + " " + text(d, R.id.tv_average_money);
    }

    /** Opens the history from the detail and returns its rows' texts, top to bottom. */
    private static String history(String car) {
        YouHaoDetailActivity d = detail(car);
        click(d, R.id.btn_histroy);
        YouHaoRecordActivity h = open(YouHaoRecordActivity.class, awaitStarted(d));
        RecyclerView list = (RecyclerView) h.findViewById(R.id.recycler_view);
        // The adapter count turns positive once the records arrive; the idle after it lets the
        // list lay out its rows so getChildAt returns them.
        await(() -> list.getAdapter().getItemCount() > 0);
        idle();
        StringBuilder rows = new StringBuilder();
        // Only laid-out children are read, which covers the one or two rows these tests create.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.append(text(row, R.id.tv_date)).append(' ').append(text(row, R.id.tv_jiayou_money)).append(' ')
                    .append(text(row, R.id.tv_per_yohao)).append(' ').append(text(row, R.id.tv_xingshi_licheng))
                    .append(' ').append(text(row, R.id.tv_per_money)).append('\n');
        }
        return rows.toString();
    }

    /**
     * Worked from the two refuellings: 40+36 = 76 L and 280+252 = 532 元; the distance is
     * 10500−10000 = 500 km; consumption counts only the second fill, 36 L and 252 元, so 36/500×100
     * = 7.20 L and 252/500×100 = 50.40.
     */
    private static final String TWO_FILLS = "76.00升 532.00元 累计行驶里程500.00公里 36.00升 252.00元 7.20升/百公里 50.40元/每公里";
    /**
     * Newest first: the 03-15 row carries the figures for the 500 km since the previous fill,
     * while the first record, with nothing before it, shows -- in its three figure columns.
     */
    private static final String TWO_ROWS = "2020-03-15 252元 7.20升 500.00公里 50.40元\n2020-03-01 280元 -- -- --\n";

    @Test
    public void failedRequestsCloseTheLoaderAndShowTheError() throws Exception {
        // Stopped before any screen opens, so the list, the detail and the save below all meet a
        // connection failure.
        server.stop();
        pullFails(open(MyCarYouhaoActivity.class, null));
        Intent car = new Intent().putExtra(YouHaoDetailActivity.TAG_CARID, carId);
        awaitFailed(open(YouHaoDetailActivity.class, car));
        YHLogAddActivity add = open(YHLogAddActivity.class, car);
        click(add, R.id.btn_add);
        awaitFailed(add);
        // A failed save leaves the add screen open, whereas a successful one finishes it.
        assertFalse(add.isFinishing());
    }

    @Test
    public void carListOpensTheTappedCarsDetailWithItsTotals() {
        // A second car, so the list holds two rows and the tap must pick the right one.
        String other = Host.addCar("捷达", "2015-01-01", "120000").getCarID();
        refuel(other, 3, 1, "120500", "280", "40");

        MyCarYouhaoActivity cars = open(MyCarYouhaoActivity.class, null);
        RecyclerView list = (RecyclerView) cars.findViewById(R.id.recycler_view);
        Banner banner = (Banner) cars.findViewById(R.id.banner);
        // Waits for both requests: the car list with two entries and the banner with a single
        // child.
        await(() -> list.getAdapter().getItemCount() == 2 && banner.getChildCount() == 1);
        idle();
        // Index 1 is expected to hold the car added here, checked by its name before the tap.
        View row = list.getChildAt(1);
        assertEquals("捷达", text(row, R.id.tv_carname));
        row.performClick();
        Intent next = awaitStarted(cars);
        assertEquals(other, next.getStringExtra(YouHaoDetailActivity.TAG_CARID));

        // The detail is opened from the intent the tap produced, so its car id comes from the list
        // row.
        YouHaoDetailActivity d = open(YouHaoDetailActivity.class, next);
        await(() -> text(d, R.id.tv_jiayouliang).length() > 0);
        // Only the tapped car's single refuelling appears: 40 L and 280 元.
        assertEquals("40.00升 280.00元", text(d, R.id.tv_jiayouliang) + " " + text(d, R.id.tv_total_money));
    }

    @Test
    public void twoRefuellingsGiveTotalsAndPerHundredKmOnTheReopenedDetail() {
        refuel(carId, 3, 1, "10000", "280", "40");
        refuel(carId, 3, 15, "10500", "252", "36", "中石化南京路加油站");
        // The second refuelling also goes through the station picker; the figures are read from a
        // newly opened detail.
        assertEquals(TWO_FILLS, figures(detail(carId)));
    }

    @Test
    public void historyListsTheRecordsWithTheirFiguresNewestFirst() {
        refuel(carId, 3, 1, "10000", "280", "40");
        refuel(carId, 3, 15, "10500", "252", "36");
        assertEquals(TWO_ROWS, history(carId));
    }

    @Test
    public void aFirstRecordCountsInTheTotalsButHasNoFigures() {
        refuel(carId, 3, 1, "10000", "280", "40");
        // With a single record there is no distance yet, so every derived figure stays 0 while the
        // totals already include it.
        assertEquals("40.00升 280.00元 累计行驶里程0公里 0升 0元 0升/百公里 0元/每公里", figures(detail(carId)));
        assertEquals("2020-03-01 280元 -- -- --\n", history(carId));
    }

    @Test
    public void refuellingsEnteredOutOfOdometerOrderGiveTheSameFigures() {
        // The 10500 km fill is saved before the 10000 km one, yet the figures and the history must
        // match TWO_FILLS and TWO_ROWS exactly.
        refuel(carId, 3, 15, "10500", "252", "36");
        refuel(carId, 3, 1, "10000", "280", "40");
        assertEquals(TWO_FILLS, figures(detail(carId)));
        assertEquals(TWO_ROWS, history(carId));
    }
}
