/*
 * Returns random six-digit strings: 100000 + nextInt(900000) covers 100000 to 999999; for example,
 * 0 gives "100000".
 */
package com.taltato.boke52.user.util;

import java.util.Random;

public class SystemUtil {

    /**
     * 生成随机数（6位数字），作为请求的 rad 字段并参与签名
     */
    public static String getRandom() {
        return String.valueOf(100000 + new Random().nextInt(900000));
    }
}
