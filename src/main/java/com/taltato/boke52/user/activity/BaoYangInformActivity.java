/*
 * Lets the user pick how often maintenance reminders arrive from three radio options, then saves
 * the choice on the server and locally. The saved frequency preselects a radio button, and
 * checking one of the three buttons copies its label into tixingTip. Submitting sends tixingTip to
 * the server; on any status other than "0" the same label is stored through spUtil and the screen
 * closes.
 */
package com.taltato.boke52.user.activity;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taltato.boke52.user.R;
import com.taltato.boke52.user.apicallback.BaseCallback;
import com.taltato.boke52.user.app.App;
import com.taltato.boke52.user.base.BaseActivity;
import com.taltato.boke52.user.bean.UserInfo;
import com.taltato.boke52.user.db.UIHelper;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.kymjs.kjframe.utils.StringUtils;
import org.kymjs.kjframe.utils.SystemTool;

public class BaoYangInformActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.tv_common_top)
    TextView tvCommonTop;
    @BindView(R.id.btn_modify)
    Button btnModify;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    /*选择器*/
    @BindView(R.id.rb_tixing1)
    RadioButton rbTixing1;
    @BindView(R.id.rb_tixing3)
    RadioButton rbTixing3;
    @BindView(R.id.rb_tixing5)
    RadioButton rbTixing5;
    @BindView(R.id.rg_tixing)
    RadioGroup rgTixing;
    @BindView(R.id.btn_sub)
    Button btnSub;
    /*变量*/
    private String tixingTip = "";
    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_time);
        ButterKnife.bind(this);

        tvCommonTop.setText("保养提醒");
        btnModify.setVisibility(View.GONE);

        userInfo = UIHelper.getUserInfo(this);

        // The listener is registered before initSelect so that its setChecked call fires
        // onCheckedChanged and fills tixingTip with the saved value; swapping the two lines would
        // leave tixingTip empty until the user taps an option.
        rgTixing.setOnCheckedChangeListener(this);
        initSelect();
    }

    private void initSelect() {
        // The stored value is the button label that was submitted, so these literals must match
        // the radio labels exactly; a value matching none of them checks no button and leaves
        // tixingTip empty.
        if (spUtil.getBaoyangPindu().equals("1天1次")) {
            rbTixing1.setChecked(true);
        }
        if (spUtil.getBaoyangPindu().equals("3天1次")) {
            rbTixing3.setChecked(true);
        }
        if (spUtil.getBaoyangPindu().equals("5天1次")) {
            rbTixing5.setChecked(true);
        }
    }


    @OnClick({R.id.btn_back, R.id.btn_modify, R.id.btn_sub})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_sub:
                // Blocks submission while nothing is chosen, as happens when no saved value
                // matched and the user has not tapped an option. btn_modify is listed in @OnClick
                // but hidden and has no case, so its clicks do nothing.
                if (StringUtils.isEmpty(tixingTip)) {
                    showErroCustomToast("请选择提醒频率");
                } else {
                    modifyByConfig(tixingTip);
                }
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Compared by view id, so a cleared group (checkedId -1) or any other id matches none and
        // keeps the previous label.
        if (rbTixing1.getId() == checkedId) {
            tixingTip = rbTixing1.getText().toString();
        }
        if (rbTixing3.getId() == checkedId) {
            tixingTip = rbTixing3.getText().toString();
        }
        if (rbTixing5.getId() == checkedId) {
            tixingTip = rbTixing5.getText().toString();
        }
    }

    //用户保养提醒频率配置
    private void modifyByConfig(final String noticePinDu) {
        TcLoaddingDialog.show();
        boke52Api.uModifyBYConfig(userInfo.getUid(), userInfo.getToken(),
                App.FROM, App.DEVICE_ID, SystemTool.getAppVersionName(this), noticePinDu).subscribe(new Observer<BaseCallback>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseCallback baseCallback) {
                // Stays null if decoding throws; it is only logged and shown in the success toast.
                String s = null;
                try {
                    s = URLDecoder.decode(baseCallback.getMsg(), "UTF-8");
                    Logger.e(s);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (TcLoaddingDialog.isShowing()) {
                    TcLoaddingDialog.cancel();
                }
                // Any status other than "0" counts as success: the label is saved locally, the
                // message shown and the activity finished. On "0" the dialog is closed, but no
                // message is shown and the screen stays open.
                if (!baseCallback.getStatus().equals("0")) {
                    spUtil.setBaoyangPindu(noticePinDu);

                    showCustomToast(s);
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
