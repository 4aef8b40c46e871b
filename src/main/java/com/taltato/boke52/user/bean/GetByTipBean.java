/*
 * Carries a dataList and a pageInfo value as plain Strings, both null until set, so any list or
 * paging structure inside them must be parsed by the caller.
 */
package com.taltato.boke52.user.bean;

public class GetByTipBean {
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
