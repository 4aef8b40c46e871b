/*
 * The regex must match the whole string, so "139123456789" fails; null throws.
 */
package com.taltato.boke52.user.util;

public class TcUtil {

    /**
     * 判断是否为手机号：11位数字，以13-19开头
     */
    public static boolean isMobileNO(String mobiles) {
        return mobiles.matches("^1[3-9]\\d{9}$");
    }
}
