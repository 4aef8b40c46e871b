/*
 * Manages the user's cars below an image banner. onCreate sizes the banner, requests its images,
 * and sets up a swipeable list with pull-to-refresh, a right-side delete menu and item taps, then
 * loads the cars. Loading, refreshing and deleting all go through boke52Api, and each reply is
 * URL-decoded and judged by status "1". A successful delete does not edit the list locally; it
 * calls getMyCar again, which clears and refills carInfos in place and stops the refresh spinner.
 * carInfos is passed to the adapter and also read by the swipe menu and tap handlers, which index
 * it by adapter position.
 */
package com.taltato.boke52.user.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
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
import com.taltato.boke52.user.util.SystemUtil;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.utils.CipherUtils;
import org.kymjs.kjframe.utils.KJLoger;
import org.kymjs.kjframe.utils.SystemTool;

public class MyCarAicheActivity extends BaseActivity implements OnBannerListener {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.tv_common_top)
    TextView tvCommonTop;
    @BindView(R.id.btn_modify)
    Button btnModify;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView recyclerView;


    /**
     * Loaded once in onCreate. Its uid and token go into every car request and into the delete
     * signature.
     */
    private UserInfo userInfo;
    private List<CarInfo> carInfos;
    private CarAdapter carAdapter;

    /**
     * Banner records and their image URLs are appended together, so imgUrls entry i is the image
     * of bannerList entry i.
     */
    private List<BannerInfo> bannerList;
    private List<String> imgUrls;//图片链接集合

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycar);
        ButterKnife.bind(this);
        bannerList = new ArrayList<>();
        imgUrls = new ArrayList<>();
        userInfo = UIHelper.getUserInfo(this);
        carInfos = new ArrayList<>();

        tvCommonTop.setText("我的爱车");

        // The banner fills the screen width at a 16:9 ratio. With App.SCREEN_WIDTH at 1080, the
        // height is 1080 * 9 / 16 = 607 after integer division. The cast requires the banner's
        // parent to be a LinearLayout, or it throws.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
        layoutParams.width = App.SCREEN_WIDTH;
        layoutParams.height = App.SCREEN_WIDTH * 9 / 16;
        banner.setLayoutParams(layoutParams);

        // The "4" argument is passed unchanged as the banner request's first parameter.
        getBanner("4");//获取Banner信息

        recyclerView.setLayoutManager(new LinearLayoutManager(this));// 布局管理器。

        recyclerView.setHasFixedSize(true); // 如果Item够简单，高度是确定的，打开FixSize将提高性能。
        recyclerView.setItemAnimator(new DefaultItemAnimator()); // 设置Item默认动画，加也行，不加也行。
        recyclerView.addItemDecoration(new SpacesItemDecoration(10)); // 添加分割线。
        // Pull-to-refresh just reruns getMyCar, whose success, failure and error paths each turn
        // the spinner off.
        swipeLayout.setOnRefreshListener(mOnRefreshListener);
        carAdapter = new CarAdapter(carInfos,this);
        carAdapter.setOnItemClickListener(onItemClickListener);

        // Every row gets the same right-side delete menu from swipeMenuCreator.
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(new OnSwipeMenuItemClickListener() {
            @Override
            public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
                // The menu is closed first. adapterPosition indexes carInfos, so the car id at
                // that position is the one sent for deletion.
                closeable.smoothCloseMenu();
                deleteMyCar(carInfos.get(adapterPosition).getCarID());

            }
        });
        recyclerView.setAdapter(carAdapter);
        getMyCar();
    }

    @Override
    @OnClick({R.id.btn_back, R.id.btn_modify})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_modify:
                startActivity(CarAddActivity.class);
                break;
        }
    }

    /**
     * 创建菜单：
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // The delete item is as wide as the item_height dimension in pixels, and MATCH_PARENT
            // makes it as tall as the row.
            int width = getResources().getDimensionPixelSize(R.dimen.item_height);
            // MATCH_PARENT 自适应高度，保持和内容一样高；也可以指定菜单具体高度，也可以用WRAP_CONTENT。
            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            SwipeMenuItem deleteItem = new SwipeMenuItem(MyCarAicheActivity.this)
                    .setBackgroundDrawable(R.drawable.selector_red)
                    .setImage(R.mipmap.ic_delete)
                    .setText("删除")
                    .setTextColor(Color.RED)
                    .setWidth(width)
                    .setHeight(height);
            // Only the right menu receives an item; the left menu gets none.
            swipeRightMenu.addMenuItem(deleteItem);// 添加菜单到右侧。
        }
    };

    /**
     * 下拉刷新。
     */
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            getMyCar();
        }
    };
    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            Bundle bundle = new Bundle();
            // The car id of the tapped row is logged and then passed to CarDetailActivity under
            // the key "TAG_ID".
            Logger.d("xxxx"+carInfos.get(position).getCarID());
            bundle.putString("TAG_ID", carInfos.get(position).getCarID());
            startActivity(CarDetailActivity.class, bundle);
        }
    };

    /**
     * Fetches banner entries of the given type and starts the banner with their images. onError
     * does nothing, so a failed request leaves the banner without images.
     */
    private void getBanner(String t) {

        boke52Api.getBanners(t, App.FROM, App.DEVICE_ID, SystemTool.getAppVersionName(this))
                .subscribe(new Observer<BaseCallback>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseCallback baseCallback) {
                        String date = "";
                        String msg = "";
                        try {
                            date = URLDecoder.decode(baseCallback.getData(), "utf-8");
                            msg = URLDecoder.decode(baseCallback.getMsg(), "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        if (baseCallback.getStatus().equals("1")) {
                            List<BannerInfo> intBeanList = new ArrayList<>();
                            // The data is an array of JSON strings, each holding one BannerInfo
                            // object, so it is parsed twice: first into strings, then each string
                            // into a BannerInfo.
                            List<String> strings = JSON.parseArray(date, String.class);
                            for (String string : strings) {
                                KJLoger.debug(string);
                                KJLoger.debug(JSON.parseObject(string, BannerInfo.class).toString());
                                BannerInfo bannerInfo = JSON.parseObject(string, BannerInfo.class);
                                // Entries are appended, not cleared first, so both lists grow with
                                // every successful call.
                                bannerList.add(bannerInfo);
                                imgUrls.add(bannerInfo.getImgUrl());
                            }
                            // start() is chained last, so it runs with the images, the Glide-based
                            // loader and this activity's click listener already set.
                            banner.setImages(imgUrls)
                                    .setImageLoader(new GlideImageLoader()).setOnBannerListener(MyCarAicheActivity.this).start();
                        } else {
                            showErroCustomToast(msg);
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
     * Used for the first load, for pull-to-refresh and after each successful delete.
     */
    private void getMyCar() {
        /**case：启动加载loading*/
        TcLoaddingDialog.show();
        boke52Api.getCars(userInfo.getUid(),
                userInfo.getToken(), App.FROM, App.DEVICE_ID, SystemTool.getAppVersionName(this))
                .subscribe(new Observer<BaseCallback>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseCallback baseCallback) {
                        String date = "";
                        String msg = "";
                        try {
                            date = URLDecoder.decode(baseCallback.getData(), "utf-8");
                            msg = URLDecoder.decode(baseCallback.getMsg(), "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        // The dialog is closed before the status test so it goes away on both
                        // branches.
                        if (TcLoaddingDialog.isShowing())
                            TcLoaddingDialog.cancel();
                        if (baseCallback.getStatus().equals("1")) {
                            // Cleared and refilled in place, so the list handed to the adapter in
                            // onCreate is the one that receives the new cars.
                            if (carInfos.size() > 0) {
                                carInfos.clear();
                            }

                            carInfos.addAll(JSON.parseArray(date, CarInfo.class));
                            carAdapter.notifyDataSetChanged();
                            // The spinner is turned off on this path, the failure path and in
                            // onError, so a pull-to-refresh never leaves it running.
                            swipeLayout.setRefreshing(false);

                        } else {
                            swipeLayout.setRefreshing(false);
                            showErroCustomToast(msg);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or stream error closes the dialog, stops the spinner and shows
                        // the exception's message.
                        if (TcLoaddingDialog.isShowing()) {
                            TcLoaddingDialog.cancel();
                        }
                        swipeLayout.setRefreshing(false);
                        showErroCustomToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 删除车辆
     */
    private void deleteMyCar(String carid) {
        /**case：启动加载loading*/
        TcLoaddingDialog.show();

        // The millisecond timestamp and the random nonce are both sent with the request and both
        // covered by the signature below.
        long time = System.currentTimeMillis();
        String nonceStr = SystemUtil.getRandom();
        /**case：启动加载loading*/
        TcLoaddingDialog.show();
        // The signature input is the plain concatenation, in this exact order, of uid, token,
        // source, device id, version name, car id, nonce, timestamp and the app's signing key. Its
        // MD5 goes out as the last argument, and reordering any part changes the hash.
        String _str = userInfo.getUid() + userInfo.getToken() + App.FROM + App.DEVICE_ID + SystemTool.getAppVersionName(this) + carid + nonceStr + time + App.SIGN_SECRET_KEY;
        // time + "" yields the same decimal digits that were concatenated into _str, so the sent
        // timestamp matches the signed one.
        boke52Api.deleteCar(userInfo.getUid(),
                userInfo.getToken(), App.FROM, App.DEVICE_ID, SystemTool.getAppVersionName(this), carid, nonceStr, time + "", CipherUtils.md5(_str))
                .subscribe(new Observer<BaseCallback>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseCallback baseCallback) {
                        String date = "";
                        String msg = "";
                        try {
                            date = URLDecoder.decode(baseCallback.getData(), "utf-8");
                            msg = URLDecoder.decode(baseCallback.getMsg(), "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        if (TcLoaddingDialog.isShowing())
                            TcLoaddingDialog.cancel();
                        if (baseCallback.getStatus().equals("1")) {

                            // On success the list is reloaded from the server instead of removing
                            // the row locally, so it shows what the server now holds.
                            getMyCar();
                        } else {
                            showErroCustomToast(msg);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed delete closes the dialog and shows the error, leaving the list
                        // as it was.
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
     * Receives banner taps; the index is not used.
     */
    @Override
    public void OnBannerClick(int i) {

    }
}
