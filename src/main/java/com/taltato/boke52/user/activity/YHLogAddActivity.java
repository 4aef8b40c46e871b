/*
 * Collects one fuel-log entry for a car and posts it to the server. onCreate binds the views,
 * loads the stored user, reads the car id from the TAG_CARID extra and builds a date picker. The
 * station location comes back from ParkFindActivity through onActivityResult. Tapping btn_add
 * reads the form fields and the stored station values and hands them to addYouHao, which signs
 * them with an MD5 digest and subscribes to addCarYouHao. On a status other than "0" the screen
 * shows the message and closes; on "0" it stays open with an error toast.
 */
package com.taltato.boke52.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.taltato.boke52.user.R;
import com.taltato.boke52.user.apicallback.BaseCallback;
import com.taltato.boke52.user.app.App;
import com.taltato.boke52.user.base.BaseActivity;
import com.taltato.boke52.user.bean.PositionInfo;
import com.taltato.boke52.user.bean.UserInfo;
import com.taltato.boke52.user.bean.YouHaoRecord;
import com.taltato.boke52.user.db.UIHelper;
import com.taltato.boke52.user.util.SystemUtil;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.kymjs.kjframe.utils.CipherUtils;
import org.kymjs.kjframe.utils.SystemTool;

public class YHLogAddActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.tv_common_top)
    TextView tvCommonTop;
    @BindView(R.id.btn_modify)
    Button btnModify;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.et_log_licheng)
    EditText etLogLicheng;
    @BindView(R.id.rl_modle)
    RelativeLayout rlModle;
    @BindView(R.id.et_log_money)
    EditText etLogMoney;
    @BindView(R.id.et_log_youjia)
    EditText etLogYoujia;
    @BindView(R.id.et_log_biaohao)
    EditText etLogBiaohao;
    @BindView(R.id.et_log_youliang)
    EditText etLogYouliang;
    @BindView(R.id.btn_add)
    Button btnAdd;
    @BindView(R.id.tv_log_date)
    TextView tvLogDate;

    @BindView(R.id.iv_time_arrow)
    ImageView ivTimeArrow;
    @BindView(R.id.rl_date)
    RelativeLayout rlDate;
    @BindView(R.id.tv_lable_date)
    TextView tvLableDate;
    @BindView(R.id.rl_select_youzhan)
    RelativeLayout rlSelectYouzhan;
    @BindView(R.id.tv_jiayouzhan)
    TextView tvJiayouzhan;
    @BindView(R.id.iv_arrow_caiji)
    ImageView ivArrowCaiji;
    /**
     * Built once in initTimePicker during onCreate; onViewClicked only shows it, so it exists
     * before rl_date can be tapped.
     */
    private TimePickerView timeOpenPicker;
    /**
     * Read once in onCreate from the TAG_CARID extra and sent unchanged with every add request;
     * null if the caller omitted the extra.
     */
    private String carId;

    private UserInfo userInfo;
    private YouHaoRecord youHaoInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yhlog_add);
        ButterKnife.bind(this);

        tvCommonTop.setText("油耗记录添加");
        btnModify.setVisibility(View.GONE);
        // addYouHao dereferences userInfo for uid and token, so a stored user must exist before
        // btn_add is tapped.
        userInfo = UIHelper.getUserInfo(this);
        carId = getIntent().getStringExtra("TAG_CARID");

        initTimePicker();

    }

    /**
     * Builds a year-month-day picker whose selection is written to tvLogDate through getTime, and
     * preselects the current day. Until the user picks a date, tvLogDate keeps its layout text,
     * and that text is what btn_add sends as addDate.
     */
    private void initTimePicker() {
        //时间选择器
        timeOpenPicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tvLogDate.setText(getTime(date));
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY).setContentSize(20).build();
        timeOpenPicker.setDate(Calendar.getInstance());
    }

    /**
     * Request code used both by startActivityForResult in onClick() and by the check in
     * onActivityResult; the two must match for the station result to be read.
     */
    public static int REQUEST_ID=6;
    private PositionInfo positionInfo;
    /**
     * Station address and coordinates stay null until a RESULT_OK comes back from
     * ParkFindActivity; addYouHao receives whatever they hold at tap time.
     */
    private String youZhanAddress;
    private String youZhanLatitude,youZhanLongitude;
    private String youzhanName;


    /**
     * Formats as a four-digit year, then two-digit month and day, joined by hyphens; this is the
     * text the request sends as addDate.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * All ten arguments are strings taken straight from the form and fields, so empty inputs are
     * passed as empty strings. A fresh random value and the current millisecond time go into both
     * the request and the digest, so each tap produces a different signature.
     */
    private void addYouHao(String carID,String addDate,
                           String curLiCheng,String money,
                           String danjia,
                           String youBiao,String youLiang,
                           String youZhanAddress,
                           String youZhanLongitude,String youZhanLatitude) {
        TcLoaddingDialog.show();
        long currentTime = System.currentTimeMillis();
        String random = SystemUtil.getRandom();
        // request signature: all parameters concatenated with the secret key, then MD5
        String rawStr = userInfo.getUid()+userInfo.getToken()+App.FROM+
                App.DEVICE_ID+SystemTool.getAppVersionName(this)+carID
                +addDate+curLiCheng+money+danjia+
                youBiao+youLiang+youZhanAddress+youZhanLongitude+youZhanLatitude+
                random+currentTime+App.SIGN_SECRET_KEY;
        // Debug log of the same values joined with "#", leaving out the token and the key.
        Logger.d( "mag"+userInfo.getUid()+"#"+App.FROM+"#"+
                App.DEVICE_ID+"#"+SystemTool.getAppVersionName(this)+"#"+carID
                +"#"+addDate+"#"+curLiCheng+"#"+money+"#"+danjia+"#"+
                youBiao+"#"+youLiang+"#"+youZhanAddress+"#"+youZhanLongitude+"#"+youZhanLatitude+
                "#"+random+"#"+currentTime);
        // currentTime is sent as its decimal string, the same digits that were concatenated into
        // rawStr.
        boke52Api.addCarYouHao(userInfo.getUid(), userInfo.getToken(), App.FROM, App.DEVICE_ID,
                SystemTool.getAppVersionName(this), carID, addDate,
                curLiCheng,money,danjia,youBiao,youLiang,youZhanAddress,youZhanLongitude,youZhanLatitude,
                random,currentTime+"", CipherUtils.md5(rawStr))
                .subscribe(new Observer<BaseCallback>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseCallback value) {
                        // msg stays null if decoding throws, and the toast below then receives
                        // null.
                        String msg = null;

                        try {
                            // Message and data arrive URL-encoded; data is decoded here only to be
                            // logged.
                            msg = URLDecoder.decode(value.getMsg(), "UTF-8");
                            String data = URLDecoder.decode(value.getData(), "UTF-8");
                            Logger.e(data);

                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // The loading dialog opened at the start of addYouHao is closed on both
                        // the result path and the error path.
                        if (TcLoaddingDialog.isShowing()) {
                            TcLoaddingDialog.cancel();
                        }

                        // Status "0" means the add failed: the message is shown and the form keeps
                        // its input for another try. Any other status shows the message and
                        // finishes, returning to the previous screen.
                        if (value.getStatus().equals("0")) {
                            showErroCustomToast(msg);
                        } else {
                            showCustomToast(msg);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (TcLoaddingDialog.isShowing()) {
                            TcLoaddingDialog.cancel();
                        }
                        // Network or parsing failures surface only as a toast of the exception
                        // message; the form is left as it was.
                        showErroCustomToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
    @Override
    @OnClick({R.id.btn_back, R.id.btn_add})
    public void onClick(View view) {
        // Bound to btn_back and btn_add. btn_add reads every field at tap time and passes the text
        // unchanged.
        switch (view.getId()) {
            case R.id.btn_add:
                addYouHao(carId,tvLogDate.getText().toString(),etLogLicheng.getText().toString(),
                        etLogMoney.getText().toString(),etLogYoujia.getText().toString(),
                        etLogBiaohao.getText().toString(),etLogYouliang.getText().toString(),
                        youZhanAddress,youZhanLongitude,youZhanLatitude);
                break;

            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * 从别的界面回调回来
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        返回的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: a cancelled ParkFindActivity returns without RESULT_OK, which
        // leaves the earlier station values in place.
        if (requestCode == REQUEST_ID && resultCode == Activity.RESULT_OK) {
            positionInfo = (PositionInfo) data.getSerializableExtra("positionInfo");
            Logger.d(positionInfo.toString());
            youZhanAddress = positionInfo.getAdd();
            youZhanLatitude = positionInfo.getLatitude();
            youZhanLongitude = positionInfo.getLongitude();
            youzhanName = positionInfo.getName();
            // The label switches to 已采集 ("collected") only on a successful return, so it shows
            // whether station data will be sent.
            tvJiayouzhan.setText("已采集");
        }
    }



    @OnClick(R.id.rl_select_youzhan)
    public void onClick() {
        // Opens ParkFindActivity with REQUEST_ID; its PositionInfo result arrives in
        // onActivityResult.
        startActivityForResult(new Intent(YHLogAddActivity.this, ParkFindActivity.class), REQUEST_ID);
    }

    @OnClick(R.id.rl_date)
    public void onViewClicked() {
        // Shows the picker built in onCreate; the chosen date lands in tvLogDate through the
        // listener.
        timeOpenPicker.show();
    }
}
