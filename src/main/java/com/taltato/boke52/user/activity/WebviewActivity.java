/*
 * Loads the page given in the "TAR_URL" extra into a WebView with JavaScript on. The top bar shows
 * "详情" until the page reports its own title.
 */
package com.taltato.boke52.user.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taltato.boke52.user.R;
import com.taltato.boke52.user.base.BaseActivity;

/**
 * 显示网页，地址由 extra "TAR_URL" 传入；标题取网页的标题，没有时为"详情"
 */
public class WebviewActivity extends BaseActivity {
    @BindView(R.id.tv_common_top)
    TextView tvCommonTop;
    @BindView(R.id.btn_modify)
    Button btnModify;
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        tvCommonTop.setText("详情");
        btnModify.setVisibility(View.GONE);

        webView.getSettings().setJavaScriptEnabled(true);
        // 网页里的链接仍在本页打开
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Called for each page that loads, so following a link updates the title again.
                tvCommonTop.setText(title);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("TAR_URL"));
    }

    @Override
    @OnClick(R.id.btn_back)
    public void onClick(View v) {
        // Leaves the screen instead of stepping back through the WebView history.
        finish();
    }
}
