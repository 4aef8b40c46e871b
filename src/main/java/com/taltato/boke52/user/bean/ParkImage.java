/*
 * Holder for one image URL, a single element of ParkInfo's imgs JSON array.
 */
package com.taltato.boke52.user.bean;

/**
 * 停车场的一张图片
 */
public class ParkImage {
    private String url;//图片地址

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
