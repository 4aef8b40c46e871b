/*
 * Drives the profile, reminder-frequency and input screens under Robolectric against the
 * StubServer that Host supplies. Each test checks a change, or the lack of one, in two places: the
 * user stored on the phone (UIHelper, SharePreferenceUtil) and the server's copy. setUp logs in
 * before every test, so each test starts with the same stored user. Child edit screens go through
 * edit(), which plays the start-for-result round trip by hand because Robolectric records a start
 * instead of launching it. serverUser reads the server's side by logging in again.
 */
package com.taltato.boke52.user;

import static com.taltato.boke52.user.Host.await;
import static com.taltato.boke52.user.Host.awaitToast;
import static com.taltato.boke52.user.Host.click;
import static com.taltato.boke52.user.Host.open;
import static com.taltato.boke52.user.Host.type;
import static com.taltato.boke52.user.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taltato.boke52.user.activity.BaoYangInformActivity;
import com.taltato.boke52.user.activity.SexSelectActivity;
import com.taltato.boke52.user.activity.UcInfoActivity;
import com.taltato.boke52.user.activity.UpEmailActivity;
import com.taltato.boke52.user.activity.UpNichenActivity;
import com.taltato.boke52.user.app.App;
import com.taltato.boke52.user.bean.UserInfo;
import com.taltato.boke52.user.db.UIHelper;
import com.taltato.boke52.user.util.SharePreferenceUtil;

