/*
 * Data holder for one banner: its id, its image address and the web page to open on tap.
 */
package com.taltato.boke52.user.bean;

/**
 * 轮播图
 */
public class BannerInfo {
    private String bannerID;//轮播图ID
    private String imgUrl;//图片地址
    private String link;//点击打开的网页

    public String getBannerID() {
        return bannerID;
    }

    public void setBannerID(String bannerID) {
        this.bannerID = bannerID;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /**
     * Prints all three fields quoted, for logging; null fields print as null.
     */
    @Override
    public String toString() {
        return "BannerInfo{" +
                "bannerID='" + bannerID + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", link='" + link + '\'' +
                '}';
    }
}
