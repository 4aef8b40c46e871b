/*
 * Registers the mobile number passed in the "mobile" intent extra. The send-code button starts a
 * countdown on itself and calls getMoblieSms. The submit button runs checkNull and, when all three
 * fields are filled, calls regist with the number, password, SMS code and confirmation. Both
 * requests carry a random autokey, the current millisecond timestamp and an md5 of fields joined
 * with App.SIGN_SECRET_KEY. Server status "0" shows the decoded message as an error; any other
 * status shows it as a toast, and only a successful registration closes the screen.
 */
package com.taltato.boke52.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taltato.boke52.user.R;
import com.taltato.boke52.user.apicallback.BaseCallback;
import com.taltato.boke52.user.app.App;
import com.taltato.boke52.user.base.BaseActivity;
import com.taltato.boke52.user.retrofit.Boke52Api;
import com.taltato.boke52.user.util.SystemUtil;
import com.taltato.boke52.user.util.TimeCountUtil;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.kymjs.kjframe.utils.CipherUtils;
import org.kymjs.kjframe.utils.SystemTool;

public class RegActivity extends BaseActivity {

    @BindView(R.id.tv_common_top)
    TextView tvCommonTop;
    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.btn_modify)
    Button btnModify;
    @BindView(R.id.btn_sendmsg)
    Button btnSendmsg;
    @BindView(R.id.etv_msgcode)
    EditText etvMsgcode;
    @BindView(R.id.etv_pwd)
    EditText etvPwd;
    @BindView(R.id.etv_pwd_two)
    EditText etvPwdTwo;
    @BindView(R.id.btn_sub)
    Button btnSub;
    @BindView(R.id.tv_code)
    TextView tvCode;


    /**
     * Set once from the intent in onCreate and used by both requests; no field on this screen is
     * bound to it.
     */
    private String mobile;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        ButterKnife.bind(this);
        mobile = getIntent().getStringExtra("mobile");
        tvCommonTop.setText("注册");
        btnModify.setVisibility(View.GONE);
    }

    @OnClick({R.id.btn_back, R.id.btn_modify, R.id.btn_sub, R.id.btn_sendmsg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_sub:
                if (checkNull()) {

                    // Arguments follow regist's signature: mobile, then password, then SMS code,
                    // then the confirmation.
                    regist(mobile, etvPwd.getText().toString(), etvMsgcode.getText().toString(), etvPwdTwo.getText().toString());

                }
                break;
            case R.id.btn_sendmsg:
                // TimeCountUtil is given btnSendmsg with 60000 and 1000 and started before the SMS
                // request goes out; neither callback stops it, so it runs even when sending fails.
                TimeCountUtil timeCountUtil = new TimeCountUtil(this, 60000, 1000, btnSendmsg);
                timeCountUtil.start();

                getMoblieSms(mobile);
                break;
        }
    }

    /**
     * 获取注册验证码
     *
     * @param mobile
     */
    private void getMoblieSms(String mobile) {


        TcLoaddingDialog.show();

        long timeStamp = System.currentTimeMillis();
        String autokey = SystemUtil.getRandom();

        // The SMS digest covers the mobile number, the client fields, autokey and the timestamp,
        // in that order, followed by App.SIGN_SECRET_KEY; the same autokey and timestamp are also
        // passed as parameters.
        String md5key = mobile + App.FROM + App.DEVICE_ID + SystemTool.getAppVersionName(this)
                 + autokey
                + timeStamp + App.SIGN_SECRET_KEY;


        boke52Api.getURegSms(mobile, App.FROM, App.DEVICE_ID, SystemTool.getAppVersionName(this)
                , autokey, "" + timeStamp, CipherUtils.md5(md5key))
                .subscribe(new Observer<BaseCallback>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseCallback baseCallback) {
                        String strUTF8 = null;
                        try {
                            // msg arrives URL-encoded; if decoding fails, strUTF8 stays null and
                            // that null is what the toast receives.
                            strUTF8 = URLDecoder.decode(baseCallback.getMsg(), "UTF-8");
                            Logger.e(strUTF8);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        if (TcLoaddingDialog.isShowing()) {
                            TcLoaddingDialog.cancel();
                        }

                        if (baseCallback.getStatus().equals("0")) {
                            showErroCustomToast(strUTF8);
                        } else {
                            showCustomToast(strUTF8);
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
     * 注册
     *
     * @param mobile 电话
     * @param pwd    密码
     * @param sms    短信验证码
     * @param qrPwd  确认密码
     */
    private void regist(String mobile, String pwd, String sms, String qrPwd) {

        TcLoaddingDialog.show();

        long timeStamp = System.currentTimeMillis();
        String autokey = SystemUtil.getRandom();

        // The registration digest covers mobile, password and SMS code but not qrPwd, which is
        // sent only as a plain parameter; changing just the confirmation leaves the md5 unchanged.
        String md5key = mobile + pwd + sms + App.FROM + App.DEVICE_ID + SystemTool.getAppVersionName(this)
                + autokey
                + timeStamp + App.SIGN_SECRET_KEY;

        // A new Boke52Api bound to this activity replaces the inherited boke52Api field before the
        // call; getMoblieSms uses whichever instance the field holds when it runs.
        boke52Api = new Boke52Api(this);

        boke52Api.regist(mobile, pwd, sms, App.FROM, App.DEVICE_ID, SystemTool.getAppVersionName(this)
                , qrPwd, autokey, "" + timeStamp, CipherUtils.md5(md5key))
                .subscribe(new Observer<BaseCallback>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseCallback baseCallback) {
                        String strUTF8 = null;
                        try {
                            strUTF8 = URLDecoder.decode(baseCallback.getMsg(), "UTF-8");
                            Logger.e(strUTF8);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        if (TcLoaddingDialog.isShowing()) {
                            TcLoaddingDialog.cancel();
                        }

                        // On failure the screen stays open, so the user can correct the fields and
                        // submit again.
                        if (baseCallback.getStatus().equals("0")) {
                            showErroCustomToast(strUTF8);
                        } else {
                            showCustomToast(strUTF8);
                            // The screen returns to the caller only after the server accepts the
                            // registration.
                            finish();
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
     * 检查提交项
     */
    private boolean checkNull() {
        // Checks run in field order and stop at the first empty one, so each tap shows at most one
        // toast. For example, with the code and password filled but the confirmation empty, the
        // third message is shown and false is returned. Only emptiness is checked here.
        boolean isTrue = false;
        if (etvMsgcode.getText().length() <= 0) {
            showErroCustomToast("请输入短信验证码");
        } else if (etvPwd.getText().length() <= 0) {
            showErroCustomToast("请输入密码");
        } else if (etvPwdTwo.getText().length() <= 0) {
            showErroCustomToast("请输入确认密码");
        } else {
            isTrue = true;
        }
        return isTrue;
    }

}
