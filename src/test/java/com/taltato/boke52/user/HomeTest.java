/*
 * Exercises the main screen's two tabs, the version check and its download, sharing and the avatar
 * upload against the stub server, with the user logged in by setUp. Tests open MainActivity, reach
 * widgets inside its fragments through tab, switch tabs through the bottom bar and wait for
 * started intents, dialogs or toasts with Host's polling helpers. Unless a test changes the
 * server's offer, it offers 1.1 against the app's 1.0, so a start-up update dialog appears;
 * awaitDialog skips a dialog already seen so later ones can be told apart.
 */
package com.taltato.boke52.user;

import static com.taltato.boke52.user.Host.await;
import static com.taltato.boke52.user.Host.awaitStarted;
import static com.taltato.boke52.user.Host.awaitToast;
import static com.taltato.boke52.user.Host.open;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.taltato.boke52.user.activity.AboutUSActivity;
import com.taltato.boke52.user.activity.LoginActivity;
import com.taltato.boke52.user.activity.MainActivity;
import com.taltato.boke52.user.activity.MapParkActivity;
import com.taltato.boke52.user.activity.MyCarAicheActivity;
import com.taltato.boke52.user.activity.WXEntryActivity;
import com.taltato.boke52.user.activity.WebviewActivity;
import com.taltato.boke52.user.app.App;
import com.taltato.boke52.user.app.AppConfig;
import com.taltato.boke52.user.bean.VersionInfo;
import com.taltato.boke52.user.db.UIHelper;
import com.taltato.boke52.user.fragment.MainFrament;
import com.taltato.boke52.user.fragment.UcFrament;
import com.taltato.boke52.user.retrofit.Boke52Api;
import com.taltato.boke52.user.retrofit.BaseVersionData;
import com.taltato.boke52.user.util.SharePreferenceUtil;
import com.lzy.imagepicker.ui.ImageGridActivity;

