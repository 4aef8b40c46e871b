/*
 * Shows the signed-in user's cars in a list. onCreate binds the views, reads the stored user,
 * attaches a CarAdapter over an empty list and immediately requests the cars. The request goes
 * through boke52Api, and its observer decodes the URL-encoded reply, closes the loading dialog,
 * and then either refills the list or shows the server's message.
 */
package com.taltato.boke52.user.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.taltato.boke52.user.apicallback.BaseCallback;
import com.taltato.boke52.user.app.App;
import com.taltato.boke52.user.base.BaseActivity;
import com.taltato.boke52.user.bean.CarInfo;
import com.taltato.boke52.user.bean.UserInfo;
import com.taltato.boke52.user.db.UIHelper;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.utils.SystemTool;

public class MyCarActivity extends BaseActivity {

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


    private UserInfo userInfo;
    private List<CarInfo> carInfos;
    private CarAdapter carAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycar);
        ButterKnife.bind(this);
        // The uid and token of this user go with the car request below, so getMyCar relies on this
        // assignment having run first.
        userInfo = UIHelper.getUserInfo(this);
        // This one list instance is handed to the adapter and later cleared and refilled in place
        // rather than replaced.
        carInfos = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        carAdapter = new CarAdapter(carInfos, this);
        recyclerView.setAdapter(carAdapter);
        // Called last, after the adapter is attached, so a reply always has an adapter to notify.
        getMyCar();
    }

    @Override
    @OnClick({R.id.btn_back, R.id.btn_modify})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                break;
            case R.id.btn_modify:
                break;
        }
    }


    private void getMyCar() {
        /**case：启动加载loading*/
        TcLoaddingDialog.show();
        // Besides the user's uid and token, the request carries the app's source constant, the
        // device id and the installed version name.
        boke52Api.getCars(userInfo.getUid(),
                userInfo.getToken(), App.FROM, App.DEVICE_ID, SystemTool.getAppVersionName(this))
                .subscribe(new Observer<BaseCallback>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseCallback baseCallback) {
                        // Both start as empty strings and keep that value if decoding throws.
                        String date = "";
                        String msg = "";
                        try {
                            // Data and message arrive URL-encoded, so '+' and %XX sequences are
                            // turned back into UTF-8 text before the JSON is parsed.
                            date = URLDecoder.decode(baseCallback.getData(), "utf-8");
                            msg = URLDecoder.decode(baseCallback.getMsg(), "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        // The dialog is closed before the status test so it goes away on both
                        // success and failure.
                        if (TcLoaddingDialog.isShowing())
                            TcLoaddingDialog.cancel();
                        // Status "1" means success. Any other value shows the decoded msg as an
                        // error toast and leaves the current list untouched.
                        if (baseCallback.getStatus().equals("1")) {
                            if (carInfos.size() > 0) {
                                carInfos.clear();
                            }

                            // The decoded data is parsed as a JSON array of CarInfo, and the
                            // adapter is told the whole data set changed.
                            carInfos.addAll(JSON.parseArray(date, CarInfo.class));
                            carAdapter.notifyDataSetChanged();

                        } else {
                            showErroCustomToast(msg);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or stream error closes the dialog and shows the exception's
                        // message.
                        if (TcLoaddingDialog.isShowing())
                            TcLoaddingDialog.cancel();
                        showErroCustomToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
