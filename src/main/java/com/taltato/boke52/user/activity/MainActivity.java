/*
 * Hosts the two-tab home screen and checks for a newer build at launch. onCreate wires a bottom
 * bar to two root fragments kept in mFragments, shakes the rlGogo view (a click on it opens
 * MapParkActivity), and calls checkUp. If the server reports a higher version code, a dialog
 * offers the update. Accepting shows a progress dialog and calls loadAndInstall, whose
 * subscription is kept in disposable so the cancel button and onDestroy can stop it, and the saved
 * APK is installed when the download completes. Exiting with back needs a second press within two
 * seconds.
 */
package com.taltato.boke52.user.activity;

import android.animation.Animator;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.calvonex.zwf.commonutil.AppUtil;
import com.calvonex.zwf.commonutil.DataManager;
import com.calvonex.zwf.commonutil.HdTool;
import com.calvonex.zwf.hddialog.DialogClickListener;
import com.calvonex.zwf.httputil.RxDownload;
import com.calvonex.zwf.httputil.entity.DownloadStatus;
import com.calvonex.zwf.httputil.function.Utils;
import com.taltato.boke52.user.R;
import com.taltato.boke52.user.apicallback.BaseCallback;
import com.taltato.boke52.user.app.App;
import com.taltato.boke52.user.app.AppConfig;
import com.taltato.boke52.user.base.BaseFragActivity;
import com.taltato.boke52.user.bean.VersionInfo;
import com.taltato.boke52.user.event.StartBrotherEvent;
import com.taltato.boke52.user.event.TabSelectedEvent;
import com.taltato.boke52.user.fragment.MainFrament;
import com.taltato.boke52.user.fragment.UcFrament;
import com.taltato.boke52.user.retrofit.Boke52Api;
import com.taltato.boke52.user.util.DialogCenter;
import com.taltato.boke52.user.view.BottomBar;
import com.taltato.boke52.user.view.BottomBarTab;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.kymjs.kjframe.utils.SystemTool;

public class MainActivity extends BaseFragActivity {

    /**
     * Indices into mFragments that match the order tabs are added to bottomBar, so a tab position
     * is used directly as an index.
     */
    public static final int FIRST = 0;
    public static final int SECOND = 1;

