/*
 * Returns the device's ANDROID_ID string from Settings.Secure through the given Context's content
 * resolver.
 */
package com.taltato.boke52.user.retrofit;

import android.content.Context;
import android.provider.Settings;

public class VersionUtil {
    /**
     * 获取设备的 ANDROID_ID
     */
    public static String getDeviceId(Context app) {
        return Settings.Secure.getString(app.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }
}