import me.yokeyword.fragmentation.SupportFragment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The home tab, the 我的 tab and the version check on the version-check address. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * A new server per test; failedDownloadClosesItsDialogAndSaysSo replaces it midway, and
     * tearDown stops whichever one is current.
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

    private static View tab(MainActivity main, Class<? extends SupportFragment> cls, int id) {
        // Looks the view up inside the fragment's own layout, so the fragment must already be
        // added and its view created.
        return main.findFragment(cls).getView().findViewById(id);
    }

    private static void clickTab(MainActivity main, int index) {
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(index).performClick();
        // Idles the main looper so the fragment switch the click triggers has run before
        // visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a dialog, not the loading one, shown after the given one and returns it. */
    private static AlertDialog awaitDialog(Dialog after) {
        // Passing null accepts the first showing dialog; ProgressDialog is itself an AlertDialog,
        // hence the explicit type check.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog() != after
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String updateLog(AlertDialog dialog) {
        // tvUpdateLog is looked up in the dialog's own view tree; the tests call this only on
        // update offers.
        return ((TextView) dialog.findViewById(R.id.tvUpdateLog)).getText().toString();
    }

    @Test
    public void bannersShownAndTapOpensItsPage() {
        MainActivity main = open(MainActivity.class, null);
        ViewGroup banner = (ViewGroup) tab(main, MainFrament.class, R.id.banner);
        // Three banners come from the server; the loop keeps the last child that is visible.
        await(() -> banner.getChildCount() == 3);
        View shown = null;
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i).getVisibility() == View.VISIBLE) {
                shown = banner.getChildAt(i);
            }
        }
        assertTrue(shown.performClick());
        Intent web = awaitStarted(main);
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        // The page address is the server base with api/ swapped for files/bannerN.html, where N is
        // the shown child's index plus one; child 0 gives banner1.html.
        assertEquals(server.baseUrl().replace("api/", "files/banner" + (banner.indexOfChild(shown) + 1) + ".html"),
                web.getStringExtra("TAR_URL"));
        WebviewActivity page = open(WebviewActivity.class, web);
        // The web view's last loaded URL confirms the page loaded the address passed in TAR_URL.
        assertEquals(web.getStringExtra("TAR_URL"), shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void startUpOffersUpdateTabsSwitchGoParkAndBackTwiceLeaves() {
        MainActivity main = open(MainActivity.class, null);
        // The first non-loading dialog is the start-up update offer, 1.1 against the app's
        // version.
        assertTrue(updateLog(awaitDialog(null)).startsWith("检查到新版本：1.1"));
        clickTab(main, 1);
        assertTrue(main.findFragment(UcFrament.class).isVisible());
        assertTrue(main.findFragment(MainFrament.class).isHidden());
        clickTab(main, 0);
        assertTrue(main.findFragment(MainFrament.class).isVisible());

        main.findViewById(R.id.rl_gogo).performClick();
        assertEquals(MapParkActivity.class.getName(), awaitStarted(main).getComponent().getClassName());

        // The first back press only shows the toast and leaves the screen open; a second press
        // right after finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        awaitToast("再按一次退出应用程序");
        assertTrue(!main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void gridOpensItsScreenOnlyWhenLoggedIn() {
        SharePreferenceUtil prefs = new SharePreferenceUtil(Host.app(), App.SHARE_NAME);
        // With login off, the 我的 tab shows 未登录 and the first grid item leads to login instead of
        // its own screen.
        prefs.setLoginState(false);
        MainActivity main = open(MainActivity.class, null);
        assertEquals("未登录", ((TextView) tab(main, UcFrament.class, R.id.tv_nichen)).getText().toString());
        tab(main, MainFrament.class, R.id.rl_item1).performClick();
        assertEquals(LoginActivity.class.getName(), awaitStarted(main).getComponent().getClassName());

        // Switched on again without reopening the screen, the same tap now opens
        // MyCarAicheActivity, so the state is read at tap time.
        prefs.setLoginState(true);
        tab(main, MainFrament.class, R.id.rl_item1).performClick();
        assertEquals(MyCarAicheActivity.class.getName(), awaitStarted(main).getComponent().getClassName());
    }

    @Test
    public void avatarUploadChangesStoredPicUrl() throws Exception {
        // Puts a fixture image into the public pictures folder, where the picker's grid is
        // expected to list it at position 0.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        File picked = new File(pictures, "me.png");
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("stubserver/files/park1.png")) {
            Files.copy(in, picked.toPath());
        }
        MainActivity main = open(MainActivity.class, null);
        clickTab(main, 1);
        assertEquals(Host.MOBILE, ((TextView) tab(main, UcFrament.class, R.id.tv_moblie)).getText().toString());
        tab(main, UcFrament.class, R.id.iv_head).performClick();
        // The head tap starts the picker for a result; the picker is built from that intent and
        // its result is handed back to main by hand, since no real activity stack runs.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        ImageGridActivity grid = open(ImageGridActivity.class, request.intent);
        GridView list = (GridView) ((ViewGroup) grid.findViewById(android.R.id.content)).getChildAt(0);
        list.performItemClick(null, 0, 0);
        shadowOf(main).receiveResult(request.intent, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());

        awaitToast("头像上传成功");
        String picUrl = UIHelper.getUserInfo(Host.app()).getPicUrl();
        // The stored avatar URL must point at the server's upload folder, and downloading it must
        // return the exact bytes picked.
        assertTrue(picUrl, picUrl.startsWith(server.baseUrl().replace("api/", "files/upload/")));
        try (InputStream served = new URL(picUrl).openStream()) {
            assertArrayEquals(Files.readAllBytes(picked.toPath()), served.readAllBytes());
        }
    }

    @Test
    public void updateDownloadsFileAndStartsInstall() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        AlertDialog startUp = awaitDialog(null);
        // Dismisses the start-up offer so the one opened from the version row is a new dialog.
        startUp.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        clickTab(main, 1);
        tab(main, UcFrament.class, R.id.rl_version).performClick();
        AlertDialog offer = awaitDialog(startUp);
        assertTrue(updateLog(offer).startsWith("检查到新版本：1.1"));
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent install = awaitStarted(main);
        // Expected download place: the app's default file folder plus boke52_1.1.apk.
        File apk = new File(AppConfig.getDefaultFileDir(), "boke52_1.1.apk");
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        byte[] offered;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("stubserver/files/boke52_1.1.apk")) {
            offered = in.readAllBytes();
        }
        assertArrayEquals(offered, Files.readAllBytes(apk.toPath()));
        // The install intent carries a content URI from the app's file provider, with read
        // permission granted, rather than a file path.
        assertEquals("content://com.taltato.boke52.user.fileprovider/download/boke52_1.1.apk", install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void noNewerVersionShowsLatestDialog() {
        // Offers version code 1, named 1.0, the same as the app's, so the check reports no update.
        server.offerVersion(1, "1.0", "无");
        MainActivity main = open(MainActivity.class, null);
        clickTab(main, 1);
        tab(main, UcFrament.class, R.id.rl_version).performClick();
        AlertDialog latest = awaitDialog(null);
        assertEquals("当前已是最新版：1.0", shadowOf(latest).getMessage().toString());
    }

    @Test
    public void shareOpensChooserAndAboutOpens() {
        MainActivity main = open(MainActivity.class, null);
        clickTab(main, 1);
        tab(main, UcFrament.class, R.id.rl_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The share sheet is a DialogFragment, found by its tag once the looper has run the
        // fragment transaction.
        DialogFragment sheet = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("ShareBottomDialog");
        sheet.getDialog().findViewById(R.id.tv_share_wx).performClick();
        Intent chooser = awaitStarted(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The chooser wraps an ACTION_SEND whose text begins with 52嗨停.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("52嗨停"));
        // WXEntryActivity, opened with no intent, finishes at once.
        assertTrue(open(WXEntryActivity.class, null).isFinishing());

        tab(main, UcFrament.class, R.id.rl_about_us).performClick();
        AboutUSActivity about = open(AboutUSActivity.class, awaitStarted(main));
        // The about screen shows 版本 followed by the app's version name.
        assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.tv_about_version)).getText().toString());
    }

    @Test
    public void versionCheckAddressAnswersGetVersionInfo() {
        // Calls the API class directly, bypassing the screens; each result lands in a one-element
        // array that the lambda can write to.
        Boke52Api api = new Boke52Api(Host.app());
        VersionInfo[] info = new VersionInfo[1];
        BaseVersionData[] base = new BaseVersionData[1];
        api.getVersionInfo("YOUR_APP_KEY", "YOUR_APP_SECRET", App.DEVICE_ID, 1, "1").subscribe(v -> info[0] = v);
        api.getVersionInfoBase("YOUR_APP_KEY", "YOUR_APP_SECRET", App.DEVICE_ID, 1, "1").subscribe(v -> base[0] = v);
        // Results arrive on other threads, so await polls until both arrays are filled.
        await(() -> info[0] != null && base[0] != null);
        // The server's default offer: version code 2, its apk under files, and a base status of 1.
        assertEquals("2", info[0].getVCode());
        assertTrue(info[0].getUrl().endsWith("/files/boke52_1.1.apk"));
        assertEquals("1", base[0].getStatus());
    }

    /** Stops the server and takes the offered update: the download fails, its dialog closes and a toast says so. */
    private AlertDialog failDownload(AlertDialog offer) {
        // Stopping the server first makes the download request fail to connect.
        server.stop();
        // Counting toasts before the click means only a toast shown afterwards satisfies the wait,
        // not an older one with the same prefix.
        int toasts = ShadowToast.shownToastCount();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After one idle, the newest dialog must be the download's own, distinct from the offer.
        AlertDialog download = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(download != offer);
        await(() -> ShadowToast.shownToastCount() > toasts && ShadowToast.getTextOfLatestToast().startsWith("下载失败："));
        assertFalse(download.isShowing());
        return download;
    }

    @Test
    public void failedDownloadClosesItsDialogAndSaysSo() {
        MainActivity main = open(MainActivity.class, null);
        AlertDialog startUp = awaitDialog(null);
        clickTab(main, 1);
        tab(main, UcFrament.class, R.id.rl_version).performClick();
        AlertDialog download = failDownload(awaitDialog(startUp));

        // A fresh server lets the new screen's start-up check reply again; its offer, the first
        // dialog after the failed download's, is then failed the same way, so a second failure
        // must be handled like the first.
        server = Host.server();
        open(MainActivity.class, null);
        failDownload(awaitDialog(download));
    }

    @Test
    public void repliesAfterLeavingHomeAreDropped() throws Exception {
        List<Throwable> errors = new ArrayList<>();
        // Errors RxJava cannot deliver to a subscriber go to this list instead of the default
        // handler.
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            synchronized (server) { // the server answers only once the screen is gone
                ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
                clickTab(main.get(), 1);
                tab(main.get(), UcFrament.class, R.id.rl_version).performClick();
                // The version request is still unanswered when the screen is destroyed inside the
                // lock.
                main.pause().stop().destroy();
            }
            // About a second of idling gives the delayed reply time to arrive and be dropped.
            for (int i = 0; i < 100; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // An empty list shows that no late reply surfaced as an error.
            assertEquals("[]", errors.toString());
        } finally {
            // Resetting keeps the collecting handler from leaking into later tests.
            RxJavaPlugins.reset();
        }
    }
}
