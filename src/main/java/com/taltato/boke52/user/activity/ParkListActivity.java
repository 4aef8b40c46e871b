/*
 * Shows parking lots near a position supplied by the caller and reports the one the user taps.
 * onCreate reads TAG_LATITUDE, TAG_LONGITUDE and TAG_CITY from the intent. It gives the adapter
 * the parkInfos list and the origin as a LatLng, then calls getNearPark once. The response
 * replaces the list contents and refreshes the adapter. Tapping a row posts a JumpEvent with that
 * ParkInfo on the default EventBus and closes the screen, so the choice reaches EventBus
 * subscribers rather than going through setResult.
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
import com.baidu.mapapi.model.LatLng;
import com.taltato.boke52.user.R;
import com.taltato.boke52.user.adpter.ParkAdapter;
import com.taltato.boke52.user.adpter.SpacesItemDecoration;
import com.taltato.boke52.user.apicallback.BaseCallback;
import com.taltato.boke52.user.app.App;
import com.taltato.boke52.user.base.BaseActivity;
import com.taltato.boke52.user.bean.ParkInfo;
import com.taltato.boke52.user.event.JumpEvent;
import com.taltato.boke52.user.listener.OnItemClickListener;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.kymjs.kjframe.utils.SystemTool;

/*
 * 附近停车场列表
 *
 */
public class ParkListActivity extends BaseActivity implements OnItemClickListener {

    @BindView(R.id.tv_common_top)
    TextView tvCommonTop;
    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.btn_modify)
    Button btnModify;
    @BindView(R.id.ll_top)
    LinearLayout llTop;

    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;


    private double longitude;

    private double latitude;

    private String city;

    private ParkAdapter parkAdapter;

    private List<ParkInfo> parkInfos;

    private ParkInfo parkInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parklist);
        ButterKnife.bind(this);

        // Missing extras default to 0, so an intent without coordinates queries at 0.0, 0.0 and
        // gives the adapter that origin.
        latitude=getIntent().getDoubleExtra("TAG_LATITUDE",0L);
        longitude=getIntent().getDoubleExtra("TAG_LONGITUDE",0L);
        city=getIntent().getStringExtra("TAG_CITY");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));// 布局管理器。
        recyclerView.setHasFixedSize(true);// 如果Item够简单，高度是确定的，打开FixSize将提高性能。
        recyclerView.setItemAnimator(new DefaultItemAnimator());// 设置Item默认动画，加也行，不加也行。

        recyclerView.addItemDecoration(new SpacesItemDecoration(10));// 添加分割线。


        parkInfos=new ArrayList<>();
        // The adapter receives parkInfos itself, which getNearPark later fills in place before
        // calling notifyDataSetChanged.
        parkAdapter = new ParkAdapter(parkInfos, this, new LatLng(latitude, longitude));


        recyclerView.setAdapter(parkAdapter);
        parkAdapter.setOnItemClickListener(this);



        tvCommonTop.setText("停车场");
        btnModify.setVisibility(View.GONE);


        // The doubles become strings by concatenation, so 31.2304 becomes "31.2304"; a missing
        // city extra is passed as a null cityName.
        getNearPark(""+longitude,""+latitude,city);

    }

    @OnClick({R.id.btn_back, R.id.btn_modify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_modify:
                break;
        }
    }



    /**
     * 获取附近停车场
     * @param longitude
     * @param latitude
     * @param cityName
     */
    private void getNearPark(String longitude,String latitude,String cityName) {


        // The loading dialog is closed again in both onNext and onError, before any status
        // handling, so it closes on success and on failure alike.
        TcLoaddingDialog.show();

        boke52Api.getNearParks(App.FROM, App.DEVICE_ID, SystemTool.getAppVersionName(this),longitude,latitude
                ,cityName)
                .subscribe(new Observer<BaseCallback>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseCallback baseCallback) {
                        String strUTF8 = null;
                        String data = null;
                        try {
                            // msg and data arrive URL-encoded and are decoded as UTF-8; if
                            // decoding throws, strUTF8 and data stay null.
                            strUTF8 = URLDecoder.decode(baseCallback.getMsg(), "UTF-8");
                            data = URLDecoder.decode(baseCallback.getData(), "UTF-8");
                            Logger.e("xxx" + data);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        if (TcLoaddingDialog.isShowing()) {
                            TcLoaddingDialog.dismiss();
                        }


                        // Status "0" signals failure, and the decoded message is shown as an
                        // error; any other status is treated as success.
                        if (baseCallback.getStatus().equals("0")) {

                            showErroCustomToast(strUTF8);

                        } else {

                            // Both branches end with parkInfos holding exactly the parsed array: a
                            // non-empty list is cleared first, and an empty one is just filled.
                            if(parkInfos.size()>0){
                                parkInfos.clear();
                                parkInfos.addAll(JSON.parseArray(data,ParkInfo.class));
                            }else{
                                parkInfos.addAll(JSON.parseArray(data,ParkInfo.class));
                            }
                            parkAdapter.notifyDataSetChanged();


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
    public void onItemClick(int position) {
        // position is looked up in parkInfos, the list handed to the adapter, and the JumpEvent
        // carries that ParkInfo to whichever subscriber is registered.
        EventBus.getDefault().post(new JumpEvent(parkInfos.get(position)));
        finish();

    }
}
