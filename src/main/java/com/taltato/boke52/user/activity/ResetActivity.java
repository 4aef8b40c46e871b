/*
 * Last step of a password reset. The phone number comes from the launching intent's "mobile"
 * extra; the user can ask for an SMS code for it and then submit the code with the new password
 * entered twice. Each server call opens the loading dialog, signs its fields with an MD5 hash, and
 * cancels the dialog in onNext or onError. The reply message is URL-decoded and shown as an error
 * toast when the status is "0", otherwise as a normal toast. Only a successful reset closes the
 * screen.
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
import com.taltato.boke52.user.util.SystemUtil;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.kymjs.kjframe.utils.CipherUtils;
import org.kymjs.kjframe.utils.SystemTool;

public class ResetActivity extends BaseActivity {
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
     * Set once in onCreate. If the launcher gave no "mobile" extra it is null; null is still sent,
     * and string concatenation turns it into "null" inside the signed string.
     */
    private String mobile;
    @BindView(R.id.tv_common_top)
    TextView tvCommonTop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset);
        ButterKnife.bind(this);
        mobile = getIntent().getStringExtra("mobile");
        tvCommonTop.setText("重置密码");
        btnModify.setVisibility(View.GONE);
    }

    /**
     * btn_modify is hidden in onCreate and has no case here, so it has no effect.
     */
    @OnClick({R.id.btn_back, R.id.btn_modify, R.id.btn_sendmsg, R.id.btn_sub})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_sub:
                if (checkNull()) {
                    // The two password fields are never compared on the device; both are sent, and
                    // whether they match is left to the server's reply.
                    resetPwd(mobile, etvMsgcode.getText().toString(), etvPwd.getText().toString(), etvPwdTwo.getText().toString());
                }
                break;
            case R.id.btn_back:
                this.finish();
                break;
            case R.id.btn_sendmsg:
                getMoblieSms(mobile);
                break;
        }
    }

    /**
     * Checks the code, the password and the confirmation in that order. It stops at the first
     * empty field with that field's toast and returns true only when all three have text;
     * whitespace counts as text.
     */
    private boolean checkNull() {
        boolean b = false;
        if (etvMsgcode.getText().length() <= 0) {
            showErroCustomToast("请输入短信验证码");
        } else if (etvPwd.getText().length() <= 0) {
            showErroCustomToast("请输入密码");
        } else if (etvPwdTwo.getText().length() <= 0) {
            showErroCustomToast("请输入确认密码");
        } else {
            b = true;
        }
        return b;
    }

    private void getMoblieSms(String mobile) {
        TcLoaddingDialog.show();
        // The timestamp and the random value are made once and used both in the hash and as
        // request parameters, so the hash covers exactly the values that are sent.
        long time = System.currentTimeMillis();
        String random = SystemUtil.getRandom();

        // The fields are joined with no separators in the same order they are passed to the API,
        // then the key constant is appended; changing the order changes the hash.
        String md5key = mobile + App.FROM + App.DEVICE_ID + SystemTool.getAppVersionName(this)
                + random + time + App.SIGN_SECRET_KEY;
        // time + "" sends the long as its decimal digits, the same text that went into the signed
        // string.
        boke52Api.uGetResetPwdSms(mobile, App.FROM, App.DEVICE_ID, SystemTool.getAppVersionName(this),
                random, time + "", CipherUtils.md5(md5key))
                .subscribe(new Observer<BaseCallback>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseCallback data) {
                        // If decoding throws, str stays null and the toast below is given null.
                        String str = null;
                        try {
                            str = URLDecoder.decode(data.getMsg(), "UTF-8");
                            Logger.e(str);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        if (TcLoaddingDialog.isShowing()) {
                            TcLoaddingDialog.cancel();
                        }
                        // A status of "0" is the only one treated as failure; any other value,
                        // such as "1", shows a normal toast.
                        if (data.getStatus().equals("0")) {
                            showErroCustomToast(str);
                        } else {
                            showCustomToast(str);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (TcLoaddingDialog.isShowing()) {
                            TcLoaddingDialog.cancel();
                        }
                        // Network or conversion failures show the exception's own message.
                        showErroCustomToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void resetPwd(String mobile, String code, String password, String confirmPassword) {
        TcLoaddingDialog.show();
        long time = System.currentTimeMillis();
        String random = SystemUtil.getRandom();

        // Same signing scheme as the SMS request, with the code, the password and the confirmation
        // inserted between the app version and the random value, matching the parameter order
        // below.
        String md5key = mobile + App.FROM + App.DEVICE_ID + SystemTool.getAppVersionName(this)
                + code + password + confirmPassword + random + time + App.SIGN_SECRET_KEY;
        boke52Api.resetPwd(mobile, App.FROM, App.DEVICE_ID, SystemTool.getAppVersionName(this),
                code, password, confirmPassword,
                random, time + "", CipherUtils.md5(md5key))
                .subscribe(new Observer<BaseCallback>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseCallback data) {
                        String str = null;
                        try {
                            str = URLDecoder.decode(data.getMsg(), "UTF-8");
                            Logger.e(str);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        if (TcLoaddingDialog.isShowing()) {
                            TcLoaddingDialog.cancel();
                        }
                        if (data.getStatus().equals("0")) {
                            showErroCustomToast(str);
                        } else {
                            showCustomToast(str);
                            // The screen closes only on a non-"0" status; on failure it stays open
                            // so the user can correct the input and resubmit.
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


}
