/*
 * Keeps paging totals as received text, so callers parse count and pageCount before comparing them
 * with a page number.
 */
package com.taltato.boke52.user.bean;

/**
 * 分页信息，数字都是字符串
 */
public class PageInfo {
    private String count;//总条数
    private String pageCount;//总页数

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getPageCount() {
        return pageCount;
    }

    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
    }
}
