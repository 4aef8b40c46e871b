/*
 * Shows and edits the signed-in user's profile. onResume reloads the user from UIHelper and fills
 * the rows. Nickname, email and sex come back from sub-screens through onActivityResult, and the
 * birthday comes from a date picker. Each change updates userInfo and calls uModifyInfo, which
 * sends the whole profile; on success, the user returned by the server replaces the local copy, is
 * saved and is shown again. The exit button clears the login state and closes the screen.
 */
package com.taltato.boke52.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.TimePickerView;
import com.taltato.boke52.user.R;
import com.taltato.boke52.user.apicallback.BaseCallback;
import com.taltato.boke52.user.app.App;
import com.taltato.boke52.user.base.BaseActivity;
import com.taltato.boke52.user.bean.UserInfo;
import com.taltato.boke52.user.db.UIHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.kymjs.kjframe.utils.SystemTool;

public class UcInfoActivity extends BaseActivity{
    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.tv_common_top)
    TextView tvCommonTop;
    @BindView(R.id.btn_modify)
    Button btnModify;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.rl_sex)
    RelativeLayout rlSex;
    @BindView(R.id.tv_nichen)
    TextView tvNichen;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_brith)
    TextView tvBrith;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.rl_nichen)
    RelativeLayout rlNichen;
    @BindView(R.id.rl_birth)
    RelativeLayout rlBirth;
    @BindView(R.id.rl_emal)
    RelativeLayout rlEmal;
    @BindView(R.id.btn_exit)
    Button btnExit;
    private TimePickerView timePicker;
    private List<String> mSelectPath = new ArrayList<>();
    public static final int REQUEST_CODE_SELECT = 8;
    Button btnSelect;
    private UserInfo userInfo;
    /**
     * Request codes 1, 2 and 3 (RES_SEX = 1+1, RES_EMAIL = 1+2); onActivityResult tells the
     * sub-screens apart by them, so they must stay distinct.
     */
    public static final int RES_NICHEN=1;
    public static final int RES_SEX=RES_NICHEN+1;
    public static final int RES_EMAIL=RES_NICHEN+2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uc);
        ButterKnife.bind(this);
        tvCommonTop.setText("我的资料");
        btnModify.setVisibility(View.GONE);
        initTimePicker();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Android calls onActivityResult before onResume, so an edited value is sent first and the
        // object is then reloaded from storage; the rows show the stored profile until a
        // successful reply saves the server's copy.
        userInfo = UIHelper.getUserInfo(UcInfoActivity.this);
        initInfo(userInfo);
    }

    private void initInfo(UserInfo userInfo) {
        // Sex "0" or null shows blank, "1" shows the male label, and any other value shows the
        // female label.
        if (userInfo.getSex()==null || userInfo.getSex().equals("0"))
            tvSex.setText("");
        else
            tvSex.setText(userInfo.getSex().equals("1")?"男":"女");
        tvNichen.setText(userInfo.getNickname());
        tvBrith.setText(userInfo.getBirthday());
        tvEmail.setText(userInfo.getEmail());
    }
    private void initTimePicker() {
        timePicker = new TimePickerView.Builder(UcInfoActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // A picked date is formatted as yyyy-MM-dd (e.g. 3 May 1990 becomes 1990-05-03),
                // shown, stored and uploaded straight away, with no confirm step.
                tvBrith.setText(getTime(date));
                userInfo.setBirthday(getTime(date));
                uModifyInfo(userInfo);
            }
        })
        .setType(TimePickerView.Type.YEAR_MONTH_DAY)
        .setContentSize(20)
        .build();
        // The picker opens on today's date.
        timePicker.setDate(Calendar.getInstance());

    }

    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
    private void uModifyInfo(UserInfo userInfo) {
        // Sends all four profile fields each time, not only the one that changed, so the server
        // receives the full current profile.
        boke52Api.uModifyInfo(userInfo.getUid(),userInfo.getToken(),App.FROM,App.DEVICE_ID,SystemTool.getAppVersionName(UcInfoActivity.this)
            ,userInfo.getNickname(),userInfo.getSex(),userInfo.getBirthday(),userInfo.getEmail())
                .subscribe(new Observer<BaseCallback>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseCallback baseCallback) {
                        String data = null;
                        String strUTF8 = null;
                        try {
                            strUTF8 = URLDecoder.decode(baseCallback.getMsg(), "UTF-8");
                            data = URLDecoder.decode(baseCallback.getData(), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // Closes the shared loading dialog if it is showing; this method does not
                        // open it.
                        if (TcLoaddingDialog.isShowing()) {
                            TcLoaddingDialog.cancel();
                        }
                        // Status "0" means the update was refused; the local edit stays in memory
                        // but is not saved.
                        if (baseCallback.getStatus().equals("0")) {
                            showErroCustomToast(strUTF8);
                        } else {
                            showCustomToast(strUTF8);
                            // The decoded data is parsed as a UserInfo JSON object, replaces the
                            // in-memory user, is saved through UIHelper and is redisplayed.
                            UcInfoActivity.this.userInfo=JSON.parseObject(data,UserInfo.class);
                            UIHelper.saveUser(UcInfoActivity.this, UcInfoActivity.this.userInfo);
                            initInfo(UcInfoActivity.this.userInfo);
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
    @OnClick({R.id.btn_back, R.id.btn_modify, R.id.rl_nichen, R.id.rl_sex, R.id.rl_birth, R.id.rl_emal})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.rl_nichen:
                startActivityForResult(new Intent(UcInfoActivity.this, UpNichenActivity.class),RES_NICHEN);
                break;
            case R.id.rl_sex:
                startActivityForResult(new Intent(UcInfoActivity.this, SexSelectActivity.class),RES_SEX);
                break;
            case R.id.rl_birth:
                timePicker.show();
                break;
            case R.id.rl_emal:
                startActivityForResult(new Intent(UcInfoActivity.this, UpEmailActivity.class),RES_EMAIL);
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==RES_NICHEN && resultCode==RESULT_OK){
            // The extra keys "nichen", "email", "sex" and "sexid" must match the keys the
            // sub-screens put; "sex" is the label to show and "sexid" is the value sent.
            userInfo.setNickname( data.getStringExtra("nichen"));
            tvNichen.setText(userInfo.getNickname() );
            uModifyInfo(userInfo);
        }
        if(requestCode==RES_EMAIL && resultCode==RESULT_OK){
            userInfo.setEmail( data.getStringExtra("email"));
            tvEmail.setText( userInfo.getEmail());
            uModifyInfo(userInfo);
        }
        if(requestCode==RES_SEX && resultCode==RESULT_OK){
            tvSex.setText(data.getStringExtra("sex"));
            userInfo.setSex(data.getStringExtra("sexid"));
            uModifyInfo(userInfo);
        }
    }

    @OnClick(R.id.btn_exit)
    public void onViewClicked() {
        // Clears the login flag through spUtil and closes only this screen.
        spUtil.setLoginState(false);
        finish();
    }
}
