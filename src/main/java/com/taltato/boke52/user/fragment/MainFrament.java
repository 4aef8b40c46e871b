/*
 * Home-screen fragment. When its view is created it reads the stored user, sizes the banner to a
 * 16:9 strip across the screen, and requests banner images and a maintenance-notice flag from the
 * server. Both replies arrive as BaseCallback objects whose data and message are URL-decoded, and
 * status "1" means success, which fills the banner or shows the notice row. Each subscription goes
 * into one CompositeDisposable, which onDestroyView clears before unbinding the views. The feature
 * rows and the message button open their activities only when the saved login flag is set, and a
 * banner click opens a web view with that banner's link.
 */
package com.taltato.boke52.user.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.taltato.boke52.user.R;
import com.taltato.boke52.user.activity.LoginActivity;
import com.taltato.boke52.user.activity.MaintainTipActivity;
import com.taltato.boke52.user.activity.MyCarAicheActivity;
import com.taltato.boke52.user.activity.MyCarBaoYangActivity;
import com.taltato.boke52.user.activity.MyCarYouhaoActivity;
import com.taltato.boke52.user.activity.NoticeTipsActivity;
import com.taltato.boke52.user.activity.SharePackActivity;
import com.taltato.boke52.user.activity.WebviewActivity;
import com.taltato.boke52.user.apicallback.BaseCallback;
import com.taltato.boke52.user.app.App;
import com.taltato.boke52.user.base.BaseFragment;
import com.taltato.boke52.user.bean.BannerInfo;
import com.taltato.boke52.user.bean.UserInfo;
import com.taltato.boke52.user.db.UIHelper;
import com.taltato.boke52.user.retrofit.Boke52Api;
import com.taltato.boke52.user.util.GlideImageLoader;
import com.taltato.boke52.user.util.SharePreferenceUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.utils.SystemTool;

/**
 * 首页的Fragment
 */
public class MainFrament extends BaseFragment implements OnBannerListener {

