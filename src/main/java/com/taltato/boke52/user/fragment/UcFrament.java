/*
 * Backs the user-center tab. It shows the stored user's mobile, nickname, avatar and the installed
 * version, and routes taps to the profile, maintenance-notice, share, about and update actions,
 * sending logged-out users to login before the protected ones. Tapping the avatar opens a
 * one-image circular crop picker. Its result returns through onActivityResult to upUserIcon, which
 * posts a signed multipart upload, then saves and redisplays the returned user. The version row
 * asks the server for the latest version code and compares it with the installed one. It then
 * either reports that the app is current, or offers an update that downloads with live progress
 * and then installs. Upload and version-check subscriptions go into a composite disposable, and
 * the download goes into its own field; both are released when the view is destroyed.
 */
package com.taltato.boke52.user.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import co.lujun.tpsharelogin.TPManager;
import co.lujun.tpsharelogin.platform.qq.QQManager;
import co.lujun.tpsharelogin.platform.weibo.WBManager;
import co.lujun.tpsharelogin.platform.weixin.WXManager;

import com.alibaba.fastjson.JSON;
import com.calvonex.zwf.commonutil.AppUtil;
import com.calvonex.zwf.commonutil.DataManager;
import com.calvonex.zwf.commonutil.HdTool;
import com.calvonex.zwf.hddialog.DialogClickListener;
import com.calvonex.zwf.httputil.RxDownload;
import com.calvonex.zwf.httputil.entity.DownloadStatus;
import com.calvonex.zwf.httputil.function.Utils;
import com.taltato.boke52.user.R;
import com.taltato.boke52.user.activity.AboutUSActivity;
import com.taltato.boke52.user.activity.BaoYangInformActivity;
import com.taltato.boke52.user.activity.LoginActivity;
import com.taltato.boke52.user.activity.UcInfoActivity;
import com.taltato.boke52.user.adpter.PicassoImageLoader;
import com.taltato.boke52.user.apicallback.BaseCallback;
import com.taltato.boke52.user.app.App;
import com.taltato.boke52.user.app.AppConfig;
import com.taltato.boke52.user.base.BaseFragment;
import com.taltato.boke52.user.bean.UserInfo;
import com.taltato.boke52.user.bean.VersionInfo;
import com.taltato.boke52.user.db.UIHelper;
import com.taltato.boke52.user.retrofit.Boke52Api;
import com.taltato.boke52.user.util.DialogCenter;
import com.taltato.boke52.user.util.DialogUtil;
import com.taltato.boke52.user.util.SharePreferenceUtil;
import com.taltato.boke52.user.util.SystemUtil;
import com.taltato.boke52.user.view.ShareBottomDialog;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.kymjs.kjframe.utils.CipherUtils;
import org.kymjs.kjframe.utils.SystemTool;

