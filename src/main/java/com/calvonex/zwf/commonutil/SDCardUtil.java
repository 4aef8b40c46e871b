/*
 * Returns the external storage root path with a trailing separator, so file names can be appended
 * directly.
 */
package com.calvonex.zwf.commonutil;

import android.os.Environment;

import java.io.File;

/**
 * SD卡相关工具
 */
public class SDCardUtil {

    /**
     * 获取SD卡路径，以"/"结尾
     */
    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }
}
