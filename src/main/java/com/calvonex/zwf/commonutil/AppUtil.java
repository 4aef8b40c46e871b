/*
 * Reads the app's version name and opens the system installer for a downloaded APK. Both methods
 * are static and use the caller's Context.
 */
package com.calvonex.zwf.commonutil;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 应用相关工具
 */
public class AppUtil {

    /**
     * 获取当前应用的版本名称
     */
    public static String getVersionName(Context context) {
        // Looking up the app's own package should succeed; if it does not, the trace is printed
        // and an empty string is returned instead of null.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 安装apk
     *
     * @param apkFilePath apk文件的完整路径
     */
    public static void installApk(Context context, String apkFilePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Below Android 7.0 a plain file URI is handed to the installer.
        Uri uri = Uri.fromFile(new File(apkFilePath));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 7.0起不能把file://交给别的应用，经FileProvider给出content://并授权读取
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(apkFilePath));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Needed because context may be an Application or a Service, and those cannot start an
        // activity outside a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
