/*
 * Wraps one SharedPreferences file with two typed values: a login flag that defaults to false and
 * a reminder frequency string that defaults to empty.
 */
package com.taltato.boke52.user.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存登录状态和保养提醒频度
 */
public class SharePreferenceUtil {

    private static final String KEY_LOGIN_STATE = "LOGIN_STATE";
    private static final String KEY_BAOYANG_PINDU = "BAOYANG_PINDU";

    private SharedPreferences sp;

    public SharePreferenceUtil(Context context, String name) {
        // The name chooses the file, so callers must pass the same name to see the same values.
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean getLoginState() {
        return sp.getBoolean(KEY_LOGIN_STATE, false);
    }

    public void setLoginState(boolean loginState) {
        // apply() writes asynchronously, but a get on this instance right after already sees the
        // new value.
        sp.edit().putBoolean(KEY_LOGIN_STATE, loginState).apply();
    }

    /**
     * 保养提醒频度，如"3天1次"；没有设置过时为空串，不会为 null
     */
    public String getBaoyangPindu() {
        return sp.getString(KEY_BAOYANG_PINDU, "");
    }

    public void setBaoyangPindu(String pindu) {
        sp.edit().putString(KEY_BAOYANG_PINDU, pindu).apply();
    }
}