    @BindView(R.id.tv_common_top)
    TextView tvCommonTop;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.btn_back)
    Button btnBack;

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.rl_item1)
    RelativeLayout rlItem1;
    @BindView(R.id.rl_item2)
    RelativeLayout rlItem2;
    @BindView(R.id.rl_item3)
    RelativeLayout rlItem3;
    @BindView(R.id.rl_item4)
    RelativeLayout rlItem4;
    @BindView(R.id.iv_notice)
    ImageView ivNotice;
    @BindView(R.id.rl_notice)
    RelativeLayout rlNotice;
    @BindView(R.id.btn_modify)
    Button btnModify;


    /**
     * Image URLs handed to the banner, kept in the same order as bannerList so that one click
     * position indexes both.
     */
    private List<String> imgUrls;

    Unbinder unbinder;//黄油刀控件绑定


    private Boke52Api boke52Api;

    /**
     * Parsed banners, from which OnBannerClick takes the link by position.
     */
    private List<BannerInfo> bannerList;

    /**
     * Read once in onCreateView, and its uid and token are sent with the notice request.
     */
    private UserInfo userInfo;
    /**
     * Holds the persisted login flag that checkLoginState reads and that getNoticeFlag clears when
     * the server reports an expired login.
     */
    private SharePreferenceUtil sharePreferenceUtil;
    /**
     * Collects the network subscriptions so that onDestroyView can cancel them together.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    public static MainFrament newInstance() {
        Bundle args = new Bundle();
        MainFrament fragment = new MainFrament();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        // Created before the requests below, which go through it.
        boke52Api = new Boke52Api(getActivity());
        // Binding has to happen before any bound view is touched below or in the request
        // callbacks.
        unbinder = ButterKnife.bind(this, view);

        // Must come before getNoticeFlag, which sends this user's uid and token.
        userInfo = UIHelper.getUserInfo(getActivity());
        bannerList = new ArrayList<>();
        imgUrls = new ArrayList<>();
        sharePreferenceUtil = new SharePreferenceUtil(getActivity(), App.SHARE_NAME);

        btnBack.setVisibility(View.GONE);
        tvCommonTop.setText("52嗨停");
        btnModify.setBackgroundResource(R.drawable.selector_main_msg);

        // The cast relies on the banner's parent being a RelativeLayout. The height is 9/16 of the
        // width in integer math, so a width of 1080 gives 9720 / 16 = 607, rounded down.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        layoutParams.width = App.SCREEN_WIDTH;
        layoutParams.height = App.SCREEN_WIDTH * 9 / 16;
        banner.setLayoutParams(layoutParams);



        // Both requests are started only after the views are bound and the lists exist, because
        // their callbacks write to them.
        getBanner("1");//获取轮播图
        getNoticeFlag();//获取是否有消息推送

        return view;
    }

    /**
     * Asks for the maintenance-notice flag with the user's uid and token. Status "1" shows the
     * notice row. Any other status whose decoded message contains the login-expired text clears
     * the saved login flag and opens the login screen.
     */
    private void getNoticeFlag() {
        boke52Api.getBaoYangNotice(userInfo.getUid(), userInfo.getToken(), App.FROM, App.DEVICE_ID, SystemTool.getAppVersionName(getActivity())).
                subscribe(new Observer<BaseCallback>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseCallback baseCallback) {
                        // Stays empty if decoding fails, so the login-expired check then cannot
                        // match.
                        String msg = "";
                        try {
                            String date = URLDecoder.decode(baseCallback.getData(), "utf-8");
                            msg = URLDecoder.decode(baseCallback.getMsg(), "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        if (baseCallback.getStatus().equals("1")) {
                            rlNotice.setVisibility(View.VISIBLE);

                        } else {
                            if (msg.contains("登录失效")) {
                                sharePreferenceUtil.setLoginState(false);
                                MainFrament.this.startActivity(LoginActivity.class);
                            }
                        }
                    }

                    // Request failures are ignored, and the notice row is left as it was.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Requests banners of the given type and reads the decoded data as a JSON array of strings.
     * Each string is parsed into a BannerInfo, and the banner is started with the collected image
     * URLs and this fragment as its click listener. A status other than "1" shows the decoded
     * message as an error toast.
     */
    private void getBanner(String type) {
        boke52Api.getBanners(type, App.FROM, App.DEVICE_ID, SystemTool.getAppVersionName(getActivity())).subscribe(new Observer<BaseCallback>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(BaseCallback baseCallback) {
                String date = "";
                String msg = "";
                try {
                    // Data and message come URL-encoded as UTF-8, and they stay empty if decoding
                    // fails.
                    date = URLDecoder.decode(baseCallback.getData(), "utf-8");
                    msg = URLDecoder.decode(baseCallback.getMsg(), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (baseCallback.getStatus().equals("1")) {
                    List<BannerInfo> banners = new ArrayList<BannerInfo>();
                    List<String> banList = JSON.parseArray(date, String.class);
                    for (String jsonString : banList) {
                        // Each array element is itself a JSON text and is parsed a second time
                        // into a BannerInfo.
                        BannerInfo bannerInfo = JSON.parseObject(jsonString, BannerInfo.class);
                        // Appending to both lists in the same step keeps their indices aligned for
                        // OnBannerClick.
                        bannerList.add(bannerInfo);
                        imgUrls.add(bannerInfo.getImgUrl());
                    }
                    // The loader and the listener are set before start, which begins showing the
                    // images.
                    banner.setImages(imgUrls).setImageLoader(new GlideImageLoader()).setOnBannerListener(MainFrament.this).start();
                } else {
                    showErroCustomToast(msg);
                }
            }

            // Request failures are ignored, and the banner is left as it was.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 销毁，就调用ButterKnife.bind.unbind()进行解除绑定
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the pending replies first: they use the bound fields, which must not be used after this.
        disposables.clear();
        unbinder.unbind();
    }


    /**
     * Each target is guarded by checkLoginState, which itself opens the login screen when the flag
     * is off, so each case only starts its activity when the check returns true.
     */
    @OnClick({R.id.rl_item1, R.id.rl_item2, R.id.rl_item3, R.id.rl_item4, R.id.rl_notice, R.id.btn_modify})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.rl_item1:
                if (checkLoginState()) startActivity(MyCarAicheActivity.class);
                break;
            case R.id.rl_item2:

                if (checkLoginState()) startActivity(MyCarYouhaoActivity.class);
                break;
            case R.id.rl_item3://分享领包
                if (checkLoginState()) startActivity(SharePackActivity.class);
                break;
            case R.id.rl_item4:
                if (checkLoginState()) startActivity(MaintainTipActivity.class);
                break;
            case R.id.rl_notice://车辆保养提醒
                if (checkLoginState())
                    startActivity(MyCarBaoYangActivity.class);
                break;
            case R.id.btn_modify://通知消息
                if (checkLoginState())
                    startActivity(NoticeTipsActivity.class);
                break;
        }
    }

    /**
     * Checks only the locally saved login flag, not the server session. When the flag is off it
     * opens the login screen and returns false.
     */
    private boolean checkLoginState() {
        if (sharePreferenceUtil.getLoginState()) {
            return true;
        } else {
            MainFrament.this.startActivity(LoginActivity.class);
            return false;
        }
    }

    @Override
    public void OnBannerClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("TAR_URL", bannerList.get(position).getLink());
        MainFrament.this.startActivity(WebviewActivity.class, bundle);
    }
}
