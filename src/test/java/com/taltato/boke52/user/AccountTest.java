/*
 * Robolectric tests for the account screens, run against a StubServer made fresh for each test and
 * stopped afterwards. They drive real activities through Host helpers that type, click and wait
 * for toasts or started intents. The tests check the launcher entry, login with its validation,
 * register and reset-password flows with SMS codes read from the server, signature checking, and
 * failure handling once the server is down. The logIn helper is shared, so a flow can prove a new
 * password works end to end.
 */
package com.taltato.boke52.user;

import static com.taltato.boke52.user.Host.await;
import static com.taltato.boke52.user.Host.awaitFailed;
import static com.taltato.boke52.user.Host.awaitStarted;
import static com.taltato.boke52.user.Host.awaitToast;
import static com.taltato.boke52.user.Host.click;
import static com.taltato.boke52.user.Host.open;
import static com.taltato.boke52.user.Host.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltato.boke52.user.activity.LoginActivity;
import com.taltato.boke52.user.activity.MainActivity;
import com.taltato.boke52.user.activity.RegActivity;
import com.taltato.boke52.user.activity.RegMobileActivty;
import com.taltato.boke52.user.activity.ResetActivity;
import com.taltato.boke52.user.activity.ResetMobileActivity;
import com.taltato.boke52.user.apicallback.BaseCallback;
import com.taltato.boke52.user.app.App;
import com.taltato.boke52.user.db.UIHelper;
import com.taltato.boke52.user.fragment.MainFrament;
import com.taltato.boke52.user.fragment.UcFrament;
import com.taltato.boke52.user.retrofit.RetrofitUtil;
import com.taltato.boke52.user.util.SharePreferenceUtil;

