/*
 * Carries the server's latest release data as four strings. Because vCode is text, a caller must
 * parse it before comparing it with an integer versionCode. The url field is where the package is
 * fetched from.
 */
package com.taltato.boke52.user.bean;

/**
 * 服务器上的最新版本信息；vCode 为版本号，与本地 versionCode 比较。
 */
public class VersionInfo {
    private String vCode;//版本号
    private String ver;//版本名
    private String updateLog;//更新日志
    private String url;//安装包地址

    public String getVCode() {
        return vCode;
    }

    public void setVCode(String vCode) {
        this.vCode = vCode;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
