/*
 * Wraps one private SharedPreferences file, chosen by name in the constructor, for boolean reads,
 * boolean writes and clearing.
 */
package com.calvonex.zwf.commonutil;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具
 */
public class SharedPrefUtil {

    private SharedPreferences sharedPreferences;

    public SharedPrefUtil(Context context, String name) {
        sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * 读取boolean值，没有时返回默认值
     */
    public boolean getPrefBoolean(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    /**
     * 保存boolean值
     */
    public void setPrefBoolean(String key, boolean value) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // read right after this already sees the new value.
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    /**
     * 清除所有保存的值
     */
    public void clearPreference() {
        // Removes every key in this named file only.
        sharedPreferences.edit().clear().apply();
    }
}