public class UcFrament extends BaseFragment {
    /**
     * Request code passed to startActivityForResult when the picker opens; onActivityResult only
     * uploads a result that carries this code.
     */
    public static final int REQUEST_CODE_SELECT = 8;
    @BindView(R.id.btn_uc_detail)
    Button btnUcDetail;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_nichen)
    TextView tvNichen;
    @BindView(R.id.tv_moblie)
    TextView tvMoblie;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, so the bound
     * views are not held after the view is gone.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.rl_share)
    RelativeLayout rlShare;
    @BindView(R.id.rl_about_us)
    RelativeLayout rlAboutUs;
    @BindView(R.id.rl_version)
    RelativeLayout rlVersion;
    @BindView(R.id.rl_baoyang_notice)
    RelativeLayout rlBaoyangNotice;
    @BindView(R.id.tv_common_top)
    TextView tvCommonTop;
    private WXManager wxManager;
    private QQManager qqManager;
    private WBManager wbManager;
    private SharePreferenceUtil sharePreferenceUtil;
    /**
     * Copy of the stored user, reloaded by every initUI call and replaced by a successful upload
     * response; its uid and token feed the upload fields and signature.
     */
    private UserInfo userInfo;
    private ShareBottomDialog shareBottomDialog;
    private Boke52Api bokeAPi;
    /**
     * Latest version parsed from the update check; set only when the server status is not "0".
     */
    private VersionInfo versionInfo = null;
    /**
     * Loading dialog shown by checkUp and cancelled in each network callback before the result is
     * reported.
     */
    private Dialog TcLoaddingDialog;
    /**
     * Subscription of the running APK download, captured in doOnSubscribe so the downloading
     * dialog's cancel button and onDestroyView can stop it.
     */
    private Disposable disposable;
    /**
     * Holds the upload and version-check subscriptions; clearing it in onDestroyView stops their
     * callbacks from reaching views after unbinding.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Text view inside the downloading dialog that updateProgress writes into, so
     * showDownloadingDialog must run before the download emits its first status.
     */
    private TextView txtProgress;
    private TextView txtUpdateLog;

    public static UcFrament newInstance() {
        Bundle args = new Bundle();
        UcFrament fragment = new UcFrament();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 初始化图片选择器
     */
    public void initPicker() {
        // The picker settings go on the shared instance from getInstance, so they apply to the
        // ImageGridActivity launched from the avatar tap.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PicassoImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(true);        //允许裁剪
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        // A limit of one together with multi mode off means the picker returns a single item,
        // which onActivityResult reads at index 0.
        imagePicker.setSelectLimit(1);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.CIRCLE);//裁剪框的形状
        imagePicker.setFocusWidth(500);   //裁剪框的宽度，单位像素
        imagePicker.setFocusHeight(500);  //裁剪框的高度，单位像素
        // The 500 by 500 pixel crop frame is saved as a 100 by 100 pixel image, which keeps the
        // uploaded avatar small.
        imagePicker.setOutPutX(100);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(100);//保存文件的高度。单位像素
        imagePicker.setMultiMode(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_uc, container, false);
        // Binding must come before initUI, which writes into the bound text and image views.
        unbinder = ButterKnife.bind(this, view);
        initPicker();//初始化相册加载
        shareBottomDialog = new ShareBottomDialog();
        // The API client, preferences, and loading dialog are created here because initUI, the
        // click handlers, and the network callbacks all read them.
        bokeAPi = new Boke52Api(getActivity());
        sharePreferenceUtil = new SharePreferenceUtil(getActivity(), App.SHARE_NAME);
        TcLoaddingDialog = DialogUtil.getLoadding(getActivity());
        initUI();
        initShare();
        return view;
    }

    private void initShare() {
        // The share library's app config is registered before the three platform managers are
        // built with the host activity.
        TPManager.getInstance().initAppConfig("", "", "", "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY", "", "");
        qqManager = new QQManager(getActivity());
        wxManager = new WXManager(getActivity());
        wbManager = new WBManager(getActivity());

    }

    private void initUI() {
        // The user is reloaded on every call, so profile changes saved by other screens show up
        // after onResume.
        userInfo = UIHelper.getUserInfo(getActivity());
        if (sharePreferenceUtil.getLoginState()) {
            tvMoblie.setText(userInfo.getMobile());
            tvNichen.setText(userInfo.getNickname());
            // An avatar URL is loaded only when it is longer than four characters; a null or
            // shorter value leaves whatever image is already shown.
            if (userInfo.getPicUrl() != null && userInfo.getPicUrl().length() > 4) {
                Picasso.with(getActivity()).load(userInfo.getPicUrl()).into(ivHead);
            }
        } else {
            tvMoblie.setText("-");
            tvNichen.setText("未登录");
        }
        // The version label shows the installed version name whatever the login state.
        tvVersion.setText(SystemTool.getAppVersionName(getActivity()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here picks up login or profile changes made in the activities started from
        // this fragment.
        initUI();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending uploads, version checks and the download are stopped before the views are
        // unbound.
        disposables.clear();
        Utils.dispose(disposable);
        unbinder.unbind();
    }

    @OnClick({R.id.iv_head, R.id.btn_uc_detail, R.id.tv_nichen, R.id.rl_baoyang_notice, R.id.rl_share, R.id.rl_about_us, R.id.rl_version, R.id.tv_moblie})
    public void onViewClicked(View view) {
        // Avatar, details and maintenance notice require login; share, about and version do not.
        // tv_nichen and tv_moblie are registered but have no case, so their taps fall through
        // without action.
        switch (view.getId()) {
            case R.id.iv_head:
                if (checkLoginState()) {
                    Intent intent = new Intent(getActivity(), ImageGridActivity.class);
                    // The picked image comes back to onActivityResult under REQUEST_CODE_SELECT.
                    startActivityForResult(intent, REQUEST_CODE_SELECT);
                }
                break;
            case R.id.btn_uc_detail:
                if (checkLoginState()) {
                    startActivity(UcInfoActivity.class);
                }
                break;
            case R.id.rl_baoyang_notice:
                if (checkLoginState()) {
                    startActivity(BaoYangInformActivity.class);
                }
                break;
            case R.id.rl_share:
                // The share sheet opens without any login check.
                shareBottomDialog.show(getFragmentManager());
                break;
            case R.id.rl_about_us:
                startActivity(AboutUSActivity.class);
                break;
            case R.id.rl_version:
                checkUp();
                break;
        }
    }


    /**
     * 检查登录状态，未登录则跳转登录页
     */
    private boolean checkLoginState() {
        // Returns the stored login flag; when it is false, LoginActivity is started as a side
        // effect, so callers only skip their own action.
        boolean loginState;
        if (sharePreferenceUtil.getLoginState()) {
            loginState = true;
        } else {
            loginState = false;
            startActivity(LoginActivity.class);
        }
        return loginState;
    }


    private void upUserIcon(String mSelectPath) {
        // The file is sent as the multipart part named "image", keeping the picked file's own
        // name.
        File file = new File(mSelectPath);
        final RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // MultipartBody.Part 的 partName 为 image
        MultipartBody.Part pic =
                MultipartBody.Part.createFormData("image", file.getName(), requestFile);

        // The timestamp and random value are computed once and used both inside the signature and
        // as separate fields, so the server can rebuild the same string.
        final long time = System.currentTimeMillis();
        final String random = SystemUtil.getRandom();
        // The signature input is a plain concatenation in a fixed order: uid, token, FROM, device
        // id, version name, random, time, secret key. Its MD5 is sent as the last text part, so
        // changing the order or any value breaks the match.
        final String signSecretKey = userInfo.getUid() + userInfo.getToken() + App.FROM + App.DEVICE_ID + SystemTool
                .getAppVersionName(getActivity()) + random + time + App.SIGN_SECRET_KEY;


        // Each text field becomes a RequestBody with no media type, and the argument order must
        // follow the uploadImg parameter order.
        bokeAPi.uploadImg(RequestBody.create(null, userInfo.getUid()),
                RequestBody.create(null, userInfo.getToken()),
                RequestBody.create(null, App.FROM),
                RequestBody.create(null, App.DEVICE_ID),
                RequestBody.create(null, SystemTool
                        .getAppVersionName(getActivity())),
                RequestBody.create(null, random),
                RequestBody.create(null, time + ""),
                RequestBody.create(null, CipherUtils.md5(signSecretKey)), pic).subscribe(new Observer<BaseCallback>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(BaseCallback baseCallback) {
                String msg = null;
                String data = null;
                try {
                    // Both msg and data arrive URL-encoded and are decoded as UTF-8; if decoding
                    // throws, they stay null.
                    msg = URLDecoder.decode(baseCallback.getMsg(), "UTF-8");
                    data = URLDecoder.decode(baseCallback.getData(), "UTF-8");

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (TcLoaddingDialog.isShowing()) {
                    TcLoaddingDialog.cancel();
                }
                // Status "0" means failure: the message is shown as an error and the user is
                // unchanged. Any other status parses data as a JSON UserInfo, persists it and
                // redraws through initUI.
                if (baseCallback.getStatus().equals("0")) {
                    showErroCustomToast(msg);
                } else {
                    showCustomToast(msg);
                    userInfo = JSON.parseObject(data, UserInfo.class);
                    UIHelper.saveUser(getActivity(), userInfo);
                    initUI();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (TcLoaddingDialog.isShowing()) {
                    TcLoaddingDialog.cancel();
                }
                showErroCustomToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results carrying the picker's RESULT_CODE_ITEMS are handled; any other result code
        // is ignored without a message.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                // The picker allows one selection, so only the first item's path is logged and
                // uploaded.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                Logger.d(images.get(0).path);
                upUserIcon(images.get(0).path);
            } else {
                Toast.makeText(getActivity(), "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 检测版本更新
     */
    private void checkUp() {
        TcLoaddingDialog.show();

        // Sends "1", FROM, the device id and the installed version name.
        bokeAPi.getVer("1", App.FROM, App.DEVICE_ID, SystemTool
                .getAppVersionName(getActivity())).subscribe(new Observer<BaseCallback>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(BaseCallback baseCallback) {
                String msg = null;
                String data = null;
                try {
                    msg = URLDecoder.decode(baseCallback.getMsg(), "UTF-8");
                    data = URLDecoder.decode(baseCallback.getData(), "UTF-8");
                    Logger.e(data);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (TcLoaddingDialog.isShowing()) {
                    TcLoaddingDialog.cancel();
                }
                // On a failure status the error toast is shown, followed by the up-to-date dialog.
                if (baseCallback.getStatus().equals("0")) {
                    showErroCustomToast(msg);
                    showVersionInfoDialog();
                } else {
                    versionInfo = JSON.parseObject(data, VersionInfo.class);
                    // The installed integer version code is compared with vCode parsed as an int.
                    // For example, installed 12 against "13" opens the new-version dialog, while
                    // "12" or lower shows the up-to-date dialog.
                    if (SystemTool.getAppVersionCode(getActivity()) < Integer.parseInt(versionInfo.getVCode())) {
                        showHasNewVersionDialog(versionInfo);
                    } else {
                        showVersionInfoDialog();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (TcLoaddingDialog.isShowing()) {
                    TcLoaddingDialog.cancel();
                }
                showErroCustomToast(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * version dialog
     */
    public void showVersionInfoDialog() {
        // Single-button dialog whose button only hides it.
        DialogCenter.showDialog(getActivity(), new DialogClickListener() {
            @Override
            public void p() {
                DialogCenter.hideDialog();
            }
        }, "版本更新", "当前已是最新版：" + AppUtil.getVersionName(getActivity()), "取消");
    }


    /**
     * has new version dialog
     */
    public void showHasNewVersionDialog(final VersionInfo versionInfo) {
        // The update log sits in an inflated scroll view, so a long log can scroll inside the
        // dialog.
        ScrollView svView = (ScrollView) View.inflate(getActivity(),
                R.layout.dialog_custom_view_scroll_txt, null);
        txtUpdateLog = (TextView) HdTool.getView(svView, R.id.tvUpdateLog);
        txtUpdateLog.setText("检查到新版本：" + versionInfo.getVer() + "\n更新日志：" + "\n" + versionInfo.getUpdateLog());

        DialogCenter.showDialog(getActivity(), svView, new DialogClickListener() {
            @Override
            public void p() {
                // The downloading dialog is shown before the download starts, so txtProgress
                // exists when the first status arrives.
                showDownloadingDialog();
                loadAndInstall(versionInfo);
            }

            @Override
            public void n() {
                DialogCenter.hideDialog();
            }
        }, "版本更新", "更新", "取消");
    }

    private void showDownloadingDialog() {
        txtProgress = (TextView) View.inflate(getActivity(), R.layout.dialog_custom_view_txt, null);
        txtProgress.setText("下载安装包...");

        DialogCenter.showDialog(getActivity(), txtProgress, new DialogClickListener() {
            @Override
            public void p() {
                // Cancelling hides the dialog and disposes the download subscription stored by
                // loadAndInstall.
                DialogCenter.hideDialog();
                Utils.dispose(disposable);
            }
        }, "下载更新", "取消");
    }

    private void loadAndInstall(final VersionInfo info) {
        final String url = info.getUrl();
        // The file name is everything after the last slash, so "files/app.apk" gives "app.apk". A
        // URL with no slash gives index -1 + 1 = 0, which keeps the whole string.
        final String saveName = url.substring(url.lastIndexOf("/") + 1);
        final String savePath = AppConfig.getDefaultFileDir();
        // The download runs on the IO scheduler and reports on the main thread, so the progress
        // text and dialogs can be updated from its callbacks.
        RxDownload.getInstance().download(url, saveName, savePath)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // UcFrament.this is needed because the lambda parameter shadows the field.
                        UcFrament.this.disposable = disposable;
                    }
                })
                .doOnNext(new Consumer<DownloadStatus>() {
                    @Override
                    public void accept(DownloadStatus status) throws Exception {
                        updateProgress(status);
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
                        // The progress dialog is hidden and the APK installed only after the
                        // stream completes, so a partial file is never installed.
                        DialogCenter.hideDialog();
                        installApk(saveName, savePath);
                    }
                })
                .subscribe(new Consumer<DownloadStatus>() {
                    @Override
                    public void accept(DownloadStatus status) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        DialogCenter.hideDialog();
                        showErroCustomToast("下载失败：" + throwable.getMessage());
                    }
                });
    }

    /**
     * 刷新进度显示
     */
    private void updateProgress(DownloadStatus status) {
        // Shows the downloaded and total sizes, each formatted by DataManager.getFormatSize.
        txtProgress.setText(String.format("正在下载(%s/%s)", DataManager.getFormatSize(status.getDownloadSize()), DataManager.getFormatSize(status.getTotalSize())));
    }

    /**
     * 安装应用
     */
    private void installApk(String saveName, String savePath) {
        // The directory and file name are joined with no separator added, so the directory string
        // from AppConfig supplies any trailing separator.
        String apkPath = TextUtils.concat(savePath, saveName).toString();
        AppUtil.installApk(getActivity(), apkPath);
    }
}
