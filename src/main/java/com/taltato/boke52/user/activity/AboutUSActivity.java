/*
 * Shows the "About us" title and the app's version name, hides the shared top bar's modify button,
 * and closes when the back button is pressed.
 */
package com.taltato.boke52.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taltato.boke52.user.R;
import com.taltato.boke52.user.base.BaseActivity;

import org.kymjs.kjframe.utils.SystemTool;

/**
 * 关于我们：应用名称和版本
 */
public class AboutUSActivity extends BaseActivity {
    @BindView(R.id.tv_common_top)
    TextView tvCommonTop;
    @BindView(R.id.btn_modify)
    Button btnModify;
    @BindView(R.id.tv_about_version)
    TextView tvAboutVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding must come after setContentView, because the annotated views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        tvCommonTop.setText("关于我们");
        btnModify.setVisibility(View.GONE);
        tvAboutVersion.setText("版本 " + SystemTool.getAppVersionName(this));
    }

    /**
     * Bound to btn_back. It also replaces BaseActivity's empty onClick, so any view that uses this
     * activity as its listener closes the screen.
     */
    @Override
    @OnClick(R.id.btn_back)
    public void onClick(View v) {
        finish();
    }
}
