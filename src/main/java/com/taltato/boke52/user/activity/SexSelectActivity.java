/*
 * Lets the user pick a gender and hands it back to the calling screen. onCheckedChanged stores the
 * checked button's label and a code ("1" or "2") in fields. The submit button writes both into the
 * launching intent as "sex" and "sexid" and returns it with RESULT_OK.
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
import com.taltato.boke52.user.base.BaseActivity;

//性别选择
public class SexSelectActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.btn_modify)
    Button btnModify;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.rb_nan)
    RadioButton rbNan;
    @BindView(R.id.rb_nv)
    RadioButton rbNv;
    @BindView(R.id.rg_sex)
    RadioGroup rgSex;
    @BindView(R.id.btn_sub)
    Button btnSub;
    /**
     * Both stay null until a button is checked, so submitting before any choice returns RESULT_OK
     * with null extras.
     */
    private String selectId;
    private String selectName;
    @BindView(R.id.tv_common_top)
    TextView tvCommonTop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sex);
        ButterKnife.bind(this);
        rgSex.setOnCheckedChangeListener(this);
        tvCommonTop.setText("信息变更");
        btnModify.setVisibility(View.GONE);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // These are two independent checks against checkedId. A value that matches neither button,
        // such as -1 when the group is cleared, leaves the previous choice in place.
        if (rbNan.getId() == checkedId) {
            selectName = rbNan.getText().toString();
            selectId = "1";
        }
        if (rbNv.getId() == checkedId) {
            selectName = rbNv.getText().toString();
            selectId = "2";
        }
    }


    /**
     * Only the back button is handled here; submit has its own handler below.
     */
    @OnClick({R.id.btn_back, R.id.btn_modify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                this.finish();
                break;
        }
    }

    @OnClick(R.id.btn_sub)
    public void onViewClicked() {
        getIntent().putExtra("sex", selectName);
        getIntent().putExtra("sexid", selectId);
        // The activity's own launching intent is reused as the result, so the caller also gets
        // back any extras it originally passed in.
        setResult(RESULT_OK, getIntent());
        finish();
    }
}
