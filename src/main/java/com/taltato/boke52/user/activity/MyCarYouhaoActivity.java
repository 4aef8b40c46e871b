/*
 * Shows all of the signed-in user's cars under a 16:9 image carousel. Tapping a car opens
 * YouHaoDetailActivity with that car's ID. onCreate binds the views, loads the stored user, sizes
 * the banner and wires up the list, then starts getBanner and getMyCar as separate requests.
 * Pull-to-refresh repeats getMyCar, which clears and refills the carInfos list the adapter was
 * built with, taking every car in the response without filtering. Both handlers URL-decode the
 * data and message and treat a status of "1" as success.
 */
package com.taltato.boke52.user.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.taltato.boke52.user.R;
import com.taltato.boke52.user.adpter.CarAdapter;
import com.taltato.boke52.user.adpter.SpacesItemDecoration;
import com.taltato.boke52.user.apicallback.BaseCallback;
import com.taltato.boke52.user.app.App;
import com.taltato.boke52.user.base.BaseActivity;
import com.taltato.boke52.user.bean.BannerInfo;
import com.taltato.boke52.user.bean.CarInfo;
import com.taltato.boke52.user.bean.UserInfo;
import com.taltato.boke52.user.db.UIHelper;
import com.taltato.boke52.user.listener.OnItemClickListener;
import com.taltato.boke52.user.util.GlideImageLoader;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.utils.KJLoger;
import org.kymjs.kjframe.utils.SystemTool;

/**
 * 我的车辆
 */

public class MyCarYouhaoActivity extends BaseActivity implements OnBannerListener {

    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.tv_common_top)
    TextView tvCommonTop;
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.btn_modify)
    Button btnModify;
    //简单的轮播管理
    @BindView(R.id.banner)
    Banner banner;
    /**
     * Cars shown in the list; only cleared and refilled, never reassigned, so the adapter built on
     * it in onCreate sees each update and tapped positions index into it.
     */
    private List<CarInfo> carInfos;

    /**
     * Carousel image addresses kept index-aligned with bannerList; both lists are only appended
     * to.
     */
    private List<String> imgUrls;
    private List<BannerInfo> bannerList;

    private CarAdapter carAdapter;

    /**
     * Supplies the uid and token for getMyCar, so it is loaded in onCreate before the first
     * request.
     */
    private UserInfo userInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycar);
        ButterKnife.bind(this);
        bannerList = new ArrayList<>();
        imgUrls = new ArrayList<>();
        userInfo = UIHelper.getUserInfo(this);
        carInfos = new ArrayList<>();
        tvCommonTop.setText("车辆列表");
        btnModify.setVisibility(View.GONE);

        //轮播图按 16:9 占满屏幕宽度
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
        linearParams.width = App.SCREEN_WIDTH;
        // For example, a width of 720 gives 720 * 9 / 16 = 405 pixels; integer division drops any
        // fraction.
        linearParams.height = App.SCREEN_WIDTH * 9 / 16;
        banner.setLayoutParams(linearParams);

        // The type string is forwarded unchanged to getBanners.
        getBanner("2");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new SpacesItemDecoration(10));
        swipeLayout.setOnRefreshListener(mOnRefreshListener);
        carAdapter = new CarAdapter(carInfos,this);
        carAdapter.setOnItemClickListener(onItemClickListener);
        recyclerView.setAdapter(carAdapter);
        // Initial load; pull-to-refresh triggers the later ones.
        getMyCar();
    }

    private void getBanner(String type){
        boke52Api.getBanners(type , App.FROM ,App.DEVICE_ID, SystemTool.getAppVersionName(MyCarYouhaoActivity.this))
                .subscribe(new Observer<BaseCallback>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseCallback value) {
                        // Empty defaults stay in place if decoding throws, and the status check
                        // still runs.
                        String result = "";
                        String msg = "";
                        try {
                            result = URLDecoder.decode(value.getData(), "utf-8");
                            msg = URLDecoder.decode(value.getMsg(), "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        if (value.getStatus().equals("1")){
                            List<String> infos = new ArrayList<>();
                            // Each array element is a JSON string that the loop parses again into
                            // a BannerInfo.
                            infos = JSON.parseArray(result,String.class);
                            for (String str : infos){
                                KJLoger.debug(str);
                                KJLoger.debug(JSON.parseObject(str,BannerInfo.class).toString());
                                BannerInfo bannerInfo = JSON.parseObject(str,BannerInfo.class);
                                bannerList.add(bannerInfo);
                                imgUrls.add(bannerInfo.getImgUrl());

                            }
                            // The carousel is started once all images are collected, with this
                            // activity as its click listener.
                            banner.setImages(imgUrls).setImageLoader(new GlideImageLoader()).setOnBannerListener(MyCarYouhaoActivity.this).start();
                        }else{
                            showErroCustomToast(msg);
                        }
                    }

                    // A failed carousel request leaves the banner empty and shows no message.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 刷新监听。
     */
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            getMyCar();
        }
    };

    private void getMyCar(){
        // Cancelled in onNext, or in onError.
        TcLoaddingDialog.show();
        boke52Api.getCars(userInfo.getUid() , userInfo.getToken() , App.FROM ,App.DEVICE_ID, SystemTool.getAppVersionName(MyCarYouhaoActivity.this))
                .subscribe(new Observer<BaseCallback>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseCallback value) {
                        String result = "";
                        String msg = "";
                        try {
                            result = URLDecoder.decode(value.getData(), "utf-8");
                            msg = URLDecoder.decode(value.getMsg(), "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // The dialog and spinner are reset before branching, so success and
                        // failure both leave the screen idle.
                        if (TcLoaddingDialog.isShowing()){
                            TcLoaddingDialog.cancel();
                        }
                        swipeLayout.setRefreshing(false);
                        if (value.getStatus().equals("1")){
                            // Clearing before addAll makes a refresh replace the rows instead of
                            // appending duplicates.
                            if (carInfos.size()>0){
                                carInfos.clear();
                            }
                            // Unlike a filtered load, every car returned by the server is added in
                            // response order.
                            carInfos.addAll(JSON.parseArray(result , CarInfo.class));
                            carAdapter.notifyDataSetChanged();
                        }else {
                            // No success toast is shown here; only non-"1" statuses display the
                            // message.
                            showErroCustomToast(msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (TcLoaddingDialog.isShowing()){
                            TcLoaddingDialog.cancel();
                        }
                        swipeLayout.setRefreshing(false);
                        // Request failures reported through the observer show the exception's
                        // message.
                        showErroCustomToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * The position indexes the full carInfos list, which matches the rows on screen.
     */
    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            Bundle bundle = new Bundle();
            // The car ID goes under the literal key "TAG_CARID", which the receiving screen has to
            // read under that exact string.
            bundle.putString("TAG_CARID" , carInfos.get(position).getCarID());
            Logger.d(carInfos.get(position).toString());
            startActivity(YouHaoDetailActivity.class, bundle);
        }
    };
    @Override
    public void OnBannerClick(int position) {

    }

    @Override
    @OnClick({R.id.btn_back, R.id.btn_modify})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_modify:
                // btn_modify is hidden in onCreate, so this runs only if the button is shown
                // again.
                startActivity(CarAddActivity.class);
                break;
            default:
                break;
        }
    }
}
