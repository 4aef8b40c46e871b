/*
 * Logs a user in: once both fields are filled, it sends the mobile number and password to
 * boke52Api.login as a signed request and acts on the reply. A click on btnLogin runs checkNull()
 * and then login(). login() shows TcLoaddingDialog, builds an MD5 sign from the request values
 * plus a key constant, and subscribes to the call. A status other than "0" saves the returned
 * user, sets the login state, opens MainActivity and finishes this screen; status "0" or an error
 * shows an error toast.
 */
package com.taltato.boke52.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.taltato.boke52.user.R;
import com.taltato.boke52.user.apicallback.LoginCallback;
import com.taltato.boke52.user.app.App;
import com.taltato.boke52.user.base.BaseActivity;
import com.taltato.boke52.user.bean.UserInfo;
import com.taltato.boke52.user.db.UIHelper;
import com.taltato.boke52.user.util.SystemUtil;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.kymjs.kjframe.utils.CipherUtils;
import org.kymjs.kjframe.utils.SystemTool;

public class LoginActivity extends BaseActivity {

  @BindView(R.id.btn_back) Button btnBack;
  @BindView(R.id.tv_common_top) TextView tvCommonTop;
  @BindView(R.id.btn_modify) Button btnModify;
  @BindView(R.id.tv_reg) TextView tvReg;
  @BindView(R.id.et_moblie) EditText etMoblie;
  @BindView(R.id.et_pwd) EditText etPwd;
  @BindView(R.id.tv_pwd) TextView tvPwd;
  @BindView(R.id.llBody) LinearLayout llBody;
  @BindView(R.id.btnLogin) Button btnLogin;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login);
    // bind must follow setContentView, because the fields are looked up in the layout just set.
    ButterKnife.bind(this);
    tvCommonTop.setText("登录");
    // The shared top bar gets its title, and its modify and back buttons are hidden on this
    // screen.
    btnModify.setVisibility(View.GONE);
    btnBack.setVisibility(View.GONE);
  }

  private void login(String mobile, String pwd) {
    TcLoaddingDialog.show();
    // ts and nonceStr are computed once and used both inside the sign and as request parameters,
    // so the same values appear in each place.
    long ts = System.currentTimeMillis();
    //生成随机数
    String nonceStr = SystemUtil.getRandom();
    // The order of concatenation is part of the sign; the key constant is appended last and goes
    // out only inside the MD5 hash, not as a parameter.
    String source = mobile
        + pwd
        + App.FROM
        + App.DEVICE_ID
        + SystemTool.getAppVersionName(this)
        + nonceStr
        + ts
        + App.SIGN_SECRET_KEY;
    String sign = CipherUtils.md5(source);
    boke52Api.login(mobile,
        pwd,
        App.FROM,
        App.DEVICE_ID,
        SystemTool.getAppVersionName(this),
        nonceStr,
        ts + "",
        sign).subscribe(new Observer<LoginCallback>() {
      @Override public void onSubscribe(Disposable d) {

      }

      @Override public void onNext(LoginCallback loginCallback) {
        String msg = null;
        try {
          // The message arrives URL-encoded and is decoded as UTF-8; if decoding throws, msg stays
          // null and the toast below receives null.
          msg = URLDecoder.decode(loginCallback.getMsg(), "UTF-8");
          Logger.e(msg);
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }
        // The loading dialog is closed here on a reply and again in onError, before any toast or
        // navigation.
        if (TcLoaddingDialog.isShowing()) {
          TcLoaddingDialog.cancel();
        }
        // Status "0" is treated as failure and any other status as success; on success getData()
        // is turned into a string and parsed into UserInfo with fastjson.
        if (loginCallback.getStatus().equals("0")) {
          showErroCustomToast(msg);
        } else {
          showCustomToast(msg);
          Logger.e(loginCallback.getData().toString());
          UserInfo userInfo = JSON.parseObject(loginCallback.getData().toString(), UserInfo.class);
          UIHelper.saveUser(LoginActivity.this, userInfo);
          spUtil.setLoginState(true);
          //启动首页
          startActivity(MainActivity.class);
          // finish() takes the login screen off the back stack, so going back from MainActivity
          // does not return here.
          finish();
        }
      }

      @Override public void onError(Throwable e) {
        if (TcLoaddingDialog.isShowing()) {
          TcLoaddingDialog.cancel();
        }
        // Network or parsing failures show the exception's own message as the error toast.
        showErroCustomToast(e.getMessage());
      }

      @Override public void onComplete() {

      }
    });
  }

  //判断是否有空值
  private boolean checkNull() {
    // Returns true only when both fields hold text; otherwise the first empty one, mobile before
    // password, gets an error toast.
    if (etMoblie.getText().length() <= 0) {
      showErroCustomToast("请输入手机号码");
    } else if (etPwd.getText().length() <= 0) {
      showErroCustomToast("请输入登录密码");
    } else {
      return true;
    }
    return false;
  }

  @OnClick({ R.id.tv_pwd, R.id.tv_reg, R.id.btn_back, R.id.btnLogin })
  public void onViewClicked(View view) {
    // One handler serves four ids; btn_back falls into an empty case, and the button is hidden in
    // onCreate anyway.
    switch (view.getId()) {
      case R.id.tv_pwd:
        //忘记密码
        startActivity(ResetMobileActivity.class);
        break;
      case R.id.tv_reg:
        startActivity(RegMobileActivty.class);
        break;
      case R.id.btn_back:
        break;
      case R.id.btnLogin:
        //登录
        if (checkNull()) {
          // The text is passed exactly as typed, without trimming, so spaces become part of both
          // the request and the sign.
          login(etMoblie.getText().toString(), etPwd.getText().toString());
        }
        break;
    }
  }
}
