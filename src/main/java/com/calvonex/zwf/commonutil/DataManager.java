/*
 * Turns a byte count into short text by dividing by 1024 until the value drops below 1, then
 * appending the unit of the step before.
 */
package com.calvonex.zwf.commonutil;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数据大小相关工具
 */
public class DataManager {

    /**
     * 格式化大小，如 1.23MB
     *
     * @param size 字节数
     */
    public static String getFormatSize(double size) {
        // Example: 1536 bytes gives kiloByte 1.5, which is not below 1, and megaByte about 0.0015,
        // which is, so the result is "1.50KB". 500 bytes gives "500Byte" with no decimals.
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return (long) size + "Byte";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return format(kiloByte) + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return format(megaByte) + "MB";
        }
        double teraByte = gigaByte / 1024;
        if (teraByte < 1) {
            return format(gigaByte) + "GB";
        }
        return format(teraByte) + "TB";
    }

    /**
     * Always two decimals rounded half up, so 1.5 becomes "1.50".
     */
    private static String format(double value) {
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
