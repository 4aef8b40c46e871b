/*
 * Reuses the nickname layout with an email hint to collect a new email. On submit, a non-empty
 * entry goes back to the caller under the key "email" with RESULT_OK, and the screen closes. An
 * empty entry shows an error and keeps the screen open.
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

import com.taltato.boke52.user.R;
import com.taltato.boke52.user.base.BaseActivity;

import org.kymjs.kjframe.utils.StringUtils;

public class UpEmailActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.tv_common_top)
    TextView tvCommonTop;
    @BindView(R.id.btn_modify)
    Button btnModify;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.et_nicheng)
    EditText etNicheng;
    @BindView(R.id.btn_sub)
    Button btnSub;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upnichen);
        ButterKnife.bind(this);
        etNicheng.setHint("请输入邮箱");
        tvCommonTop.setText("信息变更");
        btnModify.setVisibility(View.GONE);
    }

    @OnClick({R.id.btn_back,R.id.btn_modify,R.id.btn_sub})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_sub:
                if(StringUtils.isEmpty( etNicheng.getText())){
                    showErroCustomToast("请输入邮箱");
                }else{
                    // The extra is put on this screen's own launch intent, which is then returned
                    // as the result; only emptiness is checked, not the email format.
                    getIntent().putExtra("email",etNicheng.getText().toString());
                    setResult(RESULT_OK,getIntent());
                    finish();
                }
                break;
        }
    }
}