import java.net.URLDecoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.kymjs.kjframe.utils.CipherUtils;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Start, log in, register, reset password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private StubServer server;

    @Before
    public void setUp() {
        // A new server per test keeps accounts and SMS codes from leaking between tests.
        server = Host.server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Logs in through the login screen and returns the screen it opened. */
    private Intent logIn(String mobile, String pwd) {
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.et_moblie, mobile);
        type(login, R.id.et_pwd, pwd);
        click(login, R.id.btnLogin);
        // Returns the Intent the login screen started; callers compare its component to
        // MainActivity.
        return awaitStarted(login);
    }

    @Test
    public void launcherOpensLogin() {
        // Reads the manifest launcher entry to check that the app starts on the login screen.
        Intent launch = Host.app().getPackageManager().getLaunchIntentForPackage(Host.app().getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity login = open(LoginActivity.class, launch);
        assertEquals("登录", ((TextView) login.findViewById(R.id.tv_common_top)).getText().toString());
    }

    @Test
    public void loginLandsOnHomeWithTwoTabs() {
        Intent next = logIn(Host.MOBILE, Host.PASSWORD);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Host.MOBILE, UIHelper.getUserInfo(Host.app()).getMobile());
        // Both the stored user row and the login flag are written on success.
        assertTrue(new SharePreferenceUtil(Host.app(), App.SHARE_NAME).getLoginState());

        MainActivity main = open(MainActivity.class, next);
        // The bar holds two tabs; the first fragment is visible and the other is hidden.
        assertEquals(2, ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildCount());
        assertTrue(main.findFragment(MainFrament.class).isVisible());
        assertTrue(main.findFragment(UcFrament.class).isHidden());
    }

    @Test
    public void loginRefusesEmptyFieldAndWrongPassword() {
        LoginActivity login = open(LoginActivity.class, null);
        // With every field empty, the first check reports the mobile number.
        click(login, R.id.btnLogin);
        awaitToast("请输入手机号码");
        type(login, R.id.et_moblie, Host.MOBILE);
        type(login, R.id.et_pwd, "wrong");
        click(login, R.id.btnLogin);
        awaitToast("密码错误");
        // A wrong password starts no activity.
        assertNull(org.robolectric.Shadows.shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void registerWithSmsCodeThenLogIn() {
        String mobile = "13912345678";
        RegMobileActivty first = open(RegMobileActivty.class, null);
        type(first, R.id.et_moblie, mobile);
        click(first, R.id.btn_next);
        Intent next = awaitStarted(first);
        assertEquals(mobile, next.getStringExtra("mobile"));

        RegActivity reg = open(RegActivity.class, next);
        click(reg, R.id.btn_sendmsg);
        awaitToast("验证码已发送");
        String code = server.smsCode(mobile);
        // Picks a code that is sure to differ from the real one: "111111" if the server sent
        // "000000", otherwise "000000".
        type(reg, R.id.etv_msgcode, code.equals("000000") ? "111111" : "000000");
        type(reg, R.id.etv_pwd, "abc123");
        type(reg, R.id.etv_pwd_two, "abc123");
        click(reg, R.id.btn_sub);
        awaitToast("验证码错误");
        type(reg, R.id.etv_msgcode, code);
        click(reg, R.id.btn_sub);
        // The screen finishes only once registration succeeds.
        await(reg::isFinishing);

        assertEquals(MainActivity.class.getName(), logIn(mobile, "abc123").getComponent().getClassName());
    }

    @Test
    public void resetPasswordThenLogInWithIt() {
        ResetMobileActivity first = open(ResetMobileActivity.class, null);
        type(first, R.id.et_moblie, Host.MOBILE);
        click(first, R.id.btn_next);
        ResetActivity reset = open(ResetActivity.class, awaitStarted(first));
        click(reset, R.id.btn_sendmsg);
        awaitToast("验证码已发送");
        type(reset, R.id.etv_msgcode, server.smsCode(Host.MOBILE));
        type(reset, R.id.etv_pwd, "654321");
        type(reset, R.id.etv_pwd_two, "654321");
        click(reset, R.id.btn_sub);
        await(reset::isFinishing);

        assertEquals(MainActivity.class.getName(), logIn(Host.MOBILE, "654321").getComponent().getClassName());
    }

    @Test
    public void tamperedSignatureIsRefused() throws Exception {
        // The signature covers Host.MOBILE, but the request sends another number, so it cannot
        // match.
        String sign = CipherUtils.md5(Host.MOBILE + App.FROM + App.DEVICE_ID + "1.0" + "1" + "2" + App.SIGN_SECRET_KEY);
        BaseCallback reply = RetrofitUtil.getApi(server.baseUrl())
                .uGetResetPwdSms("13800000001", App.FROM, App.DEVICE_ID, "1.0", "1", "2", sign).blockingFirst();
        assertEquals("0", reply.getStatus());
        assertEquals("签名错误", URLDecoder.decode(reply.getMsg(), "UTF-8"));
        // The refused request stores no SMS code for that number.
        assertNull(server.smsCode("13800000001"));
    }

    /** Fills the code and both passwords, as the register and reset screens ask. */
    private static void fill(Activity screen) {
        // Valid input, so each submit gets past the screen's own checks to the network.
        type(screen, R.id.etv_msgcode, "123456");
        type(screen, R.id.etv_pwd, "abc123");
        type(screen, R.id.etv_pwd_two, "abc123");
    }

    /** Clicks a button whose request can't reach the server: its loading dialog must close and a toast say why. */
    private static void clickFails(Activity screen, int id) {
        click(screen, id);
        // The helper waits until the screen's loading dialog closes and a failure toast appears;
        // the screen must stay open.
        awaitFailed(screen);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void registerAndResetTellOfAFailedRequest() {
        // Screens are opened with the mobile extra directly, skipping the number-entry step.
        RegActivity reg = open(RegActivity.class, new Intent().putExtra("mobile", "13912345678"));
        ResetActivity reset = open(ResetActivity.class, new Intent().putExtra("mobile", Host.MOBILE));
        // The server stops after the screens open, so only the button requests fail.
        server.stop();
        clickFails(reg, R.id.btn_sendmsg);
        fill(reg);
        clickFails(reg, R.id.btn_sub);
        clickFails(reset, R.id.btn_sendmsg);
        fill(reset);
        clickFails(reset, R.id.btn_sub);
    }
}
