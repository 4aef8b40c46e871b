/*
 * Holder for one manual entry: the title shown in list rows and the URL of its detail page.
 */
package com.taltato.boke52.user.bean;

/**
 * 使用手册的一条
 */
public class NoticeInfo {
    private String title;//标题
    private String url;//详情网页

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
