/*
 * Shows a car's fuel-consumption records in a list. onCreate binds the views and sets up a
 * SwipeMenuRecyclerView backed by YHRecordAdapter over the youHaoRecords list. It then reads the
 * car id from the launching intent and requests page "1". getRecordList calls the boke52Api
 * endpoint with the stored user's uid and token and URL-decodes the reply's message and data. For
 * a non-"0" status it parses the data into records and refreshes the adapter. The adapter holds
 * the same list object, so any change to youHaoRecords only shows after notifyDataSetChanged.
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
import com.taltato.boke52.user.adpter.SpacesItemDecoration;
import com.taltato.boke52.user.adpter.YHRecordAdapter;
import com.taltato.boke52.user.apicallback.BaseCallback;
import com.taltato.boke52.user.app.App;
import com.taltato.boke52.user.base.BaseActivity;
import com.taltato.boke52.user.bean.GetByTipBean;
import com.taltato.boke52.user.bean.UserInfo;
import com.taltato.boke52.user.bean.YouHaoRecord;
import com.taltato.boke52.user.db.UIHelper;
import com.taltato.boke52.user.listener.OnItemClickListener;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.utils.SystemTool;

public class YouHaoRecordActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.tv_common_top)
    TextView tvCommonTop;
    @BindView(R.id.btn_modify)
    Button btnModify;
    @BindView(R.id.ll_top)
    LinearLayout llTop;

    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    private UserInfo userInfo;
    private List<YouHaoRecord> youHaoRecords;
    private YHRecordAdapter recordAdapter;

    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {

        }
    };
    private String cardId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yh_record);
        ButterKnife.bind(this);
        // Read once here, before any request; getRecordList takes uid and token from this object
        // on every call.
        userInfo = UIHelper.getUserInfo(this);
        youHaoRecords = new ArrayList<>();
        tvCommonTop.setText("油耗记录");
        btnModify.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new SpacesItemDecoration(10));
        // The adapter gets this very list object, so records added to youHaoRecords later appear
        // after notifyDataSetChanged without building a new adapter.
        recordAdapter = new YHRecordAdapter(youHaoRecords, this);
        recordAdapter.setOnItemClickListener(onItemClickListener);
        recyclerView.setAdapter(recordAdapter);

        // The car id comes from the "TAG_CARID" extra; if the extra is missing it is null and is
        // passed to the request unchanged.
        cardId = getIntent().getStringExtra("TAG_CARID");
        getRecordList(cardId, "1");
    }

    private void getRecordList(String carID, String pageIndex) {
        // The loading dialog opens before the request starts, and both onNext and onError close it
        // if it is still showing.
        TcLoaddingDialog.show();
        boke52Api.getYouHaoRecordList(userInfo.getUid(), userInfo.getToken(), carID, App.FROM, App.DEVICE_ID, SystemTool.getAppVersionName(this), pageIndex).subscribe(new Observer<BaseCallback>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseCallback baseCallback) {
                String strUTF8 = null;
                String data = null;
                try {
                    // Both msg and data arrive URL-encoded and are decoded as UTF-8; if decoding
                    // throws, strUTF8 and data stay null and are used as they are below.
                    strUTF8 = URLDecoder.decode(baseCallback.getMsg(), "UTF-8");
                    data = URLDecoder.decode(baseCallback.getData(), "UTF-8");
                    Logger.e(data);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (TcLoaddingDialog.isShowing()) {
                    TcLoaddingDialog.cancel();
                }
                // A status of "0" leaves the list and the screen untouched; any other status shows
                // the decoded message and goes on to parse data.
                if (baseCallback.getStatus().equals("0")) {
                } else {
                    showCustomToast(strUTF8);
                    // data is a JSON object whose dataList field is itself a JSON array string, so
                    // it is parsed a second time into YouHaoRecord items.
                    GetByTipBean tipBean = JSON.parseObject(data, GetByTipBean.class);
                    if (youHaoRecords.size() > 0) {
                        youHaoRecords.clear();
                    } else {
                        youHaoRecords.addAll(JSON.parseArray(tipBean.getDataList(), YouHaoRecord.class));
                    }
                    recordAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (TcLoaddingDialog.isShowing()) {
                    TcLoaddingDialog.cancel();
                }
                // A failed request only shows the throwable's message in an error toast; the list
                // keeps its current content.
                showErroCustomToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    @OnClick({R.id.btn_back, R.id.btn_modify})
    public void onClick(View view) {
        // Only the back button has a case, and it closes the screen.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }


}
