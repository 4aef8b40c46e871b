/*
 * Asks for the phone number whose password will be reset. The next button checks the input with
 * checkInput, then opens ResetActivity with the number under the key "mobile"; the back button
 * finishes the screen.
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

//重置密码step1
public class ResetMobileActivity extends BaseActivity {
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
        setContentView(R.layout.activity_reset_mobile);
        ButterKnife.bind(this);
        tvCommonTop.setText("重置密码");
        // The modify button is hidden, and the click handler below has no case for it.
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
     * Returns false with the same toast for empty input and for text TcUtil.isMobileNO rejects;
     * the else-if keeps it to one toast per click.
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
        // ResetActivity reads this exact key in onCreate, so renaming it on only one side leaves
        // that screen's mobile field null.
        bundle.putString("mobile", mobile);
        startActivity(ResetActivity.class, bundle);
    }

}
