/*
 * First step of quick registration: the user enters a phone number, and the next button passes it
 * to RegActivity only if checkInput accepts it. goToNext puts the number in a Bundle under the key
 * "mobile". The back button finishes the screen.
 */
package com.taltato.boke52.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taltato.boke52.user.R;
import com.taltato.boke52.user.base.BaseActivity;
import com.taltato.boke52.user.util.TcUtil;

import org.kymjs.kjframe.utils.StringUtils;

public class RegMobileActivty extends BaseActivity {
    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.btn_modify)
    Button btnModify;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    @BindView(R.id.et_moblie)
    EditText etMoblie;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.tv_common_top)
    TextView tvCommonTop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg_mobile);
        ButterKnife.bind(this);
        tvCommonTop.setText("快速注册");
        // The modify button is hidden, but it is still listed in the @OnClick set below; the
        // switch has no case for it, so a click on it would do nothing.
        btnModify.setVisibility(View.GONE);
    }

    @OnClick({R.id.btn_back, R.id.btn_modify, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                this.finish();
                break;
            case R.id.btn_next:
                if (checkInput()) {
                    goToNext(etMoblie.getText().toString());
                }
                break;
        }
    }

    /**
     * Returns true only when the field is non-empty and TcUtil.isMobileNO accepts its text.
     * Because of the else-if, each click shows at most one toast, and it is the same message for
     * empty and for malformed input.
     */
    private boolean checkInput() {
        boolean bl = true;
        if (StringUtils.isEmpty(etMoblie.getText())) {
            bl = false;
            showErroCustomToast("请输入正确的电话号码！");
        } else if (!TcUtil.isMobileNO(etMoblie.getText().toString())) {
            bl = false;
            showErroCustomToast("请输入正确的电话号码！");
        }
        return bl;
    }

    private void goToNext(String mobile) {
        Bundle bundle = new Bundle();
        // The receiving screen looks the number up by this key; ResetActivity, for example, reads
        // it with getStringExtra("mobile").
        bundle.putString("mobile", mobile);
        startActivity(RegActivity.class, bundle);
    }

}
