/*
 * Base class for screens. onCreate builds an API object, the shared preference helper and a
 * loading dialog, which subclasses can use once super.onCreate has returned. It also gives
 * shortcut launches, toasts that skip null text and an empty click handler for subclasses to
 * override, and it passes runtime permission results to MPermissionUtils.
 */
package com.taltato.boke52.user.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.taltato.boke52.user.app.App;
import com.taltato.boke52.user.retrofit.Boke52Api;
import com.taltato.boke52.user.util.DialogUtil;
import com.taltato.boke52.user.util.MPermissionUtils;
import com.taltato.boke52.user.util.SharePreferenceUtil;

/**
 * 页面的基类：接口、登录状态、加载框、跳转和提示。布局和控件由子类自己设置和绑定。
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected Boke52Api boke52Api;
    protected SharePreferenceUtil spUtil;
    /**
     * Each activity builds its own dialog in onCreate; showing and dismissing it is left to the
     * subclass.
     */
    protected Dialog TcLoaddingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boke52Api = new Boke52Api(this);
        // 和 Fragment 用同一个文件，登录状态两边都能看到
        spUtil = new SharePreferenceUtil(this, App.SHARE_NAME);
        TcLoaddingDialog = DialogUtil.getLoadding(this);
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * bundle 里的值作为 Intent 的 extras 传过去
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void showCustomToast(String msg) {
        // 解码失败时 msg 为 null，这时不提示
        if (msg == null) {
            return;
        }
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the same short toast as showCustomToast, under a separate name for error messages.
     */
    public void showErroCustomToast(String msg) {
        // 解码失败时 msg 为 null，这时不提示
        if (msg == null) {
            return;
        }
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are passed on after the platform's own handling, so requests made through
        // MPermissionUtils get their answer.
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
