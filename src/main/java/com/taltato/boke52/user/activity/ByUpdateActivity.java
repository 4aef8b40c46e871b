/*
 * Edits one maintenance item of a car: the screen takes the item and the car id from its intent,
 * shows the item name as the title, lets the user pick a date and type a mileage, then submits
 * both. On submit, checkNull confirms that both values are present. modifyCarBaoYangItem then
 * sends them with the user's uid, token and an MD5 signature. It shows a toast with the decoded
 * server message and closes the screen when the status is "1".
 */
package com.taltato.boke52.user.activity;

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
import com.taltato.boke52.user.bean.BaoYangItem;
import com.taltato.boke52.user.bean.UserInfo;
import com.taltato.boke52.user.db.UIHelper;
import com.taltato.boke52.user.util.SystemUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.kymjs.kjframe.utils.CipherUtils;
import org.kymjs.kjframe.utils.StringUtils;
import org.kymjs.kjframe.utils.SystemTool;

public class ByUpdateActivity extends BaseActivity {
    /**
     * The caller must put a Serializable BaoYangItem under this key; onCreate casts it to that
     * type and dereferences it straight away.
     */
    public static final String TAG_ITEM = "TAG_ITEM";
    /**
     * The car id string is forwarded unchanged to the modify call.
     */
    public static final String TAG_CARID = "TAG_CARID";

    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.tv_common_top)
    TextView tvCommonTop;
    @BindView(R.id.btn_modify)
    Button btnModify;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.tv_carname)
    TextView tvCarname;
    @BindView(R.id.rl_date)
    RelativeLayout rlDate;
    @BindView(R.id.iv_modle_arrow)
    ImageView ivModleArrow;

    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.et_gonglishu)
    EditText etGonglishu;
    @BindView(R.id.btn_sub)
    Button btnSub;
    /**
     * The picker is built once in onCreate and shown again on each tap of rl_date.
     */
    private TimePickerView timeOpenPicker;


    private BaoYangItem baoyangItem;
    private String carId;
    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baoyang_update);
        ButterKnife.bind(this);
        btnModify.setVisibility(View.GONE);
        // If this extra is missing, baoyangItem is null and the getName call two lines below
        // throws.
        baoyangItem = (BaoYangItem) getIntent().getSerializableExtra(TAG_ITEM);
        carId = getIntent().getStringExtra(TAG_CARID);
        tvCommonTop.setText(baoyangItem.getName());
        btnModify.setVisibility(View.GONE);
        // The user info is read once here and supplies the uid and token for the request and its
        // signature.
        userInfo = UIHelper.getUserInfo(this);
        initTimePicker();

    }

    /**
     * 选择时间控件
     */
    private void initTimePicker() {
        // The selected date is written into tvDate as text. That text is what checkNull validates
        // and what the submit call sends.
        timeOpenPicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tvDate.setText(getTime(date));
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY).setContentSize(20).build();
        // The picker opens on the current day. tvDate stays as laid out until the user confirms a
        // date.
        timeOpenPicker.setDate(Calendar.getInstance());
    }

    /**
     * The pattern gives year, month and day with zero-padded month and day, so month 3 becomes
     * "03". A new formatter is made on each call.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * 修改保养
     */
    private void modifyCarBaoYangItem(String carId, String itemId, String dateTime, String mileage) {
        // The loading dialog stays up until onNext or onError cancels it.
        TcLoaddingDialog.show();
        long time = System.currentTimeMillis();
        String random = SystemUtil.getRandom();
        // The signature input joins the request values in the same order as the call's arguments:
        // uid, token, FROM, device id, version name, carId, itemId, date, mileage, random and time
        // in milliseconds. SIGN_SECRET_KEY is appended last and is itself never sent. Only the MD5
        // of this string is passed.
        String md5Str = userInfo.getUid() + userInfo.getToken() + App.FROM + App.DEVICE_ID + SystemTool
                .getAppVersionName(this) + carId + itemId + dateTime + mileage + random + time + App.SIGN_SECRET_KEY;

        // The same time value goes in as a decimal string, so it matches the digits inside the
        // signed string.
        boke52Api.modifyCarBaoYangItem(userInfo.getUid(), userInfo.getToken(), App.FROM, App.DEVICE_ID, SystemTool
                .getAppVersionName(this), carId, itemId, dateTime, mileage, random, time + "", CipherUtils.md5
                (md5Str)).subscribe(new Observer<BaseCallback>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseCallback baseCallback) {
                // If decoding throws, msg stays empty and an empty toast is shown.
                String msg = "";
                try {
                    URLDecoder.decode(baseCallback.getData(), "utf-8");
                    msg = URLDecoder.decode(baseCallback.getMsg(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The dialog is closed before any toast or finish, on both the success and the
                // failure branch.
                if (TcLoaddingDialog.isShowing()) {
                    TcLoaddingDialog.cancel();
                }
                // Only the status "1" counts as success: the screen shows the message and closes.
                // Any other status keeps the screen open for the user to retry.
                if (baseCallback.getStatus().equals("1")) {
                    showCustomToast(msg);
                    finish();
                } else {
                    showErroCustomToast(msg);
                }

            }

            @Override
            public void onError(Throwable e) {
                if (TcLoaddingDialog.isShowing()) {
                    TcLoaddingDialog.cancel();
                }
                // A network or parsing failure shows the throwable's message and leaves the screen
                // open.
                showErroCustomToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }


    @OnClick({R.id.btn_back, R.id.btn_modify, R.id.rl_date, R.id.btn_sub})
    public void onViewClicked(View view) {
        // rl_date opens the picker, btn_sub validates and then submits, and btn_back closes the
        // screen.
        switch (view.getId()) {
            case R.id.rl_date:
                timeOpenPicker.show();
                break;
            case R.id.btn_sub:
                // The request goes out only when both fields are filled. The mileage text is sent
                // as typed.
                if (checkNull()) {
                    modifyCarBaoYangItem(carId, baoyangItem.getItemID(), tvDate.getText().toString(), etGonglishu.getText()
                            .toString());
                }
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

    /**
     * The date is checked first, so when both fields are empty only the date error is shown. The
     * method returns true only when neither the date nor the mileage is empty.
     */
    private boolean checkNull() {
        if (StringUtils.isEmpty(tvDate.getText())) {
            showErroCustomToast("请选择时间");
            return false;
        } else if (StringUtils.isEmpty(etGonglishu.getText())) {
            showErroCustomToast("请输入公里数");
            return false;
        }
        return true;
    }
}