import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Profile editing and log out, reminder frequency. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * The server for the current test; tearDown stops it, and the failed-save test stops it
     * earlier so that the save meets no server.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = Host.server();
        Host.login();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds a new reader on the app's preferences file named App.SHARE_NAME on each call, so
     * every check reads the current stored values.
     */
    private static SharePreferenceUtil prefs() {
        return new SharePreferenceUtil(Host.app(), App.SHARE_NAME);
    }

    /** Opens the child screen the profile started for a result, lets fill act on it, hands its result back. */
    private static <T extends Activity> void edit(UcInfoActivity uc, int row, Class<T> screen, Consumer<T> fill) {
        click(uc, row);
        // Takes the start that the row click just recorded; it must be read before any other
        // start-for-result is made.
        ShadowActivity.IntentForResult started = shadowOf(uc).getNextStartedActivityForResult();
        // Fails here if the row opened a different screen from the one the caller expects.
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        T child = open(screen, started.intent);
        fill.accept(child);
        // btn_sub is the submit button on every child screen; a validation toast would keep the
        // child open and fail the assert below.
        click(child, R.id.btn_sub);
        assertTrue(child.isFinishing());
        // Delivers the child's result code and data to the profile screen as the system would
        // after finish; callers await afterwards because what follows may complete asynchronously.
        shadowOf(uc).receiveResult(started.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** The user's record on the server, read back through a fresh login. */
    private static JSONObject serverUser() {
        return JSON.parseObject(Host.loginReply().getData());
    }

    @Test
    public void profileEditsReachServerAndPhoneThenLogOut() {
        // The stored user from setUp's login, as shown before any edit.
        UcInfoActivity uc = open(UcInfoActivity.class, null);
        assertEquals("演示车主", text(uc, R.id.tv_nichen));
        assertEquals("男", text(uc, R.id.tv_sex));
        assertEquals("1990-01-01", text(uc, R.id.tv_brith));

        edit(uc, R.id.rl_nichen, UpNichenActivity.class, a -> type(a, R.id.et_nicheng, "小王"));
        await(() -> "小王".equals(UIHelper.getUserInfo(Host.app()).getNickname()));
        edit(uc, R.id.rl_sex, SexSelectActivity.class, a -> ((RadioButton) a.findViewById(R.id.rb_nv)).performClick());
        // Sex is stored as the code "2" while the screen shows 女.
        await(() -> "2".equals(UIHelper.getUserInfo(Host.app()).getSex()));
        click(uc, R.id.rl_birth);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so (1992, 4, 3) is 3 May 1992, stored as 1992-05-03.
        picker.updateDate(1992, 4, 3);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "1992-05-03".equals(UIHelper.getUserInfo(Host.app()).getBirthday()));
        // The email screen uses the et_nicheng id for its input field.
        edit(uc, R.id.rl_emal, UpEmailActivity.class, a -> type(a, R.id.et_nicheng, "wang@example.com"));
        await(() -> "wang@example.com".equals(UIHelper.getUserInfo(Host.app()).getEmail()));

        // A fresh profile screen shows what is now stored, not values the first screen set on its
        // own views.
        UcInfoActivity again = open(UcInfoActivity.class, null);
        assertEquals("小王", text(again, R.id.tv_nichen));
        assertEquals("女", text(again, R.id.tv_sex));
        assertEquals("1992-05-03", text(again, R.id.tv_brith));
        assertEquals("wang@example.com", text(again, R.id.tv_email));
        // Logging in again returns the server's copy, so these prove the edits were sent, not only
        // kept on the phone.
        UserInfo onServer = Host.login();
        assertEquals("小王", onServer.getNickname());
        assertEquals("2", onServer.getSex());
        assertEquals("1992-05-03", onServer.getBirthday());
        assertEquals("wang@example.com", onServer.getEmail());

        assertTrue(prefs().getLoginState());
        // Exit must clear the saved login state and close the profile screen.
        click(again, R.id.btn_exit);
        assertFalse(prefs().getLoginState());
        assertTrue(again.isFinishing());
    }

    @Test
    public void reminderFrequencySavedOnBothSidesAndShownOnReopen() {
        BaoYangInformActivity by = open(BaoYangInformActivity.class, null);
        ((RadioButton) by.findViewById(R.id.rb_tixing5)).performClick();
        click(by, R.id.btn_sub);
        // Waits for the screen to close before reading both stores.
        await(by::isFinishing);
        assertEquals("5天1次", prefs().getBaoyangPindu());
        assertEquals("5天1次", serverUser().getString("noticePinDu"));

        BaoYangInformActivity again = open(BaoYangInformActivity.class, null);
        // A reopened screen takes its checked option from the stored frequency.
        assertTrue(((RadioButton) again.findViewById(R.id.rb_tixing5)).isChecked());
        assertFalse(((RadioButton) again.findViewById(R.id.rb_tixing3)).isChecked());
    }

    @Test
    public void emptyInputsShowTheirToastAndStay() {
        UpNichenActivity nichen = open(UpNichenActivity.class, null);
        // Submitting with nothing typed must show the screen's own toast and leave it open.
        click(nichen, R.id.btn_sub);
        awaitToast("请输入昵称");
        assertFalse(nichen.isFinishing());
        UpEmailActivity email = open(UpEmailActivity.class, null);
        click(email, R.id.btn_sub);
        awaitToast("请输入邮箱");
        assertFalse(email.isFinishing());

        BaoYangInformActivity by = open(BaoYangInformActivity.class, null);
        click(by, R.id.btn_sub);
        awaitToast("请选择提醒频率");
        assertFalse(by.isFinishing());
        // Nothing was saved: the local value stays empty and the server keeps the 3天1次 it held.
        assertEquals("", prefs().getBaoyangPindu());
        assertEquals("3天1次", serverUser().getString("noticePinDu"));
    }

    @Test
    public void staleTokenIsRefusedAndNothingChanges() {
        serverUser(); // a login elsewhere replaces the token the phone holds
        UcInfoActivity uc = open(UcInfoActivity.class, null);
        // The edit goes through the full round trip, and the server refuses it because the phone's
        // token is stale.
        edit(uc, R.id.rl_nichen, UpNichenActivity.class, a -> type(a, R.id.et_nicheng, "小王"));
        awaitToast("登录失效，请重新登录");
        // The refusal leaves both the phone's copy and the server's copy unchanged.
        assertEquals("演示车主", UIHelper.getUserInfo(Host.app()).getNickname());
        assertEquals("演示车主", serverUser().getString("nickname"));
    }

    @Test
    public void failedSaveSaysSoAndKeepsTheStoredUser() {
        UcInfoActivity uc = open(UcInfoActivity.class, null);
        // The server stops only after the screen is open, so just the save's request finds no
        // server.
        server.stop();
        edit(uc, R.id.rl_nichen, UpNichenActivity.class, a -> type(a, R.id.et_nicheng, "小王"));
        // Any toast passes; the test does not pin the failure message's wording.
        await(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("演示车主", UIHelper.getUserInfo(Host.app()).getNickname());
    }
}
