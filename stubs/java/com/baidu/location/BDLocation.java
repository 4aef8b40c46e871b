// Stands in for the Baidu Location SDK's BDLocation: one location fix, with its city when the
// client was asked for addresses.
package com.baidu.location;

public class BDLocation {

    double latitude;
    double longitude;
    float radius;
    String city;
    String cityCode;

    BDLocation() {
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }
}
