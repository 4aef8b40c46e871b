/*
 * Plain holder for the common API response fields. It decodes nothing, so callers must URL-decode
 * msg and data before use.
 */
package com.taltato.boke52.user.apicallback;

/**
 * 接口的通用返回：status "0" 为失败；msg 与 data 都是 URL 编码（UTF-8）的文本，data 解码后是 JSON。
 */
public class BaseCallback {
    /**
     * Compared as text; "0" means failure.
     */
    private String status;
    private String msg;
    private String data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
