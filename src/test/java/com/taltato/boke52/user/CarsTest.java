/*
 * Robolectric tests for the car screens, against a StubServer and a user logged in by Host before
 * each test. Helpers read the server's car list, read the names the RecyclerView shows, and drive
 * the date picker, the three-level model picker and the long-click delete menu. The tests cover
 * listing and deleting, adding through the pickers, viewing and then editing a car, and what every
 * screen does once the server stops. Assertions compare screen text with what the server stored.
 */
package com.taltato.boke52.user;

import static com.taltato.boke52.user.Host.await;
import static com.taltato.boke52.user.Host.awaitFailed;
import static com.taltato.boke52.user.Host.click;
import static com.taltato.boke52.user.Host.awaitStarted;
import static com.taltato.boke52.user.Host.awaitToast;
import static com.taltato.boke52.user.Host.open;
import static com.taltato.boke52.user.Host.pull;
import static com.taltato.boke52.user.Host.type;
import static com.taltato.boke52.user.Host.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.taltato.boke52.user.activity.BaoYangListActivity;
import com.taltato.boke52.user.activity.CarAddActivity;
import com.taltato.boke52.user.activity.CarDetailActivity;
import com.taltato.boke52.user.activity.MyCarActivity;
import com.taltato.boke52.user.activity.MyCarAicheActivity;
import com.taltato.boke52.user.app.App;
import com.taltato.boke52.user.bean.CarInfo;
import com.taltato.boke52.user.bean.UserInfo;
import com.taltato.boke52.user.retrofit.RetrofitUtil;
import com.youth.banner.Banner;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.kymjs.kjframe.utils.SystemTool;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The car list with swipe-delete, adding a car through the pickers, a car's detail and its edit. */
@RunWith(RobolectricTestRunner.class)
public class CarsTest {
    private StubServer server;
    private UserInfo user;

    @Before
    public void setUp() {
        server = Host.server();
        // Every request in these tests uses this user's uid and token.
        user = Host.login();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The user's cars as the server lists them. */
    private List<CarInfo> serverCars() throws Exception {
        // Asks the server directly, bypassing the screens, so assertions see stored state rather
        // than UI.
        String data = RetrofitUtil.getApi(server.baseUrl()).getCars(user.getUid(), user.getToken(), App.FROM,
                App.DEVICE_ID, SystemTool.getAppVersionName(Host.app())).blockingFirst().getData();
        // The data field is URL-encoded JSON, so it is decoded before being parsed into CarInfo
        // objects.
        return JSON.parseArray(URLDecoder.decode(data, "UTF-8"), CarInfo.class);
    }

    private static RecyclerView list(Activity a) {
        return (RecyclerView) a.findViewById(R.id.recycler_view);
    }

    /** The car names the list shows, in order. */
    private static List<String> rows(Activity a) {
        // Running pending main-thread work first lets adapter updates reach the views that get
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> names = new ArrayList<>();
        RecyclerView list = list(a);
        // Only attached children are read, so this lists the rows that are laid out.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_carname)).getText().toString());
        }
        return names;
    }