    @BindView(R.id.rl_gogo)
    RelativeLayout rlGogo;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.bottomBar)
    BottomBar bottomBar;
    @BindView(R.id.iv_goto)
    ImageView ivGoto;

    /**
     * Root fragments for the two tabs, filled in onCreate with new or restored instances.
     */
    private SupportFragment[] mFragments = new SupportFragment[2];
    private SupportFragment fragment1, fragment2;
    private TextView txtUpdateLog, txtProgress;
    /**
     * Download subscription, set in doOnSubscribe and disposed by the progress dialog's cancel
     * button and in onDestroy.
     */
    private Disposable disposable;
    private Boke52Api boke52Api;
    private VersionInfo versionInfo = null;

    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 makes
     * the first press always show it.
     */
    private long atTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        boke52Api = new Boke52Api(this);

        checkUp();

        // Below API 21 no shake runs and the view stays visible; otherwise it shakes for 1000 ms,
        // repeated 4 times, then hides.
        if (SystemTool.getSDKVersion() >= 21) {
            YoYo.AnimationComposer goon = YoYo.with(Techniques.Shake);
            goon.onEnd(new YoYo.AnimatorCallback() {
                @Override
                public void call(Animator animator) {
                    rlGogo.setVisibility(View.GONE);
                }
            }).duration(1000).repeat(4).playOn(rlGogo);
        }

        // On a fresh start both fragments are created and loaded with FIRST shown; after
        // recreation the framework has restored them, so they are looked up by class rather than
        // duplicated.
        if (savedInstanceState == null) {
            mFragments[FIRST] = MainFrament.newInstance();
            mFragments[SECOND] = UcFrament.newInstance();

            loadMultipleRootFragment(R.id.fl_container, FIRST,
                    mFragments[FIRST],
                    mFragments[SECOND]);
        } else {
            // 这里我们需要拿到mFragments的引用,也可以通过getSupportFragments()
            mFragments[FIRST] = findFragment(MainFrament.class);
            mFragments[SECOND] = findFragment(UcFrament.class);
        }

        // Position 0 is the home tab and position 1 the user tab, matching FIRST and SECOND.
        bottomBar.addItem(new BottomBarTab(this, R.drawable.icon_main_home, "主页"))
                .addItem(new BottomBarTab(this, R.drawable.icon_main_uc, "我的"));

        bottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                showHideFragment(mFragments[position], mFragments[prePosition]);
            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {
                // Reselecting the current tab posts its position for TabSelectedEvent subscribers.
                EventBus.getDefault().post(new TabSelectedEvent(position));
            }
        });
    }

    // start other BrotherFragment
    @Subscribe
    public void startBrother(StartBrotherEvent event) {
        // Opens the event's target fragment, so any code can open a screen by posting
        // StartBrotherEvent; this works because onCreate registers the activity with EventBus.
        start(event.targetFragment);
    }

    @OnClick(R.id.rl_gogo)
    public void onViewClicked() {
        startActivity(MapParkActivity.class);
    }

    /**
     * Sends the version name with the source and device id; only onNext acts, and errors are
     * ignored.
     */
    private void checkUp() {
        boke52Api.getVer("1", App.FROM, App.DEVICE_ID, SystemTool.getAppVersionName(this)).subscribe(new Observer<BaseCallback>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseCallback baseCallback) {
                String data = null;
                try {
                    URLDecoder.decode(baseCallback.getMsg(), "UTF-8");
                    data = URLDecoder.decode(baseCallback.getData(), "UTF-8");
                    Logger.e(data);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // Any status other than "0" counts as success, with data holding the latest
                // version as JSON.
                if (!baseCallback.getStatus().equals("0")) {

                    versionInfo = JSON.parseObject(data, VersionInfo.class);

                    //本地版本
                    int localVerCode = SystemTool.getAppVersionCode(MainActivity.this);
                    // The server code arrives as a string; for example a local code of 5 and a
                    // server "7" shows the dialog, while equal codes show nothing.
                    if (localVerCode < Integer.parseInt(versionInfo.getVCode())) {
                        showHasNewVersionDialog(versionInfo);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * The positive button opens the progress dialog before starting the download, so txtProgress
     * exists when updateProgress first runs.
     */
    public void showHasNewVersionDialog(VersionInfo versionInfo) {
        //实例化对话框
        ScrollView scrollView = (ScrollView) View.inflate(this, R.layout.dialog_custom_view_scroll_txt, null);
        txtUpdateLog = (TextView) HdTool.getView(scrollView, R.id.tvUpdateLog);
        txtUpdateLog.setText("检查到新版本：" + versionInfo.getVer() + "\n" + "更新日志：\n" + versionInfo.getUpdateLog());
        DialogCenter.showDialog(this, scrollView, new DialogClickListener() {
            @Override
            public void p() {
                showDownloadingDialog();
                loadAndInstall(versionInfo);
            }

            @Override
            public void n() {
                DialogCenter.hideDialog();
            }
        }, "版本更新", "更新", "取消");
    }

    /**
     * Its single button hides the dialog and disposes the download subscription.
     */
    private void showDownloadingDialog() {
        //实例化对话框
        txtProgress = (TextView) View.inflate(this, R.layout.dialog_custom_view_txt, null);
        txtProgress.setText("下载安装包...");
        DialogCenter.showDialog(this, txtProgress, new DialogClickListener() {
            @Override
            public void p() {
                DialogCenter.hideDialog();
                // 取消下载
                Utils.dispose(disposable);
            }
        }, "下载更新", "取消");
    }

    private void loadAndInstall(VersionInfo versionInfo) {
        final String apkUrl = versionInfo.getUrl();
        // The name is everything after the last slash, for example ".../pkg/app-2.apk" gives
        // "app-2.apk"; with no slash, lastIndexOf returns -1 and the whole URL is used.
        final String saveName = apkUrl.substring(apkUrl.lastIndexOf("/") + 1);
        final String savePath = AppConfig.getDefaultFileDir();
        //Begin Download
        RxDownload.getInstance().download(apkUrl, saveName, savePath)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposableS) throws Exception {
                        // register disposable
                        disposable = disposableS;
                    }
                })
                .doOnNext(new Consumer<DownloadStatus>() {
                    @Override
                    public void accept(DownloadStatus downloadStatus) throws Exception {
                        updateProgress(downloadStatus);
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.e("下载失败：" + throwable.getMessage());
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        DialogCenter.hideDialog();
                        //install
                        installApk(saveName, savePath);
                    }
                })
                .subscribe(new Consumer<DownloadStatus>() {
                    @Override
                    public void accept(DownloadStatus downloadStatus) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        DialogCenter.hideDialog();
                        Toast.makeText(MainActivity.this, "下载失败：" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void updateProgress(DownloadStatus status) {
        txtProgress.setText(String.format("正在下载(%s/%s)", DataManager.getFormatSize(status.getDownloadSize()), DataManager.getFormatSize(status.getTotalSize())));
    }


    private void installApk(String fileName, String filePath) {
        // Joins directory and file name by plain concatenation, with no separator inserted.
        String apkPath = TextUtils.concat(filePath, fileName).toString();
        AppUtil.installApk(this, apkPath);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Utils.dispose(disposable);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            Log.d("TIME", "当前时间:" + System.currentTimeMillis());
            // Example: a press at 10000 ms with atTime 0 shows the toast and sets atTime to 10000;
            // a second press at 11500 is 1500 ms later and finishes the activity, while one at
            // 12500 shows the toast again.
            if (System.currentTimeMillis() - atTime > 2000) {
                Toast.makeText(this, "再按一次退出应用程序", Toast.LENGTH_SHORT).show();
                atTime = System.currentTimeMillis();
            } else {
                this.finish();
            }
            // The back key-down is consumed either way, so the superclass never handles it here.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
