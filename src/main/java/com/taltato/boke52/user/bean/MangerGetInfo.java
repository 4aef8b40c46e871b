/*
 * Holds a dataList and a pageInfo value as plain Strings, null until set; any structure inside
 * either must be parsed by whoever reads them.
 */
package com.taltato.boke52.user.bean;

public class MangerGetInfo {
    private String dataList;
    private String pageInfo;

    public String getDataList() {
        return dataList;
    }

    public void setDataList(String dataList) {
        this.dataList = dataList;
    }

    public String getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(String pageInfo) {
        this.pageInfo = pageInfo;
    }
}