    private static void pickDate(int year, int month, int day) {
        // The latest dialog must be the date picker, so call this right after clicking the date
        // row.
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based: (2020, 2, 7) picks 7 March and shows as "2020-03-07".
        d.updateDate(year, month, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Chooses brand, series and model by their indices in the three-level picker. */
    private static void pickModel(int i1, int i2, int i3) {
        AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
        LinearLayout row = (LinearLayout) shadowOf(ad).getView();
        NumberPicker p1 = (NumberPicker) row.getChildAt(0);
        NumberPicker p2 = (NumberPicker) row.getChildAt(1);
        p1.setValue(i1);
        // setValue fires no change listener, so the call is made by hand to refresh the next
        // column; the third column gets no such call.
        shadowOf(p1).getOnValueChangeListener().onValueChange(p1, 0, i1);
        p2.setValue(i2);
        shadowOf(p2).getOnValueChangeListener().onValueChange(p2, 0, i2);
        ((NumberPicker) row.getChildAt(2)).setValue(i3);
        // Confirming after setting all three columns; e.g. (1, 0, 1) yields "丰田|卡罗拉|2017款 1.6L
        // 手动GL" and ids 1002/100201/10020102.
        ad.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Deletes a row through its long-click menu. */
    private static void delete(MyCarAicheActivity a, int row) {
        list(a).getChildAt(row).performLongClick();
        // The long click opens a PopupWindow; the newest one is taken as the row's menu.
        PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ArrayList<View> found = new ArrayList<>();
        pw.getContentView().findViewsWithText(found, "删除", View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first view whose text is the delete label.
        found.get(0).performClick();
    }

    @Test
    public void listShowsCarsOpensDetailAndSwipeDeletes() throws Exception {
        // Cars are added through Host, so both screens start with data on the server.
        Host.addCar("家用车", "2019-05-01", "8000");
        String second = Host.addCar("公司车", "2020-01-01", "3000").getCarID();
        MyCarActivity old = open(MyCarActivity.class, null); // the abandoned list screen
        // Both list screens show the same two rows, in order.
        await(() -> rows(old).equals(List.of("家用车", "公司车")));

        MyCarAicheActivity a = open(MyCarAicheActivity.class, null);
        await(() -> rows(a).size() == 2);
        assertEquals(List.of("家用车", "公司车"), rows(a));
        // The banner ends up with one child view.
        assertEquals(1, ((Banner) a.findViewById(R.id.banner)).getChildCount());

        list(a).getChildAt(1).performClick();
        Intent detail = awaitStarted(a);
        assertEquals(CarDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the clicked row's car id, here the second car.
        assertEquals(second, detail.getStringExtra(CarDetailActivity.TAG_ID));

        // Deleting row 0 must remove the first car both on screen and on the server.
        delete(a, 0);
        await(() -> rows(a).equals(List.of("公司车")));
        assertEquals(1, serverCars().size());
        assertEquals(second, serverCars().get(0).getCarID());
    }

    @Test
    public void failedRequestsCloseTheDialogAndSaySo() throws Exception {
        String id = Host.addCar("我的朗逸", "2019-05-01", "8000").getCarID();
        Intent intent = new Intent().putExtra(CarDetailActivity.TAG_ID, id);
        MyCarAicheActivity list = open(MyCarAicheActivity.class, null);
        await(() -> rows(list).size() == 1);
        CarAddActivity add = open(CarAddActivity.class, null);
        CarDetailActivity d = open(CarDetailActivity.class, intent);
        // The screens' first loads all finish before the server stops.
        await(() -> ShadowToast.shownToastCount() == 3); // brands twice, the car once
        type(add, R.id.et_carname, "小白");
        click(add, R.id.rl_modle);
        pickModel(1, 0, 1);
        click(add, R.id.rl_date);
        pickDate(2020, 2, 7);
        type(add, R.id.et_licheng, "12000");
        // Puts the detail screen into edit mode while the server is still up.
        click(d, R.id.btn_modify);
        server.stop();

        delete(list, 0);
        awaitFailed(list);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.findViewById(R.id.swipe_layout);
        // Refreshing is set on first, so the check below proves a failed pull turns it off.
        swipe.setRefreshing(true);
        pull(list);
        awaitFailed(list);
        assertEquals(false, swipe.isRefreshing());
        click(add, R.id.btn_add);
        awaitFailed(add);
        click(d, R.id.btn_sub);
        awaitFailed(d);
        // Opened after the stop, so its own first load fails.
        CarAddActivity add2 = open(CarAddActivity.class, null);
        awaitFailed(add2);
        click(add2, R.id.rl_modle);
        // With the load failed, clicking edit and the model row must not crash.
        CarDetailActivity d2 = open(CarDetailActivity.class, intent);
        awaitFailed(d2);
        click(d2, R.id.btn_modify);
        click(d2, R.id.rl_modle);
        // The old list screen must also report its failed load.
        awaitFailed(open(MyCarActivity.class, null));
    }

    @Test
    public void addThroughPickersThenListedAfterPull() throws Exception {
        MyCarAicheActivity list = open(MyCarAicheActivity.class, null);
        click(list, R.id.btn_modify);
        CarAddActivity add = open(CarAddActivity.class, awaitStarted(list));
        // Waits for the add screen's brand load before pressing anything.
        awaitToast("获取成功");

        // The name is checked before the model, so the toasts come in that order.
        click(add, R.id.btn_add);
        awaitToast("请输入车辆名称");
        type(add, R.id.et_carname, "小白");
        click(add, R.id.btn_add);
        awaitToast("请选择车辆型号");

        click(add, R.id.rl_modle);
        pickModel(1, 0, 1);
        // Row shows brand, series and model joined with |, and the gearbox fills from the model.
        assertEquals("丰田|卡罗拉|2017款 1.6L 手动GL", text(add, R.id.tv_carmodle));
        assertEquals("6挡手动", text(add, R.id.tv_biansuqi));
        click(add, R.id.rl_date);
        pickDate(2020, 2, 7);
        assertEquals("2020-03-07", text(add, R.id.tv_car_date));
        type(add, R.id.et_licheng, "12000");
        // Ticks four checkboxes; the server stores them as "1,4" and "2,4".
        for (int id : new int[] {R.id.cb_shiqu, R.id.cb_shanlu, R.id.cb_shangwu, R.id.cb_wangyueche}) {
            add.findViewById(id).performClick();
        }
        click(add, R.id.btn_add);
        await(add::isFinishing);

        CarInfo car = serverCars().get(0);
        assertEquals("1002/100201/10020102", car.getBrandID() + "/" + car.getXiLieID() + "/" + car.getModelID());
        assertEquals("2020-03-07 12000 1,4 2,4",
                car.getBuyTime() + " " + car.getCurLiCheng() + " " + car.getXiGuan() + " " + car.getYongTu());
        // The list does not refresh on its own; only the pull below shows the new car.
        assertEquals(List.of(), rows(list));
        pull(list);
        await(() -> rows(list).equals(List.of("小白")));
    }

    @Test
    public void detailShownThenEditChangesTheSameCar() throws Exception {
        String id = Host.addCar("我的朗逸", "2019-05-01", "8000").getCarID();
        Intent intent = new Intent().putExtra(CarDetailActivity.TAG_ID, id);
        CarDetailActivity d = open(CarDetailActivity.class, intent);
        // Waits for the two load toasts before reading the detail fields.
        await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("大众/朗逸/2017款 1.6L 自动舒适版", text(d, R.id.tv_carmodle));
        assertEquals("2019-05-01 8000公里 6挡手自一体",
                text(d, R.id.tv_car_date) + " " + text(d, R.id.et_licheng) + " " + text(d, R.id.tv_biansuqi));
        assertEquals("我的朗逸", text(d, R.id.et_carname));
        // The submit button is hidden until edit mode.
        assertEquals(View.GONE, d.findViewById(R.id.btn_sub).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.btn_modify).getVisibility());
        click(d, R.id.rl_baoyang_time);
        Intent times = awaitStarted(d);
        assertEquals(BaoYangListActivity.class.getName(), times.getComponent().getClassName());
        assertEquals(id, times.getStringExtra("TAG_ID"));

        // Edit mode reveals the submit button.
        click(d, R.id.btn_modify);
        assertEquals(View.VISIBLE, d.findViewById(R.id.btn_sub).getVisibility());
        click(d, R.id.rl_modle);
        pickModel(1, 1, 0);
        click(d, R.id.rl_date);
        pickDate(2020, 5, 1);
        // June 1 shows as "20/06/01" on screen and is stored as "2020-06-01".
        assertEquals("20/06/01", text(d, R.id.tv_car_date));
        // The distance is typed with its unit; the server keeps only "15000".
        type(d, R.id.et_licheng, "15000公里");
        click(d, R.id.btn_sub);
        await(d::isFinishing);

        List<CarInfo> cars = serverCars();
        assertEquals(1, cars.size());
        assertEquals(id, cars.get(0).getCarID());
        // The edit changes the same car id rather than adding one; the model becomes 10020201.
        assertEquals("10020201 2020-06-01 15000", cars.get(0).getModelID() + " " + cars.get(0).getBuyTime()
                + " " + cars.get(0).getCurLiCheng());

        MyCarAicheActivity list = open(MyCarAicheActivity.class, null);
        await(() -> rows(list).equals(List.of("我的朗逸")));
        CarDetailActivity again = open(CarDetailActivity.class, intent);
        // A fresh detail screen shows the edited model and date, which proves they were saved.
        await(() -> text(again, R.id.tv_carmodle).equals("丰田/凯美瑞/2017款 2.0E 精英版"));
        assertEquals("2020-06-01 15000公里", text(again, R.id.tv_car_date) + " " + text(again, R.id.et_licheng));
    }
}
