/*
 * Serializable holder for one parking lot, passed through Bundles and events. Every field is a
 * String, including coordinates, counts, flags and codes, so callers parse numbers themselves and
 * compare codes as text such as "1". The imgs field holds raw JSON for a ParkImage array, which is
 * parsed separately. toString lists every field for logging.
 */
package com.taltato.boke52.user.bean;

import java.io.Serializable;

/**
 * 停车场，放进 Bundle 和事件里传递，所以要能序列化。
 */
public class ParkInfo implements Serializable {
    private String parkID;//停车场ID
    private String name;//名称
    /**
     * Compared as text: "1" indoor, "2" outdoor, "3" roadside; any other value matches none of
     * these.
     */
    private String parkTypeID;//类型 1室内 2室外 3路边
    /**
     * Follows the same text-code rule, "1" red through "4" grey.
     */
    private String color;//标记颜色 1红 2黄 3绿 4灰
    /**
     * Stored as text; parse to a double before building a coordinate, as with the latitude and
     * longitude extras that LocationService reads.
     */
    private String latitude;//纬度
    private String longitude;//经度
    private String address;//地址
    private String idlePlaceNum;//空车位数
    /**
     * Only "1" is documented, meaning the lot charges a fee.
     */
    private String isShouFeiFlag;//是否收费 1收费
    private String shouFeiInfo;//收费说明
    /**
     * Meters as text; any unit conversion for display is left to the caller.
     */
    private String distance;//距离（米）
    private String busiStartTime;//营业开始时间
    private String busiEndTime;//营业结束时间
    private String score;//评分
    /**
     * Raw JSON array text, not a list; parse it into ParkImage objects before reading the URLs.
     */
    private String imgs;//图片，ParkImage 的 JSON 数组文本

    public String getParkID() {
        return parkID;
    }

    public void setParkID(String parkID) {
        this.parkID = parkID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParkTypeID() {
        return parkTypeID;
    }

    public void setParkTypeID(String parkTypeID) {
        this.parkTypeID = parkTypeID;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIdlePlaceNum() {
        return idlePlaceNum;
    }

    public void setIdlePlaceNum(String idlePlaceNum) {
        this.idlePlaceNum = idlePlaceNum;
    }

    public String getIsShouFeiFlag() {
        return isShouFeiFlag;
    }

    public void setIsShouFeiFlag(String isShouFeiFlag) {
        this.isShouFeiFlag = isShouFeiFlag;
    }

    public String getShouFeiInfo() {
        return shouFeiInfo;
    }

    public void setShouFeiInfo(String shouFeiInfo) {
        this.shouFeiInfo = shouFeiInfo;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getBusiStartTime() {
        return busiStartTime;
    }

    public void setBusiStartTime(String busiStartTime) {
        this.busiStartTime = busiStartTime;
    }

    public String getBusiEndTime() {
        return busiEndTime;
    }

    public void setBusiEndTime(String busiEndTime) {
        this.busiEndTime = busiEndTime;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    @Override
    public String toString() {
        // Prints imgs as its raw JSON text and null fields as null.
        return "ParkInfo{" +
                "parkID='" + parkID + '\'' +
                ", name='" + name + '\'' +
                ", parkTypeID='" + parkTypeID + '\'' +
                ", color='" + color + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", address='" + address + '\'' +
                ", idlePlaceNum='" + idlePlaceNum + '\'' +
                ", isShouFeiFlag='" + isShouFeiFlag + '\'' +
                ", shouFeiInfo='" + shouFeiInfo + '\'' +
                ", distance='" + distance + '\'' +
                ", busiStartTime='" + busiStartTime + '\'' +
                ", busiEndTime='" + busiEndTime + '\'' +
                ", score='" + score + '\'' +
                ", imgs='" + imgs + '\'' +
                '}';
    }
}
