/*
 * Holds one chosen place as four strings (name, address, latitude and longitude) with plain
 * getters and setters. Being Serializable, the object can be put into an Intent extra as a whole.
 * Coordinates are stored as text, so a caller must parse them before using them as numbers.
 */
package com.taltato.boke52.user.bean;

import java.io.Serializable;

/**
 * 选中的位置（加油站），经 Intent 返回，所以要能序列化。
 */
public class PositionInfo implements Serializable {
    private String name;//名称
    private String add;//地址
    private String latitude;//纬度
    private String longitude;//经度

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAdd() {
        return add;
    }

    public void setAdd(String add) {
        this.add = add;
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

    /**
     * Quotes each field in turn; a field that was never set prints as the text null.
     */
    @Override
    public String toString() {
        return "PositionInfo{" +
                "name='" + name + '\'' +
                ", add='" + add + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                '}';
    }
}
