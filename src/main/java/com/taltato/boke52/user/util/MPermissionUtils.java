/*
 * Wraps runtime permission requests with one pending request kept in static state.
 * requestPermissionsResult checks every permission. If all are held, it calls back right away;
 * otherwise it stores the request code and listener and asks the system. The Activity must forward
 * its onRequestPermissionsResult here, and only a matching code triggers the stored listener,
 * exactly once. A new request made while one is pending replaces the stored listener.
 */
package com.taltato.boke52.user.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限：已有权限时立即回调 onPermissionGranted，否则向用户申请，
 * 结果由 BaseActivity.onRequestPermissionsResult 转给 onRequestPermissionsResult 再回调。
 */
public class MPermissionUtils {

    /**
     * -1 means no request is pending; a real code is assumed never to be -1.
     */
    private static int mRequestCode = -1;
    /**
     * Kept until the result arrives, so it holds whatever it captures, often the Activity.
     */
    private static OnPermissionListener mOnPermissionListener;

    public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions, OnPermissionListener listener) {
        // If every permission is already held, the listener is called synchronously and no static
        // state changes.
        if (checkPermissions(activity, permissions)) {
            listener.onPermissionGranted();
        } else {
            mRequestCode = requestCode;
            mOnPermissionListener = listener;
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    /**
     * 申请的结果，由 Activity 的 onRequestPermissionsResult 调用
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for another request code, or arriving with nothing pending, are dropped, so the
        // listener is not called twice.
        if (mOnPermissionListener == null || requestCode != mRequestCode) {
            return;
        }
        // The state is cleared before the callback, so the listener may safely start a new request
        // from inside it.
        OnPermissionListener listener = mOnPermissionListener;
        mOnPermissionListener = null;
        mRequestCode = -1;
        if (verifyPermissions(grantResults)) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied();
        }
    }

    private static boolean checkPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            // One missing permission is enough to make a request for the whole array.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static boolean verifyPermissions(int[] grantResults) {
        // 申请被打断时结果为空，算作拒绝
        if (grantResults.length == 0) {
            return false;
        }
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 权限被拒绝时的提示，可以去应用设置里打开权限
     */
    public static void showTipsDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle("提示信息")
                .setMessage("当前应用缺少必要权限，该功能暂时无法使用。如若需要，请单击【确定】按钮前往设置中心进行权限授权。")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startAppSettings(context);
                    }
                })
                .show();
    }

    /**
     * 打开本应用的设置页
     */
    private static void startAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI opens this app's own details page, where the user can turn permissions
        // on.
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }

    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }
}
