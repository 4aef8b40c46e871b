/*
 * Shows a car's fuel-consumption summary and links to adding a record and to viewing history.
 * onCreate reads the car id from TAG_CARID and calls getYouHaoDetail. That method fetches the
 * summary through getCarYouHao and decodes the URL-encoded message and data. On any status other
 * than "0" it parses the data JSON into YouHaoInfo for initUI. The subscription is kept so
 * onDestroy can dispose it, and the summary is requested only from onCreate. The add and history
 * buttons pass the same car id on to YHLogAddActivity and YouHaoRecordActivity.
 */
package com.taltato.boke52.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.taltato.boke52.user.R;
import com.taltato.boke52.user.apicallback.BaseCallback;
import com.taltato.boke52.user.app.App;
import com.taltato.boke52.user.base.BaseActivity;
import com.taltato.boke52.user.bean.UserInfo;
import com.taltato.boke52.user.bean.YouHaoInfo;
import com.taltato.boke52.user.db.UIHelper;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.kymjs.kjframe.utils.SystemTool;

public class YouHaoDetailActivity extends BaseActivity {

    /**
     * Extra key for the car id; the buttons below write the same literal "TAG_CARID", and
     * YHLogAddActivity reads it by that literal too.
     */
    public static final String TAG_CARID="TAG_CARID";
    private String carId;
    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.tv_common_top)
    TextView tvCommonTop;
    @BindView(R.id.btn_modify)
    Button btnModify;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.btn_histroy)
    Button btnHistroy;
    @BindView(R.id.btn_add)
    Button btnAdd;
    @BindView(R.id.tv_jiayouliang)
    TextView tvJiayouliang;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_licheng)
    TextView tvLicheng;
    @BindView(R.id.tv_xiaohao)
    TextView tvXiaohao;
    @BindView(R.id.tv_jiayou_money)
    TextView tvJiayouMoney;
    @BindView(R.id.tv_average_youhao)
    TextView tvAverageYouhao;
    @BindView(R.id.tv_average_money)
    TextView tvAverageMoney;
    @BindView(R.id.ll_item1)
    LinearLayout llItem1;
    @BindView(R.id.ll_item2)
    LinearLayout llItem2;
    private YouHaoInfo youhaoInfo;
    private UserInfo userInfo;
    /**
     * Set in onSubscribe and disposed in onDestroy so a reply arriving after the screen closes no
     * longer reaches its views.
     */
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youhaodetail);
        ButterKnife.bind(this);
        userInfo = UIHelper.getUserInfo(this);

        carId = getIntent().getStringExtra(TAG_CARID);
        tvCommonTop.setText("油耗详情");
        btnModify.setVisibility(View.GONE);
        getYouHaoDetail(carId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
    }


    private void getYouHaoDetail(String carID) {
        TcLoaddingDialog.show();

        // carID goes third here, between token and FROM, and no signature is sent, unlike
        // addCarYouHao in YHLogAddActivity.
        boke52Api.getCarYouHao(userInfo.getUid(), userInfo.getToken(), carID, App.FROM, App.DEVICE_ID,
                SystemTool.getAppVersionName(this))
                .subscribe(new Observer<BaseCallback>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(BaseCallback value) {
                        String msg = null;
                        String data = null;
                        try {
                            msg = URLDecoder.decode(value.getMsg(), "UTF-8");
                            // Both fields come back URL-encoded; data holds the JSON text that is
                            // parsed into YouHaoInfo on success.
                            data = URLDecoder.decode(value.getData(), "UTF-8");
                            Logger.e(data);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        if (TcLoaddingDialog.isShowing()) {
                            TcLoaddingDialog.cancel();
                        }
                        // Status "0" marks failure and only shows the message; any other status
                        // parses the data and fills the screen.
                        if (value.getStatus().equals("0")) {
                            showErroCustomToast(msg);
                        } else {
                            youhaoInfo = JSON.parseObject(data, YouHaoInfo.class);
                            initUI(youhaoInfo);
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
     * Appends a unit to each value as it comes from the getters, with no rounding or formatting.
     * For example, a total of 45.5 shows as 45.5升, and a per-hundred figure of 7.2 shows as
     * 7.2升/百公里.
     */
    private void initUI(YouHaoInfo youhaoInfo) {
        tvJiayouliang.setText(youhaoInfo.getTotalYouLiang()+"升");
        tvTotalMoney.setText(youhaoInfo.getTotalYouMoney()+"元");
        // The mileage is set inside a sentence, 累计行驶里程 before it and 公里 after it, rather than
        // taking a bare unit suffix.
        tvLicheng.setText("累计行驶里程"+youhaoInfo.getUsedLiCheng()+"公里");
        tvXiaohao.setText(youhaoInfo.getUsedYouLiang()+"升");
        tvJiayouMoney.setText(youhaoInfo.getUsedYouMoney()+"元");
        tvAverageYouhao.setText(youhaoInfo.getPerHundredYouLiang()+"升/百公里");
        tvAverageMoney.setText(youhaoInfo.getPerMoney()+"元/每公里");
    }
    @Override
    @OnClick({R.id.btn_back, R.id.btn_histroy, R.id.btn_add})
    public void onClick(View view) {
        // Both forward buttons pass carId under TAG_CARID so the next screen works on the same
        // car; startActivity(Class, Bundle) is an inherited helper, not the platform overload.
        switch (view.getId()) {
            case R.id.btn_add:
                Bundle bundle1 = new Bundle();
                bundle1.putString("TAG_CARID", carId);
                startActivity(YHLogAddActivity.class, bundle1);
                break;
            case R.id.btn_histroy:
                Bundle bundle = new Bundle();
                bundle.putString("TAG_CARID", carId);
                startActivity(YouHaoRecordActivity.class, bundle);
                break;
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }
}
