/*
 * A reply with status and msg; neither has a setter, so this code never assigns them.
 */
package com.taltato.boke52.user.retrofit;

/**
 * 版本检查接口的基本返回。
 */
public class BaseVersionData {
    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
